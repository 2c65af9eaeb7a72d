// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public class ca {
    public static void a(ca owner, X9 request, BillingResult result, List purchases) {
    }

    public static void b(ca owner, X9 request, BillingResult result, List purchases) {
    }

    public static void a(kotlin.jvm.functions.Function1<?, ?> function, ca owner) {}

    public static void b(kotlin.jvm.functions.Function1<?, ?> function, ca owner) {}
}
