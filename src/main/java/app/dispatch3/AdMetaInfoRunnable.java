/*
 * Runnable that hands a stored y5_2 owner and an AdMetaInfo to one of two static methods of y5_2
 * when run.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.y5_2;

public final class AdMetaInfoRunnable implements Runnable {

    public final int branch;
    public final y5_2 owner;
    public final AdMetaInfo info;

    public AdMetaInfoRunnable(y5_2 owner, AdMetaInfo adMetaInfo, int i) {
        this.branch = i;
        this.owner = owner;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        // Branch 0 calls B; every other value, not just 1, calls y.
        switch (this.branch) {
            case 0:
                y5_2.B(this.owner, this.info);
                return;
            default:
                y5_2.y(this.owner, this.info);
                return;
        }
    }
}
