// Stand-in for the Adfurikun SDK core, which is not served here (the project copies only adapters): the callbacks
// from the copied AdMobHighBanner wrapper to its worker.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdMobHighBannerListener {

    void onLoadSuccess();

    void onLoadFail(int errorCode, String message);

    void onClick();
}
