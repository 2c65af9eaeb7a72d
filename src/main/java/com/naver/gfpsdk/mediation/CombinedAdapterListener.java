package com.naver.gfpsdk.mediation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;

/** What a combined adapter tells the SDK: a loaded banner view or native api, its events and its errors. */
public interface CombinedAdapterListener {

    void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter, @NonNull View bannerAdView, @Nullable GfpBannerAdSize bannerAdSize);

    void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter, @NonNull NativeNormalApi nativeNormalApi);

    void onLoadError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error);

    void onStartError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error);

    void onAdImpression(@NonNull GfpCombinedAdAdapter adapter);

    void onAdClicked(@NonNull GfpCombinedAdAdapter adapter);
}
