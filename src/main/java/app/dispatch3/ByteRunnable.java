/*
 * Runnable pairing an untyped value with a byte code and passing both to fc.a or l0.a.
 */
package app.dispatch3;

import com.inmobi.media.fc;
import com.inmobi.media.l0;
import com.inmobi.media.m0_2;

public final class ByteRunnable implements Runnable {

    public final byte code;
    public final Object value;
    public final int branch;

    public ByteRunnable(Object value, byte b, int i) {
        this.branch = i;
        this.value = value;
        this.code = b;
    }

    @Override
    public final void run() {
        // The value is cast to match the branch: branch 0 needs an fc, any other branch an m0_2,
        // or the cast throws ClassCastException.
        switch (this.branch) {
            case 0:
                fc.a((fc) this.value, this.code);
                return;
            default:
                l0.a((m0_2) this.value, this.code);
                return;
        }
    }
}
