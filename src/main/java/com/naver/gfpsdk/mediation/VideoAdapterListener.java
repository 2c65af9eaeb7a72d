/*
 * Callbacks by which a video ad adapter reports to the SDK, each naming the adapter that raised
 * it: a load result, two kinds of error, playback changes from start to completion or skip, and
 * clicks.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

/** What a video ad adapter tells the SDK: load and playback events and errors. */
public interface VideoAdapterListener {

    void onAdLoaded(@NonNull GfpVideoAdAdapter adapter);

    void onLoadError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError error);

    void onStartError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError error);

    void onAdStarted(@NonNull GfpVideoAdAdapter adapter);

    void onAdCompleted(@NonNull GfpVideoAdAdapter adapter);

    void onAdSkipped(@NonNull GfpVideoAdAdapter adapter);

    void onAdPaused(@NonNull GfpVideoAdAdapter adapter);

    void onAdResumed(@NonNull GfpVideoAdAdapter adapter);

    void onAdClicked(@NonNull GfpVideoAdAdapter adapter);
}
