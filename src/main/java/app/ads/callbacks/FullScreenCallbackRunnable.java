/*
 * Runnable that, when run, calls one of two no-argument methods on a captured controller, picked
 * by the variant fixed at construction.
 */
package app.ads.callbacks;

import com.elvovia.ad.internal.fullscreen.e;

public final class FullScreenCallbackRunnable implements Runnable {
    public final e controller;
    public final int variant;

    public FullScreenCallbackRunnable(e controller, int variant) {
        this.variant = variant;
        this.controller = controller;
    }

    public final void run() {
        switch (this.variant) {
            case 0:
                this.controller.a();
                return;
            // Any variant other than 0 goes here.
            default:
                this.controller.b();
                return;
        }
    }
}
