/*
 * Runnable that passes its stored LoadImageCallback to one static FiveAdNative method chosen by
 * kind. It calls a for 0, b for 1, c for 2 and d for any other value.
 */
package app.ad.bridge;

import com.elvovia.ad.FiveAdNative;

public final class ImageLoadRunnable implements Runnable {
    public final int kind;
    public final FiveAdNative.LoadImageCallback callback;

    public ImageLoadRunnable(FiveAdNative.LoadImageCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                FiveAdNative.a(this.callback);
                return;
            case 1:
                FiveAdNative.b(this.callback);
                return;
            case 2:
                FiveAdNative.c(this.callback);
                return;
            default:
                FiveAdNative.d(this.callback);
                return;
        }
    }
}
