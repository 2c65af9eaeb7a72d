/*
 * Implements h_2 by passing the stored callback and the value given to a on to the loader. Kind 0
 * goes to loader.b and every other kind to loader.a, which is the reverse of the reward handler's
 * mapping.
 */
package app.ad.bridge;

import com.elvovia.ad.AdLoader;

public final class InterstitialAdLoadHandler implements com.elvovia.ad.h_2 {
    public final int kind;
    public final AdLoader loader;
    public final AdLoader.LoadInterstitialAdCallback callback;

    public InterstitialAdLoadHandler(AdLoader loader, AdLoader.LoadInterstitialAdCallback callback, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.callback = callback;
    }

    @Override // com.elvovia.ad.h_2
    public final void a(com.elvovia.ad.internal.context.l adSelectionResult) {
        switch (this.kind) {
            case 0:
                this.loader.b(this.callback, adSelectionResult);
                return;
            default:
                this.loader.a(this.callback, adSelectionResult);
                return;
        }
    }
}
