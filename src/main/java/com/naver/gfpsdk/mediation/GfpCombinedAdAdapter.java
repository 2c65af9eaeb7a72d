/*
 * Connects a mediated provider that can return either a banner view or a native ad to the SDK's
 * event reporting and to one CombinedAdapterListener. requestAd stores the banner options, native
 * options, click handler and listener from a UnifiedAdMutableParam, then calls internalRequestAd;
 * preRequestAd rejects a request that lacks the banner options, the native options or the
 * listener. Provider callbacks such as adLoaded, adClicked and the impression methods act only
 * while isActive() returns true: they record a state log, send a report tagged with the current
 * creativeType and, for several, notify the listener. creativeType starts as UNKNOWN, is set by
 * whichever adLoaded overload runs, and is reset by destroy.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpBannerAdOptions;
import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.mediation.UnifiedAdMutableParam;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;

public abstract class GfpCombinedAdAdapter extends GfpAdAdapter {
    private static final String LOG_TAG = GfpCombinedAdAdapter.class.getSimpleName();

    /**
     * The kind of creative the provider returned; it stays UNKNOWN until an adLoaded overload
     * runs, so attach, click or impression reports sent before that carry UNKNOWN.
     */
    @VisibleForTesting
    CreativeType creativeType = CreativeType.UNKNOWN;
    protected GfpBannerAdOptions bannerAdOptions;
    protected GfpNativeAdOptions nativeAdOptions;
    /**
     * Assigned by requestAd and cleared by destroy; the callbacks read it through
     * getAdapterListener, so they never call a method on null.
     */
    protected CombinedAdapterListener adapterListener;

    public GfpCombinedAdAdapter(
            @NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull Ad ad,
            @NonNull EventReporter eventReporter,
            @NonNull Bundle extraParameters
    ) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    /**
     * The banner size is added to the report even for native creatives, where getBannerAdSize may
     * return null as its annotation allows.
     */
    public final void adAttached() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adAttached[" + getCreativeType() + "]"));
        if (isActive()) {
            saveStateLog("ATTACHED");
            eventReporter.reportAttached(
                    new EventReporterQueries.Builder()
                            .setCreativeType(getCreativeType())
                            .setBannerAdSize(getBannerAdSize())
                            .build()
            );
        }
    }

    @Override
    public final void adClicked() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adClicked[" + getCreativeType() + "]"));
        if (isActive()) {
            // The base click handling runs first, then the state log and report, and the listener
            // is told last.
            super.adClicked();
            saveStateLog("CLICKED");
            eventReporter.reportClicked(
                    new EventReporterQueries.Builder()
                            .setCreativeType(getCreativeType())
                            .setBannerAdSize(getBannerAdSize())
                            .build()
            );
            getAdapterListener().onAdClicked(this);
        }
    }

    /**
     * The error path does not check isActive(), so the report and listener call go out even when
     * the adapter is no longer active. Bundle.getLong gives 0 when extraParameters has no
     * adcall_response_time entry.
     */
    @Override
    public void adLoadError(@NonNull GfpError loadError) {
        eventReporter.reportLoadError(
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getLoadErrorTimeMillis())
                        .setError(loadError)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        getAdapterListener().onLoadError(this, loadError);
    }

    /**
     * The banner success path sets BANNER before the null check, then treats a null view from
     * getBannerAdView as a no-fill error instead of a load.
     */
    public final void adLoaded() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adLoaded[Banner]"));
        if (isActive()) {
            creativeType = CreativeType.BANNER;
            if (getBannerAdView() == null) {
                adError(GfpError.createError(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null."));
            } else {
                // LOADED and RENDERED are logged together here and the observer starts on the same
                // view later passed to the listener, whereas a native ad logs RENDERED only in
                // startTrackingView.
                saveMajorStateLog("LOADED");
                saveMajorStateLog("RENDERED");
                startViewObserver(getBannerAdView());
                eventReporter.reportAckImpression(
                        new EventReporterQueries.Builder()
                                .setResponseTimeMillis(getAckImpressionTimeMillis())
                                .setCreativeType(creativeType)
                                .setBannerAdSize(getBannerAdSize())
                                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                                .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                                .build()
                );
                getAdapterListener().onAdLoaded(this, getBannerAdView(), getBannerAdSize());
            }
        }
    }

    /**
     * The native success path records NATIVE, reports the ack impression without a banner size and
     * hands the native API to the listener; view observation waits for trackViewSuccess.
     */
    public final void adLoaded(NativeNormalApi nativeNormalApi) {
        NasLogger.info(LOG_TAG, createEventLogMessage("adLoaded[" + getCreativeType() + "]"));
        if (isActive()) {
            creativeType = CreativeType.NATIVE;
            saveMajorStateLog("LOADED");
            eventReporter.reportAckImpression(
                    new EventReporterQueries.Builder()
                            .setResponseTimeMillis(getAckImpressionTimeMillis())
                            .setCreativeType(creativeType)
                            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                            .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                            .build()
            );
            getAdapterListener().onAdLoaded(this, nativeNormalApi);
        }
    }

    public final void adRenderedImpression() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adRenderedImpression[" + getCreativeType() + "]"));
        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION");
            eventReporter.reportRenderedImpression(
                    new EventReporterQueries.Builder()
                            .setCreativeType(getCreativeType())
                            .setBannerAdSize(getBannerAdSize())
                            .build()
            );
        }
    }

    public final void adRequested() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adRequested"));
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER");
        }
    }

    @Override
    public void adStartError(@NonNull GfpError startError) {
        eventReporter.reportStartError(
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getStartErrorTimeMillis())
                        .setError(startError)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        getAdapterListener().onStartError(this, startError);
    }

    /**
     * Reached through onActiveView. It is the only method here that calls onAdImpression, so the
     * listener's impression signal follows viewability, not rendering.
     */
    @VisibleForTesting
    public void adViewableImpression() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adViewableImpression[" + getCreativeType() + "]"));

        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
            eventReporter.reportViewableImpression(
                    new EventReporterQueries.Builder()
                            .setCreativeType(getCreativeType())
                            .setBannerAdSize(getBannerAdSize())
                            .build()
            );
            getAdapterListener().onAdImpression(this);
        }
    }

    /**
     * After this, the lazy getter supplies a no-op listener, so late provider callbacks reach
     * nothing instead of the old listener, and getCreativeType reads UNKNOWN again.
     */
    @CallSuper
    @Override
    public void destroy() {
        super.destroy();

        adapterListener = null;

        creativeType = CreativeType.UNKNOWN;
    }

    /**
     * Lazily installs a listener whose methods do nothing when none is set, for example before
     * requestAd or after destroy. The stub is stored in adapterListener, so preRequestAd no longer
     * sees null once this has run.
     */
    @VisibleForTesting
    public final CombinedAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new CombinedAdapterListener() {
                @Override
                public void onLoadError(@NonNull GfpCombinedAdAdapter combinedAdAdapter, @NonNull GfpError loadError) {
                }

                @Override
                public void onStartError(@NonNull GfpCombinedAdAdapter combinedAdAdapter, @NonNull GfpError startError) {
                }

                @Override
                public void onAdClicked(@NonNull GfpCombinedAdAdapter combinedAdAdapter) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpCombinedAdAdapter combinedAdAdapter, @NonNull NativeNormalApi nativeNormalApi) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpCombinedAdAdapter combinedAdAdapter, @NonNull View bannerAdView, @Nullable GfpBannerAdSize bannerAdSize) {
                }


                @Override
                public void onAdImpression(@NonNull GfpCombinedAdAdapter combinedAdAdapter) {
                }
            };
        }
        return adapterListener;
    }

    public abstract @Nullable View getBannerAdView();

    public abstract @Nullable GfpBannerAdSize getBannerAdSize();

    public final CreativeType getCreativeType() {
        return creativeType;
    }

    @Override
    public final void onActiveView() {
        adViewableImpression();
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    /**
     * Runs the base checks first, then throws when banner options, native options or a listener
     * were not supplied through requestAd.
     */
    @CallSuper
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        Validate.checkNotNull(bannerAdOptions, "Banner ad options is null.");
        Validate.checkNotNull(nativeAdOptions, "Native ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * The options, click handler and listener are stored before internalRequestAd is called, so
     * they are in place for the request it starts; a second call replaces all four.
     */
    public final void requestAd(@NonNull UnifiedAdMutableParam unifiedAdMutableParam, @NonNull CombinedAdapterListener adapterListener) {
        bannerAdOptions = unifiedAdMutableParam.getBannerAdOptions();
        nativeAdOptions = unifiedAdMutableParam.getNativeAdOptions();
        clickHandler = unifiedAdMutableParam.getClickHandler();
        this.adapterListener = adapterListener;

        internalRequestAd();
    }

    /**
     * For native ads, this logs RENDERED once the provider begins tracking; unlike
     * trackViewSuccess, it does not start observing a view.
     */
    public final void startTrackingView() {
        NasLogger.info(LOG_TAG, createEventLogMessage("startTrackingView[" + getCreativeType() + "]"));
        if (isActive()) {
            saveMajorStateLog("RENDERED");
        }
    }

    /**
     * Starts the viewability observer on the view the provider registered for tracking.
     */
    public final void trackViewSuccess(@NonNull View trackingView) {
        NasLogger.info(LOG_TAG, createEventLogMessage("trackViewSuccess[" + getCreativeType() + "]"));
        if (isActive()) {
            saveStateLog("TRACKED_VIEW");
            startViewObserver(trackingView);
        }
    }

    /**
     * The observer is paused before UNTRACKED_VIEW is logged; a later trackViewSuccess starts it
     * again on the view it is given.
     */
    public final void untrackView() {
        NasLogger.info(LOG_TAG, createEventLogMessage("untrackView[" + getCreativeType() + "]"));
        if (isActive()) {
            pauseViewObserver();
            saveStateLog("UNTRACKED_VIEW");
        }
    }
}
