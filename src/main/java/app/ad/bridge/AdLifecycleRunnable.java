/*
 * Runnable that calls one no-argument method on the held object when run: p for kind 0, i for kind
 * 1, and l for any other kind, including negative values.
 */
package app.ad.bridge;

public final class AdLifecycleRunnable implements Runnable {
    public final int kind;
    public final com.elvovia.ad.f fiveAd;

    public AdLifecycleRunnable(com.elvovia.ad.f fiveAd, int kind) {
        this.kind = kind;
        this.fiveAd = fiveAd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fiveAd.p();
                return;
            case 1:
                this.fiveAd.i();
                return;
            default:
                this.fiveAd.l();
                return;
        }
    }
}
