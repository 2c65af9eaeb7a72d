/*
 * Wraps one ad load request as a Runnable, so the load happens only when something calls run. The
 * run method hands the stored request to the static b method of the banner, interstitial or
 * rewarded loader, chosen by mode.
 */
package ads.loader;

import com.ironsource.bm;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class AdLoadTask implements Runnable {
    // 0 = banner, 1 = interstitial, anything else = rewarded
    public final int mode;
    /**
     * Passed as is to whichever loader mode selects; run never reads or checks it.
     */
    public final bm request;

    public AdLoadTask(bm request, int mode) {
        this.mode = mode;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BannerAdLoader.b(this.request);
                return;
            case 1:
                InterstitialAdLoader.b(this.request);
                return;
            default:
                RewardedAdLoader.b(this.request);
                return;
        }
    }
}
