/*
 * Runnable that hands a stored Exception to an s5_2.a_2 listener when run. Kind 0 passes it to
 * listener.c and any other kind to listener.d, without rethrowing it.
 */
package app.callback;

import com.naver.ads.internal.video.s5_2;

public final class ErrorCallbackRunner implements Runnable {

    public final int kind;
    public final s5_2.a_2 listener;
    public final Exception error;

    public ErrorCallbackRunner(s5_2.a_2 listener, Exception exception, int i) {
        this.kind = i;
        this.listener = listener;
        this.error = exception;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> this.listener.c(this.error);
            default -> this.listener.d(this.error);
        }
    }
}
