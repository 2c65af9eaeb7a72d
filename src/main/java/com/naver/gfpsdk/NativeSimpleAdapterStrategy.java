/*
 * Connects a simple native ad adapter to the ad mediator for one request. start stores the
 * mediator, makes this object the adapter's log listener and requests an ad with the mutable
 * parameters; results come back through the listener callbacks. A loaded ad gets only the
 * adapter's simple API set, with no provider name, before the mediator is notified. Clicks and
 * impressions reach the request's event listener. Load errors reset the mediator's adapter, and
 * start errors and state logs go to the mediator. Muted and expandable events are ignored, and
 * every forwarding callback does nothing until a mediator has been stored.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.mediation.NativeSimpleAdMutableParam;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.mediation.GfpAdAdapter;
import com.naver.gfpsdk.mediation.GfpNativeSimpleAdAdapter;
import com.naver.gfpsdk.mediation.NativeSimpleAdapterListener;
import com.naver.gfpsdk.mediation.NativeSimpleApi;


final class NativeSimpleAdapterStrategy
        extends AdapterStrategy<GfpNativeSimpleAdAdapter>
        implements NativeSimpleAdapterListener {

    @NonNull
    public final NativeSimpleAdMutableParam mutableParam;

    @NonNull
    public final GfpNativeSimpleAdImpl nativeSimpleAd;

    public NativeSimpleAdapterStrategy(
            @NonNull GfpNativeSimpleAdAdapter adapter,
            @NonNull NativeSimpleAdMutableParam mutableParam,
            @NonNull GfpNativeSimpleAdImpl nativeSimpleAd
    ) {
        super(adapter);
        this.mutableParam = mutableParam;
        this.nativeSimpleAd = nativeSimpleAd;
    }

    @Override
    public final void start(@NonNull AdMediator mediator) {
        // Assigned before requestAd because each forwarding callback reads it and drops its event
        // while it is null.
        this.mediator = mediator;
        GfpAdAdapter currentAdapter = this.adapter;
        // Routes the adapter's state logs to onAdapterLog below.
        currentAdapter.setAdapterLogListener(this);
        ((GfpNativeSimpleAdAdapter) currentAdapter).requestAd(mutableParam, this);
    }

    @Override
    public final void onAdClicked(@NonNull GfpNativeSimpleAdAdapter adapter) {
        // Requires the mediator to be a UnifiedAdMediator, or the cast throws; if the mediator,
        // its API or the API's listener is null, the click is dropped.
        AdMediator mediator = this.mediator;
        if (mediator != null) {
            UnifiedAdApi adApi = ((UnifiedAdMediator) mediator).getUnifiedAdApi();
            if (adApi != null) {
                AdEventListener adListener = adApi.adListener;
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        }
    }

    @Override
    public final void onAdImpression(@NonNull GfpNativeSimpleAdAdapter adapter) {
        // An impression goes through the same null checks as a click.
        AdMediator mediator = this.mediator;
        if (mediator != null) {
            UnifiedAdApi adApi = ((UnifiedAdMediator) mediator).getUnifiedAdApi();
            if (adApi != null) {
                AdEventListener adListener = adApi.adListener;
                if (adListener != null) {
                    adListener.onAdImpression();
                }
            }
        }
    }

    @Override
    public final void onLoadError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {
        AdMediator mediator = this.mediator;
        // Only the adapter is reset; the error object is not forwarded.
        if (mediator != null) {
            ((UnifiedAdMediator) mediator).resetAdapter();
        }
    }

    @Override
    public final void onStartError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {
        AdMediator mediator = this.mediator;
        // The start error is handed to the mediator unchanged.
        if (mediator != null) {
            ((UnifiedAdMediator) mediator).onAdError(error);
        }
    }

    @Override
    public final void onAdLoaded(
            @NonNull GfpNativeSimpleAdAdapter adapter,
            @NonNull NativeSimpleApi nativeSimpleApi
    ) {
        // Stored on the ad before notifyAdLoaded so the mediator gets a fully populated ad.
        nativeSimpleAd.nativeSimpleApi = nativeSimpleApi;
        AdMediator mediator = this.mediator;
        if (mediator != null) {
            ((UnifiedAdMediator) mediator).notifyAdLoaded(nativeSimpleAd);
        }
    }

    @Override
    public final void onAdMuted(@NonNull GfpNativeSimpleAdAdapter adapter) {
        // No Operation
    }

    @Override
    public final void onAdapterLog(@NonNull StateLogCreator.AdapterStateLog adapterStateLog) {
        AdMediator mediator = this.mediator;
        // State logs are added to the mediator's log collection.
        if (mediator != null) {
            ((UnifiedAdMediator) mediator).addAdapterStateLog(adapterStateLog);
        }
    }

    /**
     * Expandable ad events are accepted but have no effect here.
     */
    @Override
    public final void onExpandableAdEvent(
            @NonNull GfpNativeSimpleAdAdapter adapter,
            @NonNull ExpandableAdEvent expandableAdEvent
    ) {
        // No Operation
    }
}
