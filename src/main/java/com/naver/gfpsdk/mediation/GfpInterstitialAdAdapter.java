/*
 * Connects a mediated interstitial provider to the SDK's event reports and to an
 * InterstitialAdapterListener, and tracks whether the loaded ad may still be shown. requestAd
 * stores the options and listener before calling internalRequestAd. The provider then drives
 * adRequested, adLoaded, adStarted, adClicked and adClosed, each acting only while isActive()
 * returns true. adLoaded schedules an expiration on a main-looper handler unless
 * getExpirationDelay returns INVALID_EXPIRE_TIME, and showAd, stopAllAction and destroy cancel it.
 * isAdInvalidated folds the expiration flag, the active state and the show flag into one check.
 */
package com.naver.gfpsdk.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.OneTimeAction;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpInterstitialAdOptions;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GfpInterstitialAdAdapter extends GfpAdAdapter {


    private static final String LOG_TAG = GfpInterstitialAdAdapter.class.getSimpleName();
    /**
     * Sentinel a subclass returns from getExpirationDelay to turn off scheduled expiration.
     */
    protected static final Long INVALID_EXPIRE_TIME = -1L;

    protected GfpInterstitialAdOptions interstitialAdOptions;
    @VisibleForTesting
    InterstitialAdapterListener adapterListener;
    @VisibleForTesting
    final AtomicBoolean isAdExpiration = new AtomicBoolean(false);
    /**
     * Becomes true on the first accepted showAd; any later showAd is refused with a rendering
     * error.
     */
    protected AtomicBoolean showAdCalled = new AtomicBoolean(false);

    @VisibleForTesting
    final OneTimeAction expirationAction = new OneTimeAction(new Handler(Looper.getMainLooper()));

    public GfpInterstitialAdAdapter(
            @NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull Ad ad,
            @NonNull EventReporter eventReporter,
            @NonNull Bundle extraParameters) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    /**
     * Marks the given adapter expired at once, without waiting for the scheduled action; a null
     * argument throws NullPointerException.
     */
    public static void expireAd(GfpInterstitialAdAdapter interstitialAdAdapter) {
        interstitialAdAdapter.onExpired();
    }

    /**
     * Only logs and sets the flag; the ad is not destroyed, and isAdInvalidated returns true from
     * then on.
     */
    private void onExpired() {
        final String logText = String.format(Locale.US, getClass().getSimpleName() + " expired since it was not shown within %s seconds of it being loaded."
                , getExpirationDelay());
        NasLogger.warn(LOG_TAG, logText);
        isAdExpiration.set(true);
    }

    /**
     * Unlike the combined adapter, attachment also logs RENDERED. showAd calls this before its own
     * checks, so even a refused second show is reported as attached.
     */
    public final void adAttached() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adAttached"));
        if (isActive()) {
            saveStateLog("ATTACHED");
            saveMajorStateLog("RENDERED");
            eventReporter.reportAttached(
                    new EventReporterQueries.Builder()
                            .setCreativeType(getCreativeType())
                            .build()
            );
        }
    }

    @Override
    public final void adClicked() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adClicked"));
        if (isActive()) {
            super.adClicked();
            saveStateLog("CLICKED");
            eventReporter.reportClicked(
                    new EventReporterQueries.Builder()
                            .setCreativeType(getCreativeType())
                            .build()
            );
            getAdapterListener().onAdClicked(this);
        }
    }

    public final void adClosed() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adClosed"));
        if (isActive()) {
            saveStateLog("CLOSED");
            getAdapterListener().onAdClosed(this);
        }
    }

    /**
     * Does not check isActive(). adcall_response_time becomes 0 through Bundle.getLong when
     * absent, and the listener then gets onAdFailedToLoad.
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
        getAdapterListener().onAdFailedToLoad(this, loadError);
    }

    public final void adLoaded() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adLoaded"));

        if (isActive()) {
            saveMajorStateLog("LOADED");
            eventReporter.reportAckImpression(
                    new EventReporterQueries.Builder()
                            .setCreativeType(getCreativeType())
                            .setResponseTimeMillis(getAckImpressionTimeMillis())
                            .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                            .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                            .build()
            );
            getAdapterListener().onAdLoaded(this);

            // Marks the ad as expired if it is not shown within the expiration delay.
            if (!getExpirationDelay().equals(INVALID_EXPIRE_TIME)) {
                // The boxed Longs are compared with equals because == would compare object
                // identity. For a delay of 30000, the task runs once after that delay on the main
                // thread unless it is cancelled first.
                expirationAction.schedule(getExpirationDelay(), () -> onExpired());
            }
        }
    }

    public final void adRequested() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adRequested"));
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER");
        }
    }

    /**
     * A start error goes to onAdFailedToShow, while a load error goes to onAdFailedToLoad.
     */
    @Override
    public void adStartError(@NonNull GfpError startError) {
        eventReporter.reportStartError(
                new EventReporterQueries.Builder()
                        .setResponseTimeMillis(getStartErrorTimeMillis())
                        .setError(startError)
                        .setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        getAdapterListener().onAdFailedToShow(this, startError);
    }

    /**
     * The rendered impression is reported when the provider says the ad started, before
     * onAdStarted reaches the listener.
     */
    public final void adStarted() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adStarted"));
        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION");
            eventReporter.reportRenderedImpression(
                    new EventReporterQueries.Builder()
                            .setCreativeType(getCreativeType())
                            .build()
            );
            getAdapterListener().onAdStarted(this);
        }
    }

    /**
     * Unlike adStarted, this only logs and reports; the listener is not notified.
     */
    public final void adViewableImpression() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
            eventReporter.reportViewableImpression(
                    new EventReporterQueries.Builder()
                            .setCreativeType(getCreativeType())
                            .build()
            );
        }
    }

    /**
     * Cancelling the pending action keeps onExpired from running after destroy, and clearing the
     * listener makes later callbacks fall back to the no-op stub.
     */
    @Override
    public void destroy() {
        super.destroy();
        expirationAction.cancel();
        adapterListener = null;
    }

    /**
     * Lazily installs and stores a listener whose methods do nothing, so callbacks made before
     * requestAd or after destroy still have a target.
     */
    public final InterstitialAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new InterstitialAdapterListener() {
                @Override
                public void onAdFailedToLoad(@NonNull GfpInterstitialAdAdapter interstitialAdAdapter, @NonNull GfpError loadError) {
                }

                @Override
                public void onAdFailedToShow(@NonNull GfpInterstitialAdAdapter interstitialAdAdapter, @NonNull GfpError startError) {
                }

                @Override
                public void onAdClicked(@NonNull GfpInterstitialAdAdapter interstitialAdAdapter) {
                }

                @Override
                public void onAdClosed(@NonNull GfpInterstitialAdAdapter interstitialAdAdapter) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpInterstitialAdAdapter interstitialAdAdapter) {
                }

                @Override
                public void onAdStarted(@NonNull GfpInterstitialAdAdapter interstitialAdAdapter) {
                }
            };
        }
        return adapterListener;
    }

    public abstract @NonNull Long getExpirationDelay();

    /**
     * Derived from the ad response's creative type name on every call instead of being cached, so
     * its value does not depend on when the ad loaded.
     */
    public CreativeType getCreativeType() {
        return CreativeType.valueOfCreativeTypeName(ad.getCreativeType());
    }

    /**
     * True if any one of three conditions holds: expired, not active, or showAd already accepted.
     * For example, an ad shown once returns true even before its expiration delay passes.
     */
    public boolean isAdInvalidated() {
        return isAdExpiration.get() || !isActive() || showAdCalled.get();
    }

    public abstract boolean isLoaded();

    /**
     * Throws when requestAd has not supplied interstitial options or a listener, after the base
     * checks.
     */
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        Validate.checkNotNull(interstitialAdOptions, "Interstitial ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * Both fields are stored before internalRequestAd is called, so they are in place for the
     * request it starts.
     */
    public final void requestAd(@NonNull GfpInterstitialAdOptions interstitialAdOptions, @NonNull InterstitialAdapterListener adapterListener) {
        this.interstitialAdOptions = interstitialAdOptions;
        this.adapterListener = adapterListener;

        internalRequestAd();
    }

    @CallSuper
    public boolean showAd(@NonNull Activity activity) {
        adAttached();
        if (showAdCalled.get()) {
            adError(GfpError.createError(GfpErrorType.INTERSTITIAL_RENDERING_ERROR, "GFP_FAILED_TO_RENDER_INTERSTITIAL_AD",
                    getClass().getSimpleName().concat(" has already been tried or shown.")));
            return false;
        }
        expirationAction.cancel();
        showAdCalled.set(true);
        return true;
    }

    /**
     * Also cancels the pending expiration, so a stopped adapter does not later switch to expired.
     */
    @Override
    public void stopAllAction() {
        super.stopAllAction();
        expirationAction.cancel();
    }
}
