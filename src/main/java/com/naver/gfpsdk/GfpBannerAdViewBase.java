package com.naver.gfpsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.gfpsdk.internal.EventUrlLogListener;
import com.naver.gfpsdk.internal.StateLogListener;
import com.naver.gfpsdk.internal.mediation.BannerAdMutableParam;
import com.naver.gfpsdk.mediation.GfpAdAdapter;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Banner container. A non-null mediator means it was loaded through a loader, and the setters
 * below then refuse changes.
 */
public abstract class GfpBannerAdViewBase extends RelativeLayout implements GfpAd {
  public UnifiedAdMediator mediator;
  public AdParam adParam;

  @VisibleForTesting
  public GfpBannerAdOptions bannerAdOptions;
  @VisibleForTesting
  public GfpBannerAdSize bannerAdSize;
  @VisibleForTesting
  public long timeoutMillis;

  @NonNull
  public abstract BannerAdMutableParam getMutableParam();

  public GfpBannerAdViewBase(Context context) {
    super(context);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The touch is reported first. The normal dispatch result is still returned, so handling is
    // unchanged.
    DetectTouchUtils.viewOnTouch("com.naver", this, ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (1 == 0) {
      setMeasuredDimension(0, 0);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public void setAdListener(BannerAdListener listener) {
    // Throws only once a mediator is attached.
    if (mediator != null) {
      throw new UnsupportedOperationException(
        "Method not available in GfpBannerAdView loaded through GfpAdLoader.");
    }
  }

  public void setStateLogListener(StateLogListener listener) {
    // No op.
  }

  public void setEventUrlLogListener(EventUrlLogListener listener) {
    // No op.
  }

  /**
   * <p>
   * This is an optional method for setting the summary information of the ad to be displayed.
   * Refer to {@link AdParam} for more details. </p>
   *
   * <p>NOTE: This method is not available in a GfpBannerAdView loaded through a GfpAdLoader.</p>
   *
   * @param adParam An AdParam object that contains the summarized information of the ad to be displayed
   */
  public void setAdParam(@NonNull AdParam adParam) {
    // Rejected after a mediator is attached, so parameters cannot change under an active load.
    if (mediator != null) {
      throw new UnsupportedOperationException(
        "Method not available in GfpBannerAdView loaded through GfpAdLoader.");
    }
    this.adParam = adParam;
  }

  public AdParam getAdParam() {
    return adParam;
  }

  /**
   * <p>
   * This is an optional method for setting the ad options for displaying banner ads. Refer to
   * {@link GfpBannerAdOptions} for more details.</p>
   *
   * <p> NOTE: This method is not available in a GfpBannerAdView loaded through a GfpAdLoader.</p>
   *
   * @param bannerAdOptions A GfpBannerAdOptions object that sets the behavior of the layout
   *                        containing the banner ad view.
   */
  public void setBannerAdOptions(@NonNull GfpBannerAdOptions bannerAdOptions) {
    if (mediator != null) {
      throw new UnsupportedOperationException(
        "Method not available in GfpBannerAdView loaded through GfpAdLoader.");
    }
    this.bannerAdOptions = bannerAdOptions;
  }

  /**
   * <p>
   * This method gets the banner ad size information of the banner ad view.
   * Refer to {@link GfpBannerAdSize} for more details.
   *
   * @return {@link GfpBannerAdSize} object that contains banner ad size info
   */
  public GfpBannerAdSize getBannerAdSize() {
    return bannerAdSize;
  }


  /**
   * <p>
   * This is an optional method for setting the timeout value when requesting an ad.
   *
   * NOTE: This method is not available in a GfpBannerAdView loaded through a GfpAdLoader.
   *
   * @param timeoutMillis The timeout in milliseconds
   */
  public void setTimeoutMillis(@IntRange(from = 0) long timeoutMillis) {
    // Rejected after a mediator is attached. Default is 0 until set.
    if (mediator != null) {
      throw new UnsupportedOperationException(
        "Method not available in GfpBannerAdView loaded through GfpAdLoader.");
    }
    this.timeoutMillis = timeoutMillis;
  }

  /**
   * <p> This is a method for getting the timeout value when requesting an ad. </p>
   *
   * @return The timeout in milliseconds
   */
  public long getTimeoutMillis() {
    return this.timeoutMillis;
  }


  /**
   * <p> This is a method for getting the ad options for displaying banner ads. </p>
   *
   * @return The ad options, created with a fixed layout type if none were set.
   */
  public GfpBannerAdOptions getBannerAdOptions() {
    // A FIXED default is created lazily and cached, so repeated calls return the same object.
    if (this.bannerAdOptions == null) {
      GfpBannerAdOptions.Builder builder = new GfpBannerAdOptions.Builder();
      builder.layoutType = BannerViewLayoutType.FIXED;
      this.bannerAdOptions = new GfpBannerAdOptions(builder);
    }
    return bannerAdOptions;
  }

  /**
   * <p> This method is to get the response information of the Ad. </p>
   *
   * @return Response info object
   */
  public GfpResponseInfo getResponseInfo() {
    UnifiedAdMediator mediator = this.mediator;
    // Null until a mediator is attached.
    return mediator != null ? mediator.buildResponseInfo() : null;
  }

  /**
   * <p> This method is to get the ad provider name.</p>
   *
   * @return Ad Provider name
   */
  @Override
  public String getAdProviderName() {
    final UnifiedAdMediator mediator = this.mediator;
    // Null before a mediator is attached, or before a strategy is chosen.
    if (mediator == null) {
      return null;
    }
    final AdapterProcessor adapterProcessor = mediator.getAdapterProcessor();
    final AdapterStrategy<? extends GfpAdAdapter> adapterStrategy =
      adapterProcessor.adapterStrategy;
    return adapterStrategy == null ? null : adapterStrategy.adapter.getAdProviderName();
  }
}
