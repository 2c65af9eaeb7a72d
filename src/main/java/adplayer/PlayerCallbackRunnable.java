/*
 * Defers a call on an a_2 target that takes the stored index, wrapped as a Runnable. kind 0 to 3
 * select e, c, b and a, and any other kind selects d.
 */
package adplayer;

public final class PlayerCallbackRunnable implements Runnable {
    public final com.elvovia.ad.internal.movie.exoplayer.a_2 target;
    public final int index;
    public final int kind;

    public PlayerCallbackRunnable(
            com.elvovia.ad.internal.movie.exoplayer.a_2 target,
            int index,
            int kind) {
        this.kind = kind;
        this.target = target;
        // Passed unchanged to whichever method kind selects; run does no range check on it.
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.e(this.index);
                return;
            case 1:
                this.target.c(this.index);
                return;
            case 2:
                this.target.b(this.index);
                return;
            case 3:
                this.target.a(this.index);
                return;
            default:
                this.target.d(this.index);
                return;
        }
    }
}
