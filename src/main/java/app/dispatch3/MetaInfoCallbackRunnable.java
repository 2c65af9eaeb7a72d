/*
 * Runnable that passes an o1 owner and an AdMetaInfo to o1.a or o1.b when run.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.o1;

public final class MetaInfoCallbackRunnable implements Runnable {

    public final int branch;
    public final o1 owner;
    public final AdMetaInfo info;

    public MetaInfoCallbackRunnable(o1 owner, AdMetaInfo adMetaInfo, int i) {
        this.branch = i;
        this.owner = owner;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        // Branch 0 picks a; every other number, 1 or otherwise, picks b.
        switch (this.branch) {
            case 0:
                o1.a(this.owner, this.info);
                return;
            default:
                o1.b(this.owner, this.info);
                return;
        }
    }
}
