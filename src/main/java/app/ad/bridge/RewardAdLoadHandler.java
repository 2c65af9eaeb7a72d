/*
 * Implements h_2 by passing the stored callback and the value given to a on to the loader. Kind 0
 * goes to loader.a and every other kind to loader.b.
 */
package app.ad.bridge;

import com.elvovia.ad.AdLoader;

public final class RewardAdLoadHandler implements com.elvovia.ad.h_2 {
    public final int kind;
    public final AdLoader loader;
    public final AdLoader.LoadRewardAdCallback callback;

    public RewardAdLoadHandler(AdLoader loader, AdLoader.LoadRewardAdCallback callback, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.callback = callback;
    }

    @Override // com.elvovia.ad.h_2
    public final void a(com.elvovia.ad.internal.context.l adSelectionResult) {
        switch (this.kind) {
            case 0:
                this.loader.a(this.callback, adSelectionResult);
                return;
            default:
                this.loader.b(this.callback, adSelectionResult);
                return;
        }
    }
}
