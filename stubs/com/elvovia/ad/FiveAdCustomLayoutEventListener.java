// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: event callbacks of FiveAdCustomLayout.
package com.elvovia.ad;

public interface FiveAdCustomLayoutEventListener {

    void onImpression(FiveAdCustomLayout ad);

    void onClick(FiveAdCustomLayout ad);

    void onViewError(FiveAdCustomLayout ad, FiveAdErrorCode errorCode);
}
