// Stand-in for an AppsFlyer internal class (AppsFlyer is not served here). a() is the SDK's handler for a task its
// own pool rejected, reached only from the SDK's merged helper code; the task is dropped.
package com.appsflyer.internal;

import java.util.concurrent.ThreadPoolExecutor;

public final class AFc1gSDK {
    public static void a(Runnable task, ThreadPoolExecutor executor) {
    }
}
