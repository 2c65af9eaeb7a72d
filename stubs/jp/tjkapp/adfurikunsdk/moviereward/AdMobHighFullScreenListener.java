// Stand-in for the Adfurikun SDK core, which is not served here (the project copies only adapters): the callbacks
// from the copied AdMobHighInterstitial/AdMobHighReward wrappers to their worker.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdMobHighFullScreenListener {

    void onPrepareSuccess();

    void onPrepareFailure(int errorCode, String message);

    void onStartPlaying();

    void onFinishPlaying();

    void onFailedPlaying(int errorCode, String message);

    void onAdClose();
}
