/*
 * Mediation adapter for in-stream NDA video ads. It validates and keeps the ad markup in
 * preRequestAd, exposes a player controller to the host, and maps each
 * VideoPlayerControllerListener event to the matching GfpVideoAdAdapter lifecycle call. The
 * controller is released on destroy, completion and error, and the field is nulled each time, so
 * later calls on those paths and getPlayerController find no controller.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.util.CollectionUtils;
import com.naver.ads.util.DefaultClickHandler;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.NonProgressEventTracker;
import com.naver.gfpsdk.internal.mediation.ndavideo.NdaInStreamVideoPlayerController;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;
import com.naver.gfpsdk.internal.services.adcall.ProductType;
import com.naver.gfpsdk.internal.services.adcall.RenderType;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * NDA Video Adapter for In-Stream Video Ad.
 */
@Provider(
        creativeType = CreativeType.VIDEO,
        productType = ProductType.INSTREAM_VIDEO,
        renderType = RenderType.NDA_VIDEO
)
public class NdaVideoAdapter extends GfpVideoAdAdapter implements VideoPlayerControllerListener {

    @VisibleForTesting
    NdaInStreamVideoPlayerController inStreamVideoPlayerController;
    @VisibleForTesting
    String adm;

    public NdaVideoAdapter(
            @NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull Ad ad,
            @NonNull EventReporter eventReporter,
            @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    @Override
    public void doRequestAd() {
        adRequested();
        videoAdMutableParam.getVideoAdOptions();
        throw null;
    }

    /**
     * Superclass checks run first. A blank adm is rejected by Validate before the field or any
     * extras are written.
     */
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        String adm = adInfo.getAdm();
        Validate.checkNotBlank(adm, "Adm is blank.");
        this.adm = adm;
        // Copies the int stored under video_adchoice into is_ad_choice_needed as a boxed Integer;
        // a missing key yields 0 through Bundle.getInt.
        extraParameters.putSerializable(
                "is_ad_choice_needed",
                extraParameters.getInt("video_adchoice"));
        // The privacy URL extra is set only when the ad carries ad choice info.
        if (adInfo.getAdChoice() != null) {
            extraParameters.putString("alternative_privacy_url", adInfo.getAdChoice().getPrivacy());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (inStreamVideoPlayerController != null) {
            inStreamVideoPlayerController.destroy();
            inStreamVideoPlayerController = null;
        }
    }

    /**
     * Null before a controller is assigned and after destroy, completion or an error.
     */
    @Override
    public InStreamVideoPlayerController getPlayerController() {
        return inStreamVideoPlayerController;
    }

    /**
     * adAttached is always reported before adRequestedToStart.
     */
    @Override
    public void onAdRequestedToStart() {
        adAttached();
        adRequestedToStart();
    }

    @Override
    public void onAdLoaded() {
        adLoaded();
    }

    @Override
    public void onAdStarted() {
        adStarted();
    }

    @Override
    public void onAdViewableImpression() {
        adViewableImpression();
    }

    @Override
    public void onAdPaused() {
        adPaused();
    }

    @Override
    public void onAdResumed() {
        adResumed();
    }

    /**
     * Progress trackers fire only when the URL is non-blank and the click handler reports that it
     * opened the click-through. adClicked is reported in every case, including a null or blank
     * URL. getClickHandler must return a DefaultClickHandler, or the cast throws.
     */
    @Override
    public void onAdClicked(@Nullable List<NonProgressEventTracker> progressTrackers, String adClickUrl) {
        boolean isUrlInvalid = adClickUrl == null || StringsKt.isBlank(adClickUrl);
        if (!isUrlInvalid) {
            if (((DefaultClickHandler) getClickHandler())
                    .openClickThrough(context, adClickUrl)) {
                if (CollectionUtils.INSTANCE.isNotEmpty(progressTrackers)) {
                    eventReporter.fireTrackers(progressTrackers);
                }
            }
        }
        adClicked();
    }

    @Override
    public void onAdCompleted() {
        adCompleted();
        if (inStreamVideoPlayerController != null) {
            inStreamVideoPlayerController.destroy();
            inStreamVideoPlayerController = null;
        }
    }

    @Override
    public void onAdSkipped() {
        adSkipped();
    }

    /**
     * The controller is released before adError is reported, so this path leaves no player behind.
     */
    @Override
    public void onError(GfpError error) {
        if (inStreamVideoPlayerController != null) {
            inStreamVideoPlayerController.destroy();
            inStreamVideoPlayerController = null;
        }
        adError(error);
    }

}
