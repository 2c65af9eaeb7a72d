// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: the shared load behaviour of the ad
// objects: the state goes to LOADING, then on the main thread to ERROR with onFiveAdLoadError(NO_AD).
package com.elvovia.ad;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    interface Target extends FiveAdInterface {
        void setState(FiveAdState state);

        FiveAdLoadListener getLoadListener();
    }

    private NoFill() {
    }

    static void load(Target ad) {
        ad.setState(FiveAdState.LOADING);
        new Handler(Looper.getMainLooper()).post(() -> {
            ad.setState(FiveAdState.ERROR);
            FiveAdLoadListener l = ad.getLoadListener();
            if (l != null) {
                l.onFiveAdLoadError(ad, FiveAdErrorCode.NO_AD);
            }
        });
    }
}
