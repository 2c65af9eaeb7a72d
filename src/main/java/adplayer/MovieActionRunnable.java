/*
 * Defers one of two no-argument calls on the stored F target for running as a Runnable: kind 0
 * calls a(), and any other kind value calls b().
 */
package adplayer;

import com.elvovia.ad.internal.movie.F;

public final class MovieActionRunnable implements Runnable {
    public final F target;
    public final int kind;

    public MovieActionRunnable(F target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.a();
                return;
            default:
                this.target.b();
                return;
        }
    }
}
