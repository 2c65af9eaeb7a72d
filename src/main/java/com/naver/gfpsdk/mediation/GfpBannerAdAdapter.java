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
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.mediation.BannerAdMutableParam;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;

import java.util.Map;

/**
 * Base for banner ad adapters, written in the form of the other adapter bases. It turns the
 * provider's banner events into state logs, event reports and listener calls; most events are
 * dropped once isActive() is false.
 */
public abstract class GfpBannerAdAdapter extends GfpAdAdapter {

    /**
     * Tag for the NasLogger line that each event method writes before checking isActive, so events
     * are logged even when they are then dropped.
     */
    private static final String LOG_TAG = GfpBannerAdAdapter.class.getSimpleName();

    /**
     * Null before requestAd and after destroy; the event methods read it through
     * getAdapterListener, so they never see null.
     */
    @Nullable
    @VisibleForTesting
    BannerAdapterListener adapterListener;

    /**
     * Set by requestAd from the mutable param; preRequestAd rejects a request while it is still
     * null.
     */
    protected GfpBannerAdOptions bannerAdOptions;

    public GfpBannerAdAdapter(@NonNull Context context,
                              @NonNull AdParam adParam,
                              @NonNull Ad ad,
                              @NonNull EventReporter eventReporter,
                              @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    /** The provider's loaded view; null until loaded. */
    @Nullable
    protected abstract View getAdView();

    /** The size of the loaded banner, when the provider knows it. */
    @Nullable
    protected abstract GfpBannerAdSize getAdSize();

    /**
     * Stores everything the request needs before internalRequestAd runs; preRequestAd rejects the
     * request when the options or the listener are still unset.
     */
    public final void requestAd(@NonNull BannerAdMutableParam bannerAdMutableParam,
                                @NonNull BannerAdapterListener adapterListener) {
        bannerAdOptions = bannerAdMutableParam.getBannerAdOptions();
        clickHandler = bannerAdMutableParam.getClickHandler();
        this.adapterListener = adapterListener;
        activateObservingOnBackground = false;
        internalRequestAd();
    }

    @CallSuper
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        // Runs after the superclass checks; either null field fails the request with the given
        // message.
        Validate.checkNotNull(bannerAdOptions, "Banner ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /** The view has loaded: the ack impression is reported, then the view goes to the listener. */
    public final void adLoaded() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adLoaded"));
        View adView = getAdView();
        // Without an active adapter or a view there is nothing to show, so no state log, report or
        // listener call is made.
        if (!isActive() || adView == null) {
            return;
        }
        saveMajorStateLog("LOADED");
        // The ack impression carries the response time, the banner size (null if unknown) and the
        // ad call response time from extraParameters, which Bundle.getLong gives as 0 when the key
        // is absent.
        eventReporter.reportAckImpression(new EventReporterQueries.Builder()
            .setResponseTimeMillis(getAckImpressionTimeMillis())
            .setCreativeType(CreativeType.BANNER)
            .setBannerAdSize(getAdSize())
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .setEventTrackingStatType(EventTrackingStatType.NORMAL)
            .build());
        // The listener receives the view before startViewObserver begins watching it.
        getAdapterListener().onAdLoaded(this, adView, getAdSize());
        startViewObserver(adView);
    }

    @Override
    public void adClicked() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adClicked"));
        if (isActive()) {
            // The superclass handling runs first, then the state log, the click report and the
            // listener call; all are skipped when the adapter is inactive.
            super.adClicked();
            saveStateLog("CLICKED");
            eventReporter.reportClicked(new EventReporterQueries.Builder()
                .setCreativeType(CreativeType.BANNER)
                .build());
            getAdapterListener().onAdClicked(this);
        }
    }

    public final void adMuted() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adMuted"));
        if (isActive()) {
            saveStateLog("MUTED");
            eventReporter.reportMuted(new EventReporterQueries.Builder()
                .setCreativeType(CreativeType.BANNER)
                .build());
            getAdapterListener().onAdMuted(this);
        }
    }

    public final void adMetaChanged(@NonNull Map<String, String> adMeta) {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adMetaChanged"));
        // Meta changes, like the size changes below, only reach the listener; they make no state
        // log or event report.
        if (isActive()) {
            getAdapterListener().onAdMetaChanged(this, adMeta);
        }
    }

    public final void adSizeChanged() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adSizeChanged"));
        if (isActive()) {
            // The size is read at the time of the change and may be null.
            getAdapterListener().onAdSizeChanged(this, getAdSize());
        }
    }

    /** Reports the rendered impression; false when the adapter is no longer active. */
    public boolean adRenderedImpression() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adRenderedImpression"));
        if (!isActive()) {
            return false;
        }
        // Unlike the viewable impression, this reports without telling the listener; the true
        // return tells the caller it was reported.
        saveStateLog("OCCURRED_RENDERED_IMPRESSION");
        eventReporter.reportRenderedImpression(new EventReporterQueries.Builder()
            .setCreativeType(CreativeType.BANNER)
            .setBannerAdSize(getAdSize())
            .build());
        return true;
    }

    /** Reports the viewable impression and tells the listener; false when no longer active. */
    public boolean adViewableImpression() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adViewableImpression"));
        if (!isActive()) {
            return false;
        }
        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
        eventReporter.reportViewableImpression(new EventReporterQueries.Builder()
            .setCreativeType(CreativeType.BANNER)
            .setBannerAdSize(getAdSize())
            .build());
        // The listener's onAdImpression is tied to this viewable impression, not to the rendered
        // one.
        getAdapterListener().onAdImpression(this);
        return true;
    }

    @Override
    public void onAttached() {
        // Reported only while active; attaching makes no listener call.
        if (isActive()) {
            saveStateLog("ATTACHED");
            eventReporter.reportAttached(new EventReporterQueries.Builder()
                .setCreativeType(CreativeType.BANNER)
                .build());
        }
    }

    @Override
    public void onActiveView() {
        // The observer's active-view signal becomes a viewable impression; its boolean result is
        // dropped.
        adViewableImpression();
    }

    @Override
    public void adLoadError(@NonNull GfpError error) {
        eventReporter.reportLoadError(new EventReporterQueries.Builder()
            .setResponseTimeMillis(getLoadErrorTimeMillis())
            .setError(error)
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .build());
        getAdapterListener().onLoadError(this, error);
    }

    @Override
    public void adStartError(@NonNull GfpError error) {
        // Same pattern as adLoadError, timed with getStartErrorTimeMillis.
        eventReporter.reportStartError(new EventReporterQueries.Builder()
            .setResponseTimeMillis(getStartErrorTimeMillis())
            .setError(error)
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .build());
        getAdapterListener().onStartError(this, error);
    }

    @CallSuper
    @Override
    public void destroy() {
        // The superclass releases first; the listener is then dropped so the adapter no longer
        // holds the caller's listener.
        super.destroy();
        adapterListener = null;
    }

    /** Never null: a listener that does nothing stands in once the adapter is released. */
    @NonNull
    public BannerAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new BannerAdapterListener() {
                // Every callback, onAdapterLog included, is empty, so events after release are
                // discarded.
                @Override
                public void onAdapterLog(@NonNull com.naver.gfpsdk.internal.util.StateLogCreator.AdapterStateLog log) {
                }

                @Override
                public void onAdClicked(@NonNull GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdImpression(@NonNull GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpBannerAdAdapter adapter, @NonNull View adView, @Nullable GfpBannerAdSize bannerAdSize) {
                }

                @Override
                public void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull Map<String, String> adMeta) {
                }

                @Override
                public void onAdMuted(@NonNull GfpBannerAdAdapter adapter) {
                }

                @Override
                public void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter, GfpBannerAdSize adSize) {
                }

                @Override
                public void onLoadError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error) {
                }

                @Override
                public void onStartError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error) {
                }
            };
        }
        return adapterListener;
    }
}
