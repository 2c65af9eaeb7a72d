// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

public class C0 {

    public static void a(C0 target, kotlin.jvm.functions.Function0<?> onSuccess, kotlin.jvm.functions.Function1<?, ?> onFailure) {
    }

    public static void d(C0 owner) {}

    public static void b(C0 owner, Ba handler) {}

    public static void c(C0 owner, Ba handler) {}

    public static void a(android.content.Context context, C0 owner) {}

    public static void a(C0 owner, org.json.JSONObject json) {}

    public static void a(C0 owner, Yb value) {}
}
