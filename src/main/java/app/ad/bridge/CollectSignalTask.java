/*
 * Runnable that passes its stored callback and result to one of two static AdLoader methods. It
 * calls a when kind is 0 and b for any other kind.
 */
package app.ad.bridge;

import com.elvovia.ad.AdLoader;

public final class CollectSignalTask implements Runnable {
    public final int kind;
    public final AdLoader.CollectSignalCallback callback;
    public final com.elvovia.ad.internal.util.f result;

    public CollectSignalTask(AdLoader.CollectSignalCallback callback, com.elvovia.ad.internal.util.f result, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AdLoader.a(this.callback, this.result);
                return;
            default:
                AdLoader.b(this.callback, this.result);
                return;
        }
    }
}
