/*
 * Implements h_2. The value given to a goes, together with the stored callback and index, to
 * loader.a when kind is 0 and to loader.b for any other kind.
 */
package app.ad.bridge;

import com.elvovia.ad.AdLoader;

public final class BannerAdLoadHandler implements com.elvovia.ad.h_2 {
    public final int kind;
    public final AdLoader loader;
    public final AdLoader.LoadBannerAdCallback callback;
    /**
     * Passed through unchanged as the middle argument of either loader call.
     */
    public final int index;

    public BannerAdLoadHandler(AdLoader loader, AdLoader.LoadBannerAdCallback callback, int index, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.callback = callback;
        this.index = index;
    }

    @Override // com.elvovia.ad.h_2
    public final void a(com.elvovia.ad.internal.context.l adSelectionResult) {
        switch (this.kind) {
            case 0:
                this.loader.a(this.callback, this.index, adSelectionResult);
                return;
            default:
                this.loader.b(this.callback, this.index, adSelectionResult);
                return;
        }
    }
}
