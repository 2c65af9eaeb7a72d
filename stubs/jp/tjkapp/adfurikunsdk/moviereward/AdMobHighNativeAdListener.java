// Stand-in for the Adfurikun SDK core, which is not served here (the project copies only adapters): the callbacks
// from the copied AdMobHighNativeAd wrapper to its worker.
package jp.tjkapp.adfurikunsdk.moviereward;

import com.google.android.gms.ads.nativead.NativeAd;

public interface AdMobHighNativeAdListener {

    void onLoadSuccess(NativeAd nativeAd, boolean hasVideo);

    void onLoadFail(int errorCode);

    void onAdImpression();

    void onClick();

    void onVideoStart();

    void onVideoFinish();
}
