/*
 * Runnable that replays one call on a w3_2 owner with a stored item: kind 0 calls owner.b(item),
 * and any other kind calls owner.a(item).
 */
package app.callback;

import com.naver.ads.internal.video.w3_2;

public final class DeferredResultRunner implements Runnable {

    public final int kind;
    public final w3_2 owner;
    public final w3_2.d item;

    public DeferredResultRunner(w3_2 owner, w3_2.d item, int i) {
        this.kind = i;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> this.owner.b(this.item);
            default -> this.owner.a(this.item);
        }
    }
}
