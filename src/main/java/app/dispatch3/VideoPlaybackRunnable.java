/*
 * Runnable that invokes y5_2.z, y5_2.A or y5_2.x on a stored y5_2 instance.
 */
package app.dispatch3;

import com.inmobi.media.y5_2;

public final class VideoPlaybackRunnable implements Runnable {

    public final int branch;
    public final y5_2 player;

    public VideoPlaybackRunnable(y5_2 player, int i) {
        this.branch = i;
        this.player = player;
    }

    @Override
    public final void run() {
        // 0 maps to z, 1 to A, and any other value to x.
        switch (this.branch) {
            case 0:
                y5_2.z(this.player);
                return;
            case 1:
                y5_2.A(this.player);
                return;
            default:
                y5_2.x(this.player);
                return;
        }
    }
}
