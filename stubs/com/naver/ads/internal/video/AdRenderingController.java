// Stand-in for the video ad playback controller of the Naver ads SDK, which is not in this tree: only the members the
// app's copy of the SDK calls. Video ads are not served here, so starting reports a load failure and nothing plays.
package com.naver.ads.internal.video;

import android.content.Context;

import com.naver.ads.video.VideoAdError;
import com.naver.ads.video.VideoAdErrorCode;
import com.naver.ads.video.VideoAdEvent;
import com.naver.ads.video.VideoAdLoadError;
import com.naver.ads.video.VideoAdsRenderingOptions;
import com.naver.ads.video.VideoAdsRequest;
import com.naver.ads.video.VideoProgressUpdate;
import com.naver.ads.video.player.ResolvedAdViewGroup;
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup;
import com.naver.ads.video.player.VideoAdDisplayContainer;

public class AdRenderingController {

    public interface Listener {
        void onAdEvent(VideoAdEvent adEvent);

        void onAdError(VideoAdError adError);
    }

    public AdRenderingController(Context context, AdLoadController adsScheduler, VideoAdsRequest adsRequest,
                                 VideoAdDisplayContainer adDisplayContainer) {
    }

    public void start(VideoAdsRenderingOptions options, Listener listener) {
        listener.onAdError(new VideoAdLoadError(VideoAdErrorCode.FAILED_TO_REQUEST_ADS, "Video ads are not served."));
    }

    public VideoProgressUpdate getAdProgress() {
        return VideoProgressUpdate.EMPTY;
    }

    public AbstractSelectedAd.CreativeBackedAd<?> getCurrentAd() {
        return null;
    }

    public ResolvedAdViewGroup getAdViewGroup() {
        return null;
    }

    public ResolvedCompanionAdViewGroup getCompanionViewGroup() {
        return null;
    }

    public void startAds() {
    }

    public void pauseOrResume() {
    }

    public void resumeAd() {
    }

    public void skipAd() {
    }

    public void rewindAd() {
    }

    public void release() {
    }

    public static void onMediaTimeoutFrom(AdRenderingController controller) {
    }
}
