/*
 * Connects a native ad adapter to the ad mediator for one request. start records the mediator,
 * registers this object as the adapter's log listener and asks the adapter for an ad with the
 * mutable parameters; the adapter then reports back through the callbacks here. Clicks and
 * impressions go to the request's event listener. A load puts the adapter's API and provider name
 * onto the shared native ad before the mediator is told. Errors and state logs go to the mediator,
 * and each forwarding callback does nothing while no mediator is set.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.mediation.NativeAdMutableParam;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.mediation.GfpAdAdapter;
import com.naver.gfpsdk.mediation.GfpNativeAdAdapter;
import com.naver.gfpsdk.mediation.NativeAdapterListener;
import com.naver.gfpsdk.mediation.NativeNormalApi;


final class NativeAdapterStrategy
        extends AdapterStrategy<GfpNativeAdAdapter>
        implements NativeAdapterListener {

    @NonNull
    public final NativeAdMutableParam mutableParam;

    @NonNull
    public final GfpNativeAdImpl nativeAd;

    public NativeAdapterStrategy(
            @NonNull GfpNativeAdAdapter adapter,
            @NonNull NativeAdMutableParam mutableParam,
            @NonNull GfpNativeAdImpl nativeAd
    ) {
        super(adapter);
        this.mutableParam = mutableParam;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void start(@NonNull AdMediator mediator) {
        // Set before requestAd so that callbacks arriving during the request, which read this
        // field, reach the mediator instead of being dropped.
        this.mediator = mediator;
        GfpAdAdapter currentAdapter = this.adapter;
        // Routes the adapter's state logs to onAdapterLog below.
        currentAdapter.setAdapterLogListener(this);
        ((GfpNativeAdAdapter) currentAdapter).requestAd(mutableParam, this);
    }

    @Override
    public final void onAdClicked(@NonNull GfpNativeAdAdapter adapter) {
        // The mediator is cast to UnifiedAdMediator, so any other mediator type throws
        // ClassCastException; a null mediator, API or listener silently drops the click.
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
    public final void onAdImpression(@NonNull GfpNativeAdAdapter adapter) {
        // Same null chain as onAdClicked: the impression is lost if any link is missing.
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
    public final void onLoadError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error) {
        AdMediator mediator = this.mediator;
        // A load error only resets the mediator's adapter; the error object itself is not passed
        // on.
        if (mediator != null) {
            ((UnifiedAdMediator) mediator).resetAdapter();
        }
    }

    @Override
    public final void onStartError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error) {
        AdMediator mediator = this.mediator;
        // Start errors reach the mediator together with the error.
        if (mediator != null) {
            ((UnifiedAdMediator) mediator).onAdError(error);
        }
    }

    @Override
    public final void onAdLoaded(@NonNull GfpNativeAdAdapter adapter, @NonNull NativeNormalApi nativeAdApi) {
        // Both fields are filled before notifyAdLoaded so the mediator receives a populated ad.
        nativeAd.nativeApi = nativeAdApi;
        nativeAd.adProviderName = adapter.getAdProviderName();
        AdMediator mediator = this.mediator;
        if (mediator != null) {
            ((UnifiedAdMediator) mediator).notifyAdLoaded(nativeAd);
        }
    }

    @Override
    public final void onAdMuted(@NonNull GfpNativeAdAdapter adapter) {
        // No Operation
    }

    @Override
    public final void onAdapterLog(@NonNull StateLogCreator.AdapterStateLog adapterStateLog) {
        AdMediator mediator = this.mediator;
        // State logs from the adapter are handed to the mediator to collect.
        if (mediator != null) {
            ((UnifiedAdMediator) mediator).addAdapterStateLog(adapterStateLog);
        }
    }
}
