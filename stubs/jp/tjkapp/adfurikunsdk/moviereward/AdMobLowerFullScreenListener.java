// Stand-in for the Adfurikun SDK core, which is not served here (the project copies only adapters): the callbacks
// from the copied AdMobLowerInterstitial/AdMobLowerReward wrappers to their worker.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdMobLowerFullScreenListener {

    void onPrepareSuccess();

    void onPrepareFailure(int errorCode);

    void onStartPlaying();

    void onFinishPlaying();

    void onFailedPlaying(int errorCode);

    void onAdClose();

    void onAdClicked();
}
