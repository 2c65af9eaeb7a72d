// Stand-in for the Vungle publisher SDK 6.x (com.vungle.warren), which is not served here: init callbacks.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {

    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
