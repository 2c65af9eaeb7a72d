/*
 * Runnable that delivers a stored uc payload to an s5_2.a_2 callback, calling d when kind is 0 and
 * c for every other kind. Each run repeats the delivery, since no flag records an earlier one.
 */
package app.callback;

import com.naver.ads.internal.video.s5_2;
import com.naver.ads.internal.video.uc;

public final class PayloadCallbackRunner
implements Runnable {
    public final s5_2.a_2 callback;
    public final uc args;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                this.callback.c(this.args);
                break;
            }
            case 0: {
                this.callback.d(this.args);
            }
        }
    }

    public PayloadCallbackRunner(s5_2.a_2 callback, uc payload, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.args = payload;
    }
}
