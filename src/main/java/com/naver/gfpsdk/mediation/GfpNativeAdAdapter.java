/*
 * Connects a provider's native ad to the SDK's event reporting. The provider-side NativeNormalApi
 * calls the Callback methods (onPrepared, onAttached, onTrackViewSuccess, onActiveView,
 * onUntrackView and so on), and these forward to the final ad* and tracking methods. Most of those
 * methods log, return early unless isActive(), save a state log, report a native-creative event
 * through eventReporter, and some then notify the NativeAdapterListener. requestAd stores the
 * options, click handler, interest listener and adapter listener before starting the request, and
 * preRequestAd rejects missing options or listener. A weak reference to the tracked view is kept
 * until onUntrackView or destroy.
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
import com.naver.ads.util.ViewUtils;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.GfpNativeAdView;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.mediation.NativeAdMutableParam;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.AutoPlayConfig;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;

import java.lang.ref.WeakReference;

public abstract class GfpNativeAdAdapter extends GfpAdAdapter implements NativeNormalApi.Callback {

    private static final String LOG_TAG = GfpNativeAdAdapter.class.getSimpleName();

    /**
     * Never null once the constructor finishes: it is taken from the extras when present, and a
     * default AutoPlayConfig is used otherwise.
     */
    protected AutoPlayConfig autoPlayConfig;
    /**
     * Assigned by requestAd from the mutable param; preRequestAd throws when it is still null.
     */
    protected GfpNativeAdOptions nativeAdOptions;

    /**
     * Weak, so the adapter does not keep the rendered view alive. It is set by onTrackViewSuccess,
     * and cleared and nulled by onUntrackView and destroy.
     */
    @Nullable
    @VisibleForTesting
    WeakReference<View> weakAdView = null;

    @Nullable
    protected UserShowInterestListener userShowInterestListener;

    /**
     * Null before requestAd and after destroy; callers should go through getAdapterListener, which
     * supplies a no-op listener in that case.
     */
    @VisibleForTesting
    NativeAdapterListener adapterListener;

    public GfpNativeAdAdapter(
            @NonNull final Context context,
            @NonNull final AdParam adParam,
            @NonNull final Ad ad,
            @NonNull final EventReporter eventReporter,
            @NonNull final Bundle extraParameters
    ) {
        super(context, adParam, ad, eventReporter, extraParameters);

        // The key may be missing, or present with a null parcelable; the null check below covers
        // both cases.
        if (extraParameters.containsKey("video_auto_play_config")) {
            autoPlayConfig = extraParameters.getParcelable("video_auto_play_config");
        }

        if (autoPlayConfig == null) {
            autoPlayConfig = new AutoPlayConfig();
        }
    }

    /**
     * Reports the attach event only; unlike clicks and impressions, the adapter listener is not
     * notified.
     */
    @VisibleForTesting
    public final void adAttached() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adAttached"));
        if (!isActive()) {
            return;
        }
        saveStateLog("ATTACHED");
        eventReporter.reportAttached(
                new EventReporterQueries.Builder()
                        .setCreativeType(CreativeType.NATIVE)
                        .build()
        );
    }

    /**
     * Base-class click handling runs first, then the CLICKED state log and native click report,
     * and only after that the listener callback.
     */
    @Override
    public final void adClicked() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adClicked"));
        if (!isActive()) {
            return;
        }
        super.adClicked();
        saveStateLog("CLICKED");
        eventReporter.reportClicked(
                new EventReporterQueries.Builder()
                        .setCreativeType(CreativeType.NATIVE)
                        .build()
        );
        getAdapterListener().onAdClicked(this);
    }

    /**
     * There is no isActive guard here, so the error is reported and forwarded even when inactive;
     * getLong yields 0 when "adcall_response_time" is absent from the extras.
     */
    @Override
    public void adLoadError(@NonNull GfpError error) {
        eventReporter.reportLoadError(
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getLoadErrorTimeMillis())
                        .setError(error)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        getAdapterListener().onLoadError(this, error);
    }

    /**
     * Reached through onPrepared. LOADED is saved as a major state, and the ack impression carries
     * the elapsed time from getAckImpressionTimeMillis with the NORMAL tracking stat type before
     * the NativeNormalApi goes to the listener.
     */
    public final void adLoaded(@NonNull NativeNormalApi nativeNormalApi) {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adLoaded"));
        if (!isActive()) {
            return;
        }
        saveMajorStateLog("LOADED");
        eventReporter.reportAckImpression(
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getAckImpressionTimeMillis())
                        .setCreativeType(CreativeType.NATIVE)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                        .build()
        );
        getAdapterListener().onAdLoaded(this, nativeNormalApi);
    }

    /**
     * Reports the mute and then forwards it to the listener; skipped entirely while inactive.
     */
    public final void adMuted() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adMuted"));
        if (!isActive()) {
            return;
        }
        saveStateLog("MUTED");
        eventReporter.reportMuted(
                new EventReporterQueries.Builder()
                        .setCreativeType(CreativeType.NATIVE)
                        .build()
        );
        getAdapterListener().onAdMuted(this);
    }

    /**
     * Reported to the event reporter only; no listener callback follows a rendered impression.
     */
    public final void adRenderedImpression() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adRenderedImpression"));
        if (!isActive()) {
            return;
        }
        saveStateLog("OCCURRED_RENDERED_IMPRESSION");
        eventReporter.reportRenderedImpression(
                new EventReporterQueries.Builder()
                        .setCreativeType(CreativeType.NATIVE)
                        .build()
        );
    }

    /**
     * Only records that the request went to the provider; no event is reported.
     */
    public final void adRequested() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adRequested"));
        if (!isActive()) {
            return;
        }
        saveStateLog("REQUESTED_TO_PROVIDER");
    }

    /**
     * Like adLoadError, this has no isActive guard and always reports before notifying the
     * listener.
     */
    @Override
    public void adStartError(@NonNull GfpError error) {
        eventReporter.reportStartError(
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getStartErrorTimeMillis())
                        .setError(error)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        getAdapterListener().onStartError(this, error);
    }

    /**
     * Reached through onActiveView. The viewable impression is the event that triggers the
     * listener's onAdImpression.
     */
    @VisibleForTesting
    public void adViewableImpression() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adViewableImpression"));
        if (!isActive()) {
            return;
        }
        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
        eventReporter.reportViewableImpression(
                new EventReporterQueries.Builder()
                        .setCreativeType(CreativeType.NATIVE)
                        .build()
        );
        getAdapterListener().onAdImpression(this);
    }

    /**
     * Drops the listener, so later getAdapterListener calls return a fresh no-op stub. If the
     * tracked view is still reachable and is a GfpNativeAdView, its inner ad view is removed from
     * its parent before the reference is cleared.
     */
    @CallSuper
    @Override
    public void destroy() {
        super.destroy();

        adapterListener = null;
        if (weakAdView != null) {
            View adView = weakAdView.get();
            if (adView instanceof GfpNativeAdView) {
                ViewGroup innerAdView = ((GfpNativeAdView) adView).findInnerAdView();
                if (innerAdView != null) {
                    ViewUtils.removeFromParent(innerAdView);
                }
            }
            weakAdView.clear();
            weakAdView = null;
        }
    }

    /**
     * Lazily installs an empty listener when none is set, so callbacks arriving before requestAd
     * or after destroy do not hit a null listener. The stub is stored in the field, so later calls
     * reuse it.
     */
    public final NativeAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new NativeAdapterListener() {
                @Override
                public void onAdClicked(@NonNull GfpNativeAdAdapter adAdapter) {
                }

                @Override
                public void onAdImpression(@NonNull GfpNativeAdAdapter adAdapter) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpNativeAdAdapter adAdapter,
                                       @NonNull NativeNormalApi nativeNormalApi) {
                }

                @Override
                public void onAdMuted(@NonNull GfpNativeAdAdapter adAdapter) {
                }

                @Override
                public void onLoadError(@NonNull GfpNativeAdAdapter adAdapter,
                                        @NonNull GfpError error) {
                }

                @Override
                public void onStartError(@NonNull GfpNativeAdAdapter adAdapter,
                                         @NonNull GfpError error) {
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

    /**
     * Unlike the other reporting methods, this neither logs nor checks isActive, and sends an
     * empty query.
     */
    public final void lazyRenderMediaFailed() {
        eventReporter
                .reportLazyRenderMediaFailed(new EventReporterQueries.Builder().build());
    }

    @Override
    public final void onActiveView() {
        adViewableImpression();
    }

    @Override
    public void onApiError(@NonNull GfpError error) {
        // Logs the code, sub-code and message, then hands the error to the inherited adError.
        NasLogger.Companion.warn(LOG_TAG, "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        adError(error);
    }

    @Override
    public void onAttached() {
        adAttached();
    }

    @Override
    public void onPrepared(@NonNull final NativeNormalApi nativeNormalApi) {
        adLoaded(nativeNormalApi);
    }

    @Override
    public void onStartTrackingView() {
        startTrackingView();
    }

    /**
     * Tracking runs before the view is remembered, so destroy can later find the GfpNativeAdView
     * and detach its inner ad view.
     */
    @Override
    public void onTrackViewSuccess(@NonNull final View nativeAdView) {
        trackViewSuccess(nativeAdView);
        weakAdView = new WeakReference<>(nativeAdView);
    }

    /**
     * The view observer is paused before the view reference is dropped.
     */
    @Override
    public void onUntrackView() {
        untrackView();
        if (weakAdView != null) {
            weakAdView.clear();
            weakAdView = null;
        }
    }

    /**
     * Base checks run first. Validate.checkNotNull then throws with the given message when either
     * value is null, aborting the request.
     */
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();

        Validate.checkNotNull(nativeAdOptions, "Native ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    public final void privacyClicked() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("privacyClicked"));
        if (!isActive()) {
            return;
        }
        saveStateLog("PRIVACY_CLICKED");
        eventReporter.reportPriv(
                new EventReporterQueries.Builder()
                        .setCreativeType(CreativeType.NATIVE)
                        .build()
        );
    }

    /**
     * All fields are assigned before internalRequestAd, so the request and any callbacks it
     * triggers see the new options and listener.
     */
    public final void requestAd(@NonNull NativeAdMutableParam param,
                                @NonNull NativeAdapterListener adapterListener) {
        nativeAdOptions = param.getNativeAdOptions();
        clickHandler = param.getClickHandler();
        userShowInterestListener = param.getUserShowInterestListener();
        this.adapterListener = adapterListener;

        // fails fast when the native ad options are missing
        nativeAdOptions.getClass();
        activateObservingOnBackground = false;

        internalRequestAd();
    }

    /**
     * Saves RENDERED as a major state without reporting an event.
     */
    public final void startTrackingView() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("startTrackingView"));
        if (!isActive()) {
            return;
        }
        saveMajorStateLog("RENDERED");
    }

    /**
     * Saves TRACKED_VIEW and hands the view to the inherited view observer; nothing happens while
     * inactive.
     */
    public final void trackViewSuccess(@NonNull View views) {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("trackViewSuccess"));
        if (!isActive()) {
            return;
        }
        saveStateLog("TRACKED_VIEW");
        startViewObserver(views);
    }

    /**
     * Pauses the observer and logs UNTRACKED_VIEW only while active; when inactive, only the info
     * log is written.
     */
    public final void untrackView() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("untrackView"));
        if (isActive()) {
            pauseViewObserver();
            saveStateLog("UNTRACKED_VIEW");
        }
    }
}
