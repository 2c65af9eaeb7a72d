package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

/** What a native (normal) ad adapter tells the SDK: the loaded api, its events and its errors. */
public interface NativeAdapterListener {

    void onAdLoaded(@NonNull GfpNativeAdAdapter adapter, @NonNull NativeNormalApi nativeNormalApi);

    void onLoadError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error);

    void onStartError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error);

    void onAdImpression(@NonNull GfpNativeAdAdapter adapter);

    void onAdClicked(@NonNull GfpNativeAdAdapter adapter);

    void onAdMuted(@NonNull GfpNativeAdAdapter adapter);
}
