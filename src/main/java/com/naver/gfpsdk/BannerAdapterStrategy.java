/*
 * Connects one banner ad adapter to a unified mediator and a banner view. start stores the
 * mediator, registers for adapter logs and requests the ad, and the adapter then calls back here.
 * A loaded view is moved into the banner view and the mediator is told. Clicks and impressions
 * reach the app's AdEventListener through the mediator's unified API. A load error asks the
 * mediator to reset the adapter, while a start error is logged and reported as an ad error. Every
 * callback first reads the mediator and does nothing if it is null, as it is before start and
 * after release.
 */
package com.naver.gfpsdk;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.util.ViewUtils;
import com.naver.gfpsdk.internal.mediation.BannerAdMutableParam;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.mediation.BannerAdapterListener;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

import java.util.Map;


final class BannerAdapterStrategy extends AdapterStrategy<GfpBannerAdAdapter>
  implements BannerAdapterListener {

  @NonNull
  public final BannerAdMutableParam mutableParam;

  @NonNull
  public final GfpBannerAdViewBase adView;

  public BannerAdapterStrategy(
    @NonNull GfpBannerAdAdapter adapter,
    @NonNull BannerAdMutableParam mutableParam,
    @NonNull GfpBannerAdViewBase adView
  ) {
    super(adapter);
    this.mutableParam = mutableParam;
    this.adView = adView;
  }

  @Override
  public final void onAdapterLog(@NonNull StateLogCreator.AdapterStateLog log) {
    // The mediator is read once into a local so the check and the call use the same reference. It
    // must be a UnifiedAdMediator, because the cast throws otherwise.
    AdMediator mediator = this.mediator;
    if (mediator != null) {
      ((UnifiedAdMediator) mediator).addAdapterStateLog(log);
    }
  }

  @Override
  public final void release() {
    super.release();
    // Empties the banner view of the ad view that onAdLoaded added, after the adapter itself has
    // been destroyed.
    adView.removeAllViews();
  }

  @Override
  public final void start(@NonNull AdMediator mediator) {
    // Set first so that callbacks arriving once the request is made are forwarded rather than
    // dropped by the null checks.
    this.mediator = mediator;
    adapter.setAdapterLogListener(this);
    adapter.requestAd(mutableParam, this);
  }

  @Override
  public final void onAdClicked(@NonNull GfpBannerAdAdapter adapter) {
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
  public final void onAdImpression(@NonNull GfpBannerAdAdapter adapter) {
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
  public final void onAdLoaded(@NonNull GfpBannerAdAdapter adapter, @NonNull View adView, @Nullable GfpBannerAdSize bannerAdSize) {
    // addView throws for a child that already has a parent, so the adapter's view is detached from
    // any current parent first.
    ViewUtils.removeFromParent(adView);

    final GfpBannerAdViewBase gfpBannerAdView = this.adView;
    gfpBannerAdView.setGravity(Gravity.CENTER);
    gfpBannerAdView.addView(adView);
    // The size may be null, and getBannerAdSize then returns null until onAdSizeChanged stores
    // one.
    gfpBannerAdView.bannerAdSize = bannerAdSize;

    AdMediator mediator = this.mediator;
    if (mediator != null) {
      ((UnifiedAdMediator) mediator).notifyAdLoaded(gfpBannerAdView);
    }
  }

  @Override
  public final void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull Map<String, String> adMeta) {
  }

  @Override
  public final void onAdMuted(@NonNull GfpBannerAdAdapter adapter) {
  }

  @Override
  public final void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter, GfpBannerAdSize adSize) {
    // Only the stored size is replaced; the view's layout is not touched here.
    adView.bannerAdSize = adSize;
  }

  @Override
  public final void onLoadError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error) {
    AdMediator mediator = this.mediator;
    if (mediator != null) {
      ((UnifiedAdMediator) mediator).resetAdapter();
    }
  }

  @Override
  public final void onStartError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error) {
    // The order must match the placeholders in the format string: code fills %d, then sub-code and
    // message fill the two %s.
    Object[] args = new Object[]{
      error.getErrorCode(),
      error.getErrorSubCode(),
      error.getErrorMessage()
    };

    // Start errors are logged before being passed on, but load errors are not logged and go to
    // resetAdapter instead.
    NasLogger.Companion.warn("GfpBannerAdViewBase", "adError: code[%d] subCode[%s] message[%s]", args);

    AdMediator mediator = this.mediator;
    if (mediator != null) {
      ((UnifiedAdMediator) mediator).onAdError(error);
    }
  }
}
