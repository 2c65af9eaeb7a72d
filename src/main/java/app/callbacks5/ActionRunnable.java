/*
 * Defers one call on a B instance until the Runnable runs, handing it the stored long timeMillis
 * and double positionRatio unchanged. All four fields are final, so running one instance again
 * always repeats the same call with the same arguments.
 */
package app.callbacks5;

import com.elvovia.ad.internal.B;

/**
 * A {@link Runnable} that takes an action id and {@code B} parameter.
 */
public final class ActionRunnable implements Runnable {
    public final B target;
    public final long timeMillis;
    public final double positionRatio;
    public final int kind;

    public ActionRunnable(B target, long timeMillis, double positionRatio, int kind) {
        this.kind = kind;
        this.target = target;
        this.timeMillis = timeMillis;
        this.positionRatio = positionRatio;
    }

    @Override
    public final void run() {
        // Kinds 0 to 9 map in turn to i, d, h, j, e, k, b, f, a and c. Every other value, negative
        // ones included, falls through to g, so kind 10 and kind -1 both call g.
        switch (kind) {
            case 0:
                target.i(timeMillis, positionRatio);
                return;
            case 1:
                target.d(timeMillis, positionRatio);
                return;
            case 2:
                target.h(timeMillis, positionRatio);
                return;
            case 3:
                target.j(timeMillis, positionRatio);
                return;
            case 4:
                target.e(timeMillis, positionRatio);
                return;
            case 5:
                target.k(timeMillis, positionRatio);
                return;
            case 6:
                target.b(timeMillis, positionRatio);
                return;
            case 7:
                target.f(timeMillis, positionRatio);
                return;
            case 8:
                target.a(timeMillis, positionRatio);
                return;
            case 9:
                target.c(timeMillis, positionRatio);
                return;
            default:
                target.g(timeMillis, positionRatio);
                return;
        }
    }
}
