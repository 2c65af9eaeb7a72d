/*
 * Runnable that delivers a stored AdMetaInfo, together with its d8_2 owner, to one of two static
 * methods of d8_2 when run.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.d8_2;

public final class AdMetaInfoRunnable2 implements Runnable {

    public final int branch;
    public final d8_2 owner;
    public final AdMetaInfo info;

    public AdMetaInfoRunnable2(d8_2 owner, AdMetaInfo adMetaInfo, int i) {
        this.branch = i;
        this.owner = owner;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        // Only 0 selects x; any other branch number, including negatives, selects y.
        switch (this.branch) {
            case 0:
                d8_2.x(this.owner, this.info);
                return;
            default:
                d8_2.y(this.owner, this.info);
                return;
        }
    }
}
