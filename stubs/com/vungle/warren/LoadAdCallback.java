// Stand-in for the Vungle publisher SDK 6.x (com.vungle.warren), which is not served here: load callbacks.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {

    void onAdLoad(String placementReferenceId);

    void onError(String placementReferenceId, VungleException exception);
}
