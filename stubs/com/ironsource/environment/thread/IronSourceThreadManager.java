// Stand-in for an internal class of the ironSource SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public class IronSourceThreadManager {
    public static void c(CountDownLatch latch) {
    }
}
