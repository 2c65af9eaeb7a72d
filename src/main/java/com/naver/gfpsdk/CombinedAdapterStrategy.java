/*
 * Connects one combined ad adapter to a unified mediator, a banner view and a native ad object.
 * start stores the mediator, registers for adapter logs and requests the ad. There are two load
 * results: a view is moved into the banner view, and a native API is put on the native ad object,
 * and each is handed to the mediator's notifyAdLoaded. Clicks and impressions reach the app's
 * AdEventListener through the mediator's unified API. A load error resets the adapter and a start
 * error becomes an ad error, here without logging. Callbacks do nothing while the mediator is
 * null.
 */
package com.naver.gfpsdk;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.util.ViewUtils;
import com.naver.gfpsdk.internal.mediation.UnifiedAdMutableParam;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.mediation.CombinedAdapterListener;
import com.naver.gfpsdk.mediation.GfpCombinedAdAdapter;
import com.naver.gfpsdk.mediation.NativeNormalApi;


class CombinedAdapterStrategy extends AdapterStrategy<GfpCombinedAdAdapter>
  implements CombinedAdapterListener {

  @NonNull
  public final UnifiedAdMutableParam mutableParam;

  @NonNull
  public final GfpBannerAdViewBase adView;

  @NonNull
  public final GfpNativeAdImpl nativeAd;

  public CombinedAdapterStrategy(
    @NonNull GfpCombinedAdAdapter adapter,
    @NonNull UnifiedAdMutableParam mutableParam,
    @NonNull GfpBannerAdViewBase adView,
    @NonNull GfpNativeAdImpl nativeAd
  ) {
    super(adapter);
    this.mutableParam = mutableParam;
    this.adView = adView;
    this.nativeAd = nativeAd;
  }

  @Override
  public final void onAdapterLog(@NonNull StateLogCreator.AdapterStateLog log) {
    AdMediator mediator = this.mediator;
    if (mediator != null) {
      ((UnifiedAdMediator) mediator).addAdapterStateLog(log);
    }
  }

  @Override
  public final void release() {
    super.release();
    // Only the banner view is cleared; the native ad object keeps its nativeApi and provider name
    // after release.
    adView.removeAllViews();
  }

  @Override
  public final void start(@NonNull AdMediator mediator) {
    // Set before requestAd so callbacks that follow the request are forwarded instead of being
    // dropped by the null checks.
    this.mediator = mediator;
    adapter.setAdapterLogListener(this);
    adapter.requestAd(mutableParam, this);
  }

  @Override
  public final void onAdClicked(@NonNull GfpCombinedAdAdapter adapter) {
    AdMediator mediator = this.mediator;
    if (mediator != null) {
      UnifiedAdApi unifiedAdApi = ((UnifiedAdMediator) mediator).getUnifiedAdApi();
      if (unifiedAdApi != null) {
        AdEventListener adListener = unifiedAdApi.adListener;
        if (adListener != null) {
          adListener.onAdClicked();
        }
      }
    }
  }

  @Override
  public final void onAdImpression(@NonNull GfpCombinedAdAdapter adapter) {
    AdMediator mediator = this.mediator;
    if (mediator != null) {
      UnifiedAdApi unifiedAdApi = ((UnifiedAdMediator) mediator).getUnifiedAdApi();
      if (unifiedAdApi != null) {
        AdEventListener adListener = unifiedAdApi.adListener;
        if (adListener != null) {
          adListener.onAdImpression();
        }
      }
    }
  }

  @Override
  public final void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter, @NonNull View adView, @Nullable GfpBannerAdSize bannerAdSize) {
    // Detached first because addView throws for a child that still has a parent.
    ViewUtils.removeFromParent(adView);

    final GfpBannerAdViewBase gfpBannerAdView = this.adView;
    gfpBannerAdView.setGravity(Gravity.CENTER);
    gfpBannerAdView.addView(adView);
    // A null size is stored as is, and the banner view's getBannerAdSize then returns null.
    gfpBannerAdView.bannerAdSize = bannerAdSize;

    AdMediator mediator = this.mediator;
    if (mediator != null) {
      ((UnifiedAdMediator) mediator).notifyAdLoaded(gfpBannerAdView);
    }
  }

  @Override
  public final void onLoadError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error) {
    AdMediator mediator = this.mediator;
    if (mediator != null) {
      ((UnifiedAdMediator) mediator).resetAdapter();
    }
  }

  @Override
  public final void onStartError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error) {
    // Unlike the banner strategy, the error goes to the mediator without a warning log.
    AdMediator mediator = this.mediator;
    if (mediator != null) {
      ((UnifiedAdMediator) mediator).onAdError(error);
    }
  }

  @Override
  public final void onAdLoaded(
    @NonNull GfpCombinedAdAdapter adapter,
    @NonNull NativeNormalApi nativeApi
  ) {
    final GfpNativeAdImpl nativeAd = this.nativeAd;
    // Both fields are filled before the mediator is notified, so the native ad's getters already
    // return the adapter's assets when it is passed on.
    nativeAd.nativeApi = nativeApi;
    // The provider name is copied from the adapter now, so the native ad can report it without
    // keeping a reference to the strategy.
    nativeAd.adProviderName = adapter.getAdProviderName();

    AdMediator mediator = this.mediator;
    if (mediator != null) {
      ((UnifiedAdMediator) mediator).notifyAdLoaded(nativeAd);
    }
  }
}
