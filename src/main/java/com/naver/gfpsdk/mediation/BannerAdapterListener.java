/*
 * Callbacks by which a banner adapter reports to the SDK, each naming the adapter that raised it;
 * as an AdapterLogListener it also receives the adapter's state logs.
 */
package com.naver.gfpsdk.mediation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.AdapterLogListener;

import java.util.Map;

/** What a banner adapter tells the SDK: the loaded view, its events and its errors. */
public interface BannerAdapterListener extends AdapterLogListener {

    void onAdClicked(@NonNull GfpBannerAdAdapter adapter);

    /**
     * Raised for the viewable impression, not for the rendered one.
     */
    void onAdImpression(@NonNull GfpBannerAdAdapter adapter);

    /**
     * GfpBannerAdAdapter calls this only while it is active and has a non-null view, after the ack
     * impression is reported.
     */
    void onAdLoaded(@NonNull GfpBannerAdAdapter adapter, @NonNull View adView, @Nullable GfpBannerAdSize bannerAdSize);

    void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull Map<String, String> adMeta);

    void onAdMuted(@NonNull GfpBannerAdAdapter adapter);

    void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter, GfpBannerAdSize adSize);

    void onLoadError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error);

    void onStartError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error);
}
