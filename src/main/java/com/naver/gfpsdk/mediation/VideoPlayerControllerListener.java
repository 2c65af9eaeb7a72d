package com.naver.gfpsdk.mediation;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.NonProgressEventTracker;

import java.util.List;

/**
 * Events a video player controller reports to its adapter; use is restricted to the SDK's library
 * group. Both onAdClicked variants do nothing by default, so an implementer must override the one
 * its player calls.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface VideoPlayerControllerListener {

    /**
     * player calls after video ad is loaded.
     */
    void onAdLoaded();

    /**
     * player calls after video ad is started.
     */
    void onAdStarted();

    /**
     * player calls after ad video impression.
     */
    void onAdViewableImpression();

    /**
     * player calls when the ad is clicked.
     */
    default void onAdClicked() {
    }

    /**
     * player calls with additional information, click url and progress trackers.
     */
    default void onAdClicked(@Nullable List<NonProgressEventTracker> progressTrackers, String adClickUrl) {
    }

    /**
     * player calls when video is completed as normal.
     */
    void onAdCompleted();

    /**
     * player calls when video is paused.
     */
    void onAdPaused();

    /**
     * player calls when video is resumed.
     */
    void onAdResumed();

    /**
     * player calls when video is skipped.
     */
    void onAdSkipped();

    /**
     * player calls when an error occurs.
     */
    void onError(GfpError error);

    /**
     * player calls when the ad is requested to start playing.
     */
    void onAdRequestedToStart();
}
