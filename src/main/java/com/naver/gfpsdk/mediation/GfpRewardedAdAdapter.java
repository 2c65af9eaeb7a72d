/*
 * Base class for rewarded-ad adapters. Subclasses wrap a provider's rewarded ad and call the final
 * ad* methods as provider events arrive. While the adapter is active, each of these records a
 * state log, sends a matching report through the event reporter and, for most events, forwards to
 * the rewarded listener. requestAd stores the options, listener and click handler before starting
 * the request, and preRequestAd checks the options and listener. After a load, a one-shot action
 * can mark the ad expired; showAd cancels it, and isAdInvalidated combines the expired, inactive
 * and already-shown flags.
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
import com.naver.gfpsdk.GfpRewardItem;
import com.naver.gfpsdk.GfpRewardedAdOptions;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.EventReporterQueries;
import com.naver.gfpsdk.internal.mediation.RewardedAdMutableParam;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GfpRewardedAdAdapter extends GfpAdAdapter {

    private static final String LOG_TAG = GfpRewardedAdAdapter.class.getSimpleName();

    /**
     * Sentinel for getExpirationDelay meaning there is no expiry timer: adLoaded schedules nothing
     * when the delay equals -1.
     */
    protected static final Long INVALID_EXPIRE_TIME = -1L;
    /**
     * Reuses the same -1 sentinel under an elapsed-time name.
     */
    protected static final Long INVALID_ELAPSED_TIME = INVALID_EXPIRE_TIME;

    /**
     * Set by requestAd from the mutable param; preRequestAd rejects a null value.
     */
    protected GfpRewardedAdOptions rewardedAdOptions;
    @VisibleForTesting
    RewardedAdapterListener adapterListener;
    /**
     * Set once showAd passes its check; a later showAd then fails with a rendering error, and
     * isAdInvalidated reports true.
     */
    protected AtomicBoolean showAdCalled = new AtomicBoolean(false);

    /**
     * Set by onExpired or adExpired and never cleared here, so an expired adapter stays
     * invalidated.
     */
    final AtomicBoolean isAdExpiration = new AtomicBoolean(false);
    @VisibleForTesting
    final OneTimeAction expirationAction = new OneTimeAction(new Handler(Looper.getMainLooper()));

    /**
     * Static entry point to the private onExpired, so code outside the instance can expire it.
     */
    public static void expireAd(GfpRewardedAdAdapter rewardedAdAdapter) {
        rewardedAdAdapter.onExpired();
    }

    /**
     * Only logs and sets the flag; the listener is not notified, so expiry is seen through
     * isAdInvalidated.
     */
    private void onExpired() {
        NasLogger.Companion.warn(LOG_TAG, getClass().getSimpleName() + " expired since it was not shown within "
                + getExpirationDelay() + " seconds of it being loaded.");
        isAdExpiration.set(true);
    }

    public GfpRewardedAdAdapter(
            @NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull Ad ad,
            @NonNull EventReporter eventReporter,
            @NonNull Bundle extraParameters
    ) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    @NonNull
    public abstract Long getExpirationDelay();

    public abstract boolean isLoaded();

    @CallSuper
    public boolean showAd(Activity activity) {
        adAttached();
        // Second and later calls report REWARDED_RENDERING_ERROR through adError and return false
        // without touching the timer.
        if (showAdCalled.get()) {
            adError(GfpError.createError(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_REWARDED_AD",
                    getClass().getSimpleName() + " has already been tried or shown."
            ));
            return false;
        }
        expirationAction.cancel();
        showAdCalled.set(true);
        return true;
    }

    /**
     * Records both the ATTACHED state and the RENDERED major state, then reports attached with the
     * creative type; when inactive it only logs.
     */
    public final void adAttached() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adAttached"));
        if (isActive()) {
            saveStateLog("ATTACHED");
            saveMajorStateLog("RENDERED");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setCreativeType(getCreativeType());
            eventReporter.reportAttached(builder.build());
        }
    }

    /**
     * Reports completion and passes the reward item unchanged to the listener's onAdCompleted.
     */
    public final void adCompleted(@NonNull GfpRewardItem reward) {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage(String.format(
                Locale.getDefault(),
                "adCompleted: type[%s], amount[%d]",
                reward.getType(),
                1
        )));
        if (isActive()) {
            saveStateLog("COMPLETED");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setCreativeType(getCreativeType());
            eventReporter.reportCompleted(builder.build());
            getAdapterListener().onAdCompleted(this, reward);
        }
    }

    /**
     * Reports the ack impression with the load response time and the ad-call response time from
     * extras (Bundle.getLong gives 0 if the key is absent), notifies the listener, then arms
     * expiry. Example: a delay of 3600 schedules the expiry action, while a delay of -1 schedules
     * nothing and the ad never expires by timer.
     */
    public final void adLoaded() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveMajorStateLog("LOADED");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setResponseTimeMillis(getAckImpressionTimeMillis());
            builder.setCreativeType(getCreativeType());
            builder.setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"));
            builder.setEventTrackingStatType(EventTrackingStatType.NORMAL);
            eventReporter.reportAckImpression(builder.build());
            getAdapterListener().onAdLoaded(this);
            // Marks the ad as expired once the expiration delay has passed without it being shown.
            if (getExpirationDelay().longValue() != INVALID_EXPIRE_TIME) {
                // Scheduled only after the listener has been told of the load.
                expirationAction.schedule(getExpirationDelay(),
                        new AdapterOneTimeActionCallback(this, 2));
            }
        }
    }

    /**
     * Only records REQUESTED_TO_PROVIDER; nothing is reported or forwarded.
     */
    public final void adRequested() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adRequested"));
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER");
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
            builder.setCreativeType(getCreativeType());
            eventReporter.reportRenderedImpression(builder.build());
            getAdapterListener().onAdStarted(this);
        }
    }

    /**
     * Reports the viewable impression; the listener is not notified.
     */
    public final void adViewableImpression() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setCreativeType(getCreativeType());
            eventReporter.reportViewableImpression(builder.build());
        }
    }

    /**
     * This method indicates that the ad has been clicked.
     *
     * Fires a click event.
     */
    @Override
    public final void adClicked() {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adClicked"));
        if (isActive()) {
            // Base click handling runs only while active, ahead of the state log, the report and
            // the listener.
            super.adClicked();
            saveStateLog("CLICKED");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setCreativeType(getCreativeType());
            eventReporter.reportClicked(builder.build());
            getAdapterListener().onAdClicked(this);
        }
    }

    /**
     * elapsedTime is passed into the closed report as given.
     */
    public final void adClosed(Long elapsedTime) {
        NasLogger.Companion.info(LOG_TAG, createEventLogMessage("adClosed"));
        if (isActive()) {
            saveStateLog("CLOSED");
            EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
            builder.setCreativeType(getCreativeType());
            builder.setElapsedTimeMillis(elapsedTime);
            eventReporter.reportClosed(builder.build());
            getAdapterListener().onAdClosed(this);
        }
    }

    /**
     * Sets the expired flag without cancelling the timer; overrides must call super so the flag is
     * set.
     */
    @CallSuper
    public void adExpired() {
        isAdExpiration.set(true);
    }

    @Override
    public void adLoadError(@NonNull GfpError gfpError) {
        EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
        builder.setResponseTimeMillis(getLoadErrorTimeMillis());
        builder.setError(gfpError);
        builder.setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"));
        eventReporter.reportLoadError(builder.build());
        getAdapterListener().onAdFailedToLoad(this, gfpError);
    }

    @Override
    public void adStartError(@NonNull GfpError gfpError) {
        EventReporterQueries.Builder builder = new EventReporterQueries.Builder();
        builder.setResponseTimeMillis(getStartErrorTimeMillis());
        builder.setError(gfpError);
        builder.setAdCallResTimeMillis(extraParameters.getLong("adcall_response_time"));
        eventReporter.reportStartError(builder.build());
        getAdapterListener().onAdFailedToShow(this, gfpError);
    }

    @Override
    public void stopAllAction() {
        super.stopAllAction();
        expirationAction.cancel();
    }

    @Override
    public void destroy() {
        super.destroy();
        expirationAction.cancel();
        adapterListener = null;
    }

    @Override
    @CallSuper
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        Validate.checkNotNull(rewardedAdOptions, "Rewarded ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * Fields are assigned before internalRequestAd so that the request path and preRequestAd see
     * them.
     */
    public final void requestAd(
            @NonNull RewardedAdMutableParam rewardedAdMutableParam,
            @NonNull RewardedAdapterListener adapterListener
    ) {
        this.rewardedAdOptions = rewardedAdMutableParam.getRewardedAdOptions();
        this.adapterListener = adapterListener;
        this.clickHandler = rewardedAdMutableParam.getClickHandler();
        internalRequestAd();
    }

    /**
     * Maps the ad's creative type name to the enum; used in every non-error report query.
     */
    public CreativeType getCreativeType() {
        return CreativeType.valueOfCreativeTypeName(ad.getCreativeType());
    }

    /**
     * True once expired, inactive or already shown; false only for an active, unshown, unexpired
     * ad.
     */
    public boolean isAdInvalidated() {
        return isAdExpiration.get() || !isActive() || showAdCalled.get();
    }

    /**
     * Lazily installs a listener whose methods do nothing, so event methods can call it without a
     * null check; it is stored in the field until destroy clears it.
     */
    public final RewardedAdapterListener getAdapterListener() {
        if (null == adapterListener) {
            adapterListener = new RewardedAdapterListener() {
                @Override
                public void onAdFailedToLoad(@NonNull GfpRewardedAdAdapter rewardedAdAapter,
                        @NonNull GfpError gfpError) {
                }

                @Override
                public void onAdLoaded(@NonNull GfpRewardedAdAdapter rewardedAdAapter) {
                }

                @Override
                public void onAdFailedToShow(@NonNull GfpRewardedAdAdapter rewardedAdAapter,
                        @NonNull GfpError gfpError) {
                }

                @Override
                public void onAdStarted(@NonNull GfpRewardedAdAdapter rewardedAdAapter) {
                }

                @Override
                public void onAdCompleted(@NonNull GfpRewardedAdAdapter rewardedAdAapter,
                        @NonNull GfpRewardItem reward) {
                }

                @Override
                public void onAdClicked(@NonNull GfpRewardedAdAdapter rewardedAdAapter) {
                }

                @Override
                public void onAdClosed(@NonNull GfpRewardedAdAdapter rewardedAdAapter) {
                }
            };
        }
        return adapterListener;
    }
}
