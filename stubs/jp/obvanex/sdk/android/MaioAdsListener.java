// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: the callbacks of the static API.
package jp.obvanex.sdk.android;

public interface MaioAdsListener {

    void onInitialized();

    void onChangedCanShow(String zoneId, boolean newValue);

    void onOpenAd(String zoneId);

    void onStartedAd(String zoneId);

    void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId);

    void onClickedAd(String zoneId);

    void onClosedAd(String zoneId);

    void onFailed(FailNotificationReason reason, String zoneId);
}
