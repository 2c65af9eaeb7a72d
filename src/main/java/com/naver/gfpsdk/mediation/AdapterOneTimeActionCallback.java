/*
 * Turns one OneTimeAction firing into one of four static handler calls. The handler is picked by
 * an integer selector fixed at construction and receives the stored target.
 */
package com.naver.gfpsdk.mediation;

import com.naver.ads.internal.video.AdRenderingController;
import com.naver.ads.util.OneTimeAction;

public final class AdapterOneTimeActionCallback implements OneTimeAction.OneTimeActionCallback {

    public final int selector;

    public final Object target;

    /**
     * The target's runtime type must match the selector: 0 needs a GfpAdAdapter, 1 a
     * GfpInterstitialAdAdapter, 2 a GfpRewardedAdAdapter, and any other value an
     * AdRenderingController. A mismatch makes onAction throw ClassCastException.
     */
    public AdapterOneTimeActionCallback(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onAction() {
        int i = this.selector;

        switch (i) {
            case 0: {
                GfpAdAdapter.invokeRequestTimeout((GfpAdAdapter) target);
                break;
            }
            case 1: {
                GfpInterstitialAdAdapter.expireAd((GfpInterstitialAdAdapter) target);
                break;
            }
            case 2: {
                GfpRewardedAdAdapter.expireAd((GfpRewardedAdAdapter) target);
                break;
            }
            default: {
                AdRenderingController.onMediaTimeoutFrom((AdRenderingController) target);
                break;
            }
        }

    }
}
