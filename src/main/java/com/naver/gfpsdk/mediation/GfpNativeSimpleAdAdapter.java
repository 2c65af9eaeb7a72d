/*
 * Base class for mediation adapters that serve a native simple ad: it turns callbacks from the
 * ad's NativeSimpleApi into event reports, state logs and calls on a NativeSimpleAdapterListener.
 * requestAd stores the options, click handler, interest listener and adapter listener, then starts
 * the inherited request path, and preRequestAd checks that the options and listener are set. Event
 * methods such as attach, click, load, impression and tracking only log unless isActive() holds,
 * while the load and start error methods report and notify without that check. The tracked ad view
 * is held weakly and dropped on untrack or destroy, where its children are also removed.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.ExpandableAdEvent;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpNativeSimpleAdOptions;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.mediation.NativeSimpleAdMutableParam;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.AutoPlayConfig;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;

import java.lang.ref.WeakReference;

public abstract class GfpNativeSimpleAdAdapter extends GfpAdAdapter implements NativeSimpleApi.Callback {

    /**
     * Uses the simple name of this base class, so log lines from every subclass share one tag.
     */
    private static final String LOG_TAG = GfpNativeSimpleAdAdapter.class.getSimpleName();
    /**
     * Set by requestAd and nulled by destroy; callers should go through getAdapterListener, which
     * replaces null with a no-op listener.
     */
    @VisibleForTesting
    NativeSimpleAdapterListener adapterListener;
    protected GfpNativeSimpleAdOptions nativeSimpleAdOptions;
    /**
     * Not null once the constructor has run, because a default instance is created when the extras
     * supply none.
     */
    protected AutoPlayConfig autoPlayConfig;
    /**
     * Held weakly so the adapter does not keep the ad view alive; set by onTrackViewSuccess and
     * cleared by onUntrackView and destroy.
     */
    @Nullable
    @VisibleForTesting
    WeakReference<View> weakAdView = null;
    /**
     * Attached to most event reports; destroy sets it back to null.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    NativeAdResolveResult resolveResult;
    @Nullable
    protected UserShowInterestListener userShowInterestListener;

    public GfpNativeSimpleAdAdapter(@NonNull Context context,
                                    @NonNull AdParam adParam,
                                    @NonNull Ad ad,
                                    @NonNull EventReporter eventReporter,
                                    @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);
        // getParcelable can still return null, for example when the key maps to null, so the null
        // check below covers both an absent key and an empty value.
        if (extraParameters.containsKey("video_auto_play_config")) {
            autoPlayConfig = extraParameters.getParcelable("video_auto_play_config");
        }
        if (autoPlayConfig == null) {
            autoPlayConfig = new AutoPlayConfig();
        }
    }

    @VisibleForTesting
    public void adAttached() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adAttached"));
        // Attach reports are sent only while the adapter is active, so no report follows a
        // destroy.
        if (isActive()) {
            saveStateLog("ATTACHED");
            eventReporter.reportAttached(new EventReporterQueries.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .setNativeAdResolveResult(resolveResult)
                .build());
        }
    }

    @Override
    public final void adClicked() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adClicked"));
        if (isActive()) {
            // Base click handling runs first, then the state log, the report and the listener
            // call, in that order.
            super.adClicked();
            saveStateLog("CLICKED");
            eventReporter.reportClicked(new EventReporterQueries.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .setNativeAdResolveResult(resolveResult)
                .build());
            getAdapterListener().onAdClicked(this);
        }
    }

    @Override
    public void adLoadError(@NonNull GfpError error) {
        // Not guarded by isActive, so the error is reported and forwarded even after the adapter
        // is no longer active; getLong yields 0 when the response time extra is absent.
        eventReporter.reportLoadError(new EventReporterQueries.Builder()
            .setResponseTimeMillis(getLoadErrorTimeMillis())
            .setNativeAdResolveResult(resolveResult)
            .setError(error)
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .build());
        getAdapterListener().onLoadError(this, error);
    }

    /**
     * Final, so subclasses cannot change how a prepared ad is reported as an acknowledged
     * impression with the NORMAL stat type before the listener is told.
     */
    public final void adLoaded(@NonNull final NativeSimpleApi nativeSimpleApi) {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveMajorStateLog("LOADED");
            eventReporter.reportAckImpression(new EventReporterQueries.Builder()
                .setResponseTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(CreativeType.NATIVE)
                .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                .setNativeAdResolveResult(resolveResult)
                .build());
            getAdapterListener().onAdLoaded(this, nativeSimpleApi);
        }
    }

    public final void adMuted() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adMuted"));
        if (isActive()) {
            saveStateLog("MUTED");
            // The mute report carries only the creative type, not the resolve result.
            eventReporter.reportMuted(new EventReporterQueries.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .build());
            getAdapterListener().onAdMuted(this);
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void adRenderedImpression() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adRenderedImpression"));
        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION");
            // A rendered impression is only reported; the listener is told about impressions only
            // through adViewableImpression.
            eventReporter.reportRenderedImpression(new EventReporterQueries.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .setNativeAdResolveResult(resolveResult)
                .build());
        }
    }

    public final void adRequested() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adRequested"));
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER");
        }
    }

    @Override
    public void adStartError(@NonNull GfpError error) {
        eventReporter.reportStartError(new EventReporterQueries.Builder()
            .setResponseTimeMillis(getStartErrorTimeMillis())
            .setNativeAdResolveResult(resolveResult)
            .setError(error)
            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
            .build());
        getAdapterListener().onStartError(this, error);
    }

    @VisibleForTesting
    public void adViewableImpression() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
            eventReporter.reportViewableImpression(new EventReporterQueries.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .setNativeAdResolveResult(resolveResult)
                .build());
            // Reached from onActiveView, this is the only path that calls onAdImpression.
            getAdapterListener().onAdImpression(this);
        }
    }

    @CallSuper
    @Override
    public void destroy() {
        // Base cleanup runs first, then this class drops its listener and resolve result.
        super.destroy();
        adapterListener = null;
        resolveResult = null;

        if (weakAdView != null) {
            View adView = weakAdView.get();
            // A view already garbage collected gives null here and fails the instanceof test, so
            // nothing is removed in that case.
            if (adView instanceof ViewGroup) {
                ((ViewGroup) adView).removeAllViews();
            }
            weakAdView.clear();
            weakAdView = null;
        }
    }

    public final void expandableAdEventFired(ExpandableAdEvent expandableAdEvent) {
        // The event type is read before the active check, so expandableAdEvent must not be null
        // even when the adapter is inactive.
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("expandableAdEvent") + expandableAdEvent.getType().name());
        if (isActive()) {
            getAdapterListener().onExpandableAdEvent(this, expandableAdEvent);
        }
    }

    public NativeSimpleAdapterListener getAdapterListener() {
        // Creates and caches an empty listener when none is set, so callbacks after destroy or
        // before requestAd call no-op methods instead of failing on null.
        if (adapterListener == null) {
            adapterListener = new NativeSimpleAdapterListener() {
                @Override
                public void onAdClicked(@NonNull GfpNativeSimpleAdAdapter adapter) {
                }

                @Override
                public void onAdImpression(@NonNull GfpNativeSimpleAdAdapter adapter) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull NativeSimpleApi nativeSimpleApi) {
                }

                @Override
                public void onAdMuted(@NonNull GfpNativeSimpleAdAdapter adapter) {
                }

                @Override
                public void onExpandableAdEvent(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull ExpandableAdEvent expandableAdEvent) {
                }

                @Override
                public void onLoadError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {
                }

                @Override
                public void onStartError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {
                }
            };
        }
        return adapterListener;
    }

    @Nullable
    @Override
    public UserShowInterestListener getUserShowInterestListener() {
        return userShowInterestListener;
    }

    public final void lazyRenderMediaFailed() {
        // Unlike the other reports this is neither guarded by isActive nor given any query values.
        eventReporter.reportLazyRenderMediaFailed(new EventReporterQueries.Builder().build());
    }

    //***********************************************************************************************
    // NativeSimpleApi.Callback implements
    //***********************************************************************************************

    @Override
    public final void onActiveView() {
        // The API's active view signal is treated as the viewable impression.
        adViewableImpression();
    }

    @Override
    public void onApiError(@NonNull GfpError error) {
        // Logs the code, sub code and message, then hands the error to the inherited adError.
        NasLogger.Companion.warn(LOG_TAG, "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
            error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        adError(error);
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    @Override
    public void onPrepared(@NonNull NativeSimpleApi nativeSimpleApi) {
        adLoaded(nativeSimpleApi);
    }

    @Override
    public void onStartTrackingView() {
        startTrackingView();
    }

    @Override
    public void onTrackViewSuccess(@NonNull View adView) {
        // The weak reference is stored even when the adapter is inactive and trackViewSuccess did
        // nothing.
        trackViewSuccess(adView);
        weakAdView = new WeakReference<>(adView);
    }

    @Override
    public void onUntrackView() {
        // The view observer is paused before the reference to the view is dropped.
        untrackView();
        if (weakAdView != null) {
            weakAdView.clear();
            weakAdView = null;
        }
    }

    @CallSuper
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        // These checks run after the base checks, and fail the request when requestAd has not
        // stored the options and listener.
        Validate.checkNotNull(nativeSimpleAdOptions, "Native simple ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    public final void privacyClicked() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("privacyClicked"));
        if (isActive()) {
            saveStateLog("PRIVACY_CLICKED");
            eventReporter.reportPriv(new EventReporterQueries.Builder()
                .setCreativeType(CreativeType.NATIVE)
                .build());
        }
    }

    public final void requestAd(@NonNull NativeSimpleAdMutableParam nativeSimpleAdMutableParam,
                                @NonNull NativeSimpleAdapterListener adapterListener) {
        // All request inputs are stored before internalRequestAd runs so that the request path
        // sees them.
        nativeSimpleAdOptions = nativeSimpleAdMutableParam.getNativeSimpleAdOptions();
        clickHandler = nativeSimpleAdMutableParam.getClickHandler();
        userShowInterestListener = nativeSimpleAdMutableParam.getUserShowInterestListener();
        this.adapterListener = adapterListener;
        // Turned off before the request starts, so the inherited flag is false for every request
        // made through this method.
        activateObservingOnBackground = false;
        internalRequestAd();
    }

    public void startTrackingView() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("startTrackingView"));
        if (isActive()) {
            // Logged as a major state, marking the point where the view is about to be tracked as
            // rendered.
            saveMajorStateLog("RENDERED");
        }
    }

    public void trackViewSuccess(@NonNull View adView) {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("trackViewSuccess"));
        if (isActive()) {
            saveStateLog("TRACKED_VIEW");
            // Observing begins only after the tracked state is logged, using the view the API
            // reported as tracked.
            startViewObserver(adView);
        }
    }

    @VisibleForTesting
    public void untrackView() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("untrackView"));
        if (isActive()) {
            // The view observer is paused, not stopped, and the state log follows it.
            pauseViewObserver();
            saveStateLog("UNTRACKED_VIEW");
        }
    }

}
