/*
 * Runnable that forwards a B1 owner and an AdMetaInfo to B1.z or B1.x.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.B1;

public final class MetaInfoRunnable implements Runnable {

    public final int branch;
    public final B1 owner;
    public final AdMetaInfo info;

    /**
     * The AdMetaInfo reference is stored as given and read only when run executes.
     */
    public MetaInfoRunnable(B1 owner, AdMetaInfo adMetaInfo, int i) {
        this.branch = i;
        this.owner = owner;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        // Only 0 selects z; any other branch value selects x.
        switch (this.branch) {
            case 0:
                B1.z(this.owner, this.info);
                return;
            default:
                B1.x(this.owner, this.info);
                return;
        }
    }
}
