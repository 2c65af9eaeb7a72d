/*
 * Runnable that calls s8.b or s8.a on a stored s8 when run.
 */
package app.dispatch3;

import com.inmobi.media.s8;

public final class VideoViewRunnable implements Runnable {

    public final int branch;
    public final s8 owner;

    public VideoViewRunnable(s8 owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Branch 0 selects b; any other value selects a.
        switch (this.branch) {
            case 0:
                s8.b(this.owner);
                return;
            default:
                s8.a(this.owner);
                return;
        }
    }
}
