/*
 * Wraps one no-argument call on an a_2 target as a Runnable. kind picks the method: 0 through 6
 * each map to their own method, and any other value falls through to c().
 */
package adplayer;

public final class PlayerActionRunnable implements Runnable {
    public final com.elvovia.ad.internal.movie.exoplayer.a_2 target;
    public final int kind;

    public PlayerActionRunnable(
            com.elvovia.ad.internal.movie.exoplayer.a_2 target,
            int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.f();
                return;
            case 1:
                this.target.j();
                return;
            case 2:
                this.target.e();
                return;
            case 3:
                this.target.i();
                return;
            case 4:
                this.target.d();
                return;
            case 5:
                this.target.h();
                return;
            case 6:
                this.target.g();
                return;
            // Catches 7 and any negative or larger kind, so run always makes exactly one call.
            default:
                this.target.c();
                return;
        }
    }
}
