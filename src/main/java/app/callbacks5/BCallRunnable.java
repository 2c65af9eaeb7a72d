/*
 * Runs one of two no-argument methods on the stored B: kind 0 calls a and any other kind calls b.
 * A null target throws NullPointerException only when run is called.
 */
package app.callbacks5;

import com.elvovia.ad.internal.B;

/**
 * A {@link Runnable} that takes a {@code B}.
 */
public final class BCallRunnable implements Runnable {
    public final B target;
    public final int kind;

    public BCallRunnable(B target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.a();
                return;
            default:
                target.b();
                return;
        }
    }
}
