/*
 * Base class for in-stream video adapters. Subclasses report provider video events through the
 * final ad* methods, which, while the adapter is active, record a state log and forward to the
 * video listener. Load, start, attach, impression and click events are also sent through the event
 * reporter, tagged VIDEO. requestAd stores the mutable param, its click handler and the listener
 * before starting the request, and preRequestAd checks the param and its video options. Subclasses
 * also expose a player controller.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.mediation.VideoAdMutableParam;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;

/**
 * Has no expiry timer or show guard, and the creative type is always VIDEO rather than read from
 * the ad.
 */
public abstract class GfpVideoAdAdapter extends GfpAdAdapter {

    private static final String LOG_TAG = GfpVideoAdAdapter.class.getSimpleName();

    /**
     * Set by requestAd; preRequestAd rejects a null param or null video options.
     */
    protected VideoAdMutableParam videoAdMutableParam;
    @VisibleForTesting
    VideoAdapterListener adapterListener;

    public GfpVideoAdAdapter(
            @NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull Ad ad,
            @NonNull EventReporter eventReporter,
            @NonNull Bundle extraParameters
    ) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    /**
     * Records ATTACHED only; the RENDERED major state is set by adRequestedToStart instead.
     */
    public final void adAttached() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adAttached"));
        if (isActive()) {
            saveStateLog("ATTACHED");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setCreativeType(CreativeType.VIDEO);
            eventReporter.reportAttached(builder.build());
        }
    }

    /**
     * Completion is logged and forwarded but not sent to the event reporter.
     */
    public final void adCompleted() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adCompleted"));
        if (isActive()) {
            saveStateLog("COMPLETED");
            getAdapterListener().onAdCompleted(this);
        }
    }

    /**
     * The ack impression carries the load response time and the ad-call response time from extras
     * (0 if missing); unlike rewarded ads, no expiry is scheduled.
     */
    public final void adLoaded() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveMajorStateLog("LOADED");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setResponseTimeMillis(getAckImpressionTimeMillis());
            builder.setCreativeType(CreativeType.VIDEO);
            builder.setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"));
            builder.setEventTrackingStatType(EventTrackingStatType.NORMAL);
            eventReporter.reportAckImpression(builder.build());
            getAdapterListener().onAdLoaded(this);
        }
    }

    /**
     * Pause, resume and skip only save a state and notify the listener, with no report.
     */
    public final void adPaused() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adPaused"));
        if (isActive()) {
            saveStateLog("PAUSED");
            getAdapterListener().onAdPaused(this);
        }
    }

    public final void adRequested() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adRequested"));
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER");
        }
    }

    /**
     * Saves RENDERED as a major state when the start is requested, without a report or a listener
     * call.
     */
    public final void adRequestedToStart() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adRequestedToStart"));
        if (isActive()) {
            saveMajorStateLog("RENDERED");
        }
    }

    public final void adResumed() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adResumed"));
        if (isActive()) {
            saveStateLog("RESUMED");
            getAdapterListener().onAdResumed(this);
        }
    }

    public final void adSkipped() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adSkipped"));
        if (isActive()) {
            saveStateLog("SKIPPED");
            getAdapterListener().onAdSkipped(this);
        }
    }

    /**
     * Reports the rendered impression, then tells the listener the ad started.
     */
    public final void adStarted() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adStarted"));
        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setCreativeType(CreativeType.VIDEO);
            eventReporter.reportRenderedImpression(builder.build());
            getAdapterListener().onAdStarted(this);
        }
    }

    /**
     * The viewable impression is reported but not forwarded to the listener.
     */
    public final void adViewableImpression() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setCreativeType(CreativeType.VIDEO);
            eventReporter.reportViewableImpression(builder.build());
        }
    }

    @Override
    public void adLoadError(@NonNull GfpError gfpError) {
        EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
        builder.setResponseTimeMillis(getLoadErrorTimeMillis());
        builder.setError(gfpError);
        builder.setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"));
        eventReporter.reportLoadError(builder.build());
        getAdapterListener().onLoadError(this, gfpError);
    }

    @Override
    public void adStartError(@NonNull GfpError gfpError) {
        EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
        builder.setResponseTimeMillis(getStartErrorTimeMillis());
        builder.setError(gfpError);
        builder.setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"));
        eventReporter.reportStartError(builder.build());
        getAdapterListener().onStartError(this, gfpError);
    }

    @Override
    public final void adClicked() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adClicked"));
        if (isActive()) {
            // Base click handling runs only while active, ahead of the state log, the report and
            // the listener.
            super.adClicked();
            saveStateLog("CLICKED");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setCreativeType(CreativeType.VIDEO);
            eventReporter.reportClicked(builder.build());
            getAdapterListener().onAdClicked(this);
        }
    }

    @CallSuper
    @Override
    public void destroy() {
        // Clears the listener after base cleanup; later events then reach the no-op listener from
        // getAdapterListener.
        super.destroy();
        adapterListener = null;
    }

    @Override
    @CallSuper
    public void preRequestAd() throws Exception {
        // Only the param and its video options are checked here, not the listener.
        super.preRequestAd();
        Validate.checkNotNull(videoAdMutableParam, "Video ad mutable param is null.");
        Validate.checkNotNull(videoAdMutableParam.getVideoAdOptions(), "Video ad options is null.");
    }

    public final void requestAd(
            @NonNull VideoAdMutableParam videoAdMutableParam,
            @NonNull VideoAdapterListener adapterListener
    ) {
        // Assigned before internalRequestAd so the request path sees the param, the click handler
        // and the listener.
        this.videoAdMutableParam = videoAdMutableParam;
        this.clickHandler = videoAdMutableParam.getClickHandler();
        this.adapterListener = adapterListener;
        internalRequestAd();
    }

    /**
     * Abstract; each subclass returns its own InStreamVideoPlayerController.
     */
    public abstract InStreamVideoPlayerController getPlayerController();

    /**
     * Installs and stores a listener with empty methods on first use when none is set, so event
     * methods can call it without a null check.
     */
    public final VideoAdapterListener getAdapterListener() {
        if (null == adapterListener) {
            adapterListener = new VideoAdapterListener() {
                @Override
                public void onLoadError(@NonNull GfpVideoAdAdapter videoAdAapter, @NonNull GfpError gfpError) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpVideoAdAdapter videoAdAapter) {
                }

                @Override
                public void onStartError(@NonNull GfpVideoAdAdapter videoAdAapter, @NonNull GfpError gfpError) {
                }

                @Override
                public void onAdStarted(@NonNull GfpVideoAdAdapter videoAdAapter) {
                }

                @Override
                public void onAdCompleted(@NonNull GfpVideoAdAdapter videoAdAapter) {
                }

                @Override
                public void onAdSkipped(@NonNull GfpVideoAdAdapter videoAdAapter) {
                }

                @Override
                public void onAdPaused(@NonNull GfpVideoAdAdapter videoAdAapter) {
                }

                @Override
                public void onAdResumed(@NonNull GfpVideoAdAdapter videoAdAapter) {
                }

                @Override
                public void onAdClicked(@NonNull GfpVideoAdAdapter videoAdAapter) {
                }
            };
        }
        return adapterListener;
    }
}
