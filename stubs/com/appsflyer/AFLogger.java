// Stand-in for AppsFlyer's logger (AppsFlyer is not served here). c() is only reached from the SDK's own merged
// helper code; it does nothing.
package com.appsflyer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AFLogger {

    private AFLogger() {
    }

    public static void c(Function1<String, Unit> sink) {
    }
}
