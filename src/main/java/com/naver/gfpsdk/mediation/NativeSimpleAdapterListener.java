package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.ExpandableAdEvent;
import com.naver.gfpsdk.GfpError;

/**
 * Observer for Native Simple Ad events.
 */
public interface NativeSimpleAdapterListener {

    /**
     * Called when Native Simple Ad adapter succeeds to load a NativeSimpleApi which has native asset.
     *
     * @param nativeAdAdapter native simple ad adapter
     * @param api native simple callable which has a native ad asset and control things like click event
     */
    void onAdLoaded(@NonNull GfpNativeSimpleAdAdapter nativeAdAdapter, @NonNull NativeSimpleApi api);

    /**
     * Called when Native Simple Ad adapter fails to load.
     *
     * @param nativeAdAdapter native simple ad adapter
     * @param gfpError error which contains given error type
     */
    void onLoadError(@NonNull GfpNativeSimpleAdAdapter nativeAdAdapter,
            @NonNull GfpError gfpError);

    /**
     * Called when native simple ad adapter fails to render a ad on the screen.
     *
     * @param nativeAdAdapter native simple ad adapter
     * @param gfpError error which contains given error type
     */
    void onStartError(@NonNull GfpNativeSimpleAdAdapter nativeAdAdapter,
            @NonNull GfpError gfpError);

    /**
     * Called when native simple ad adapter make a native ad impression.
     *
     * @param nativeAdAdapter native simple ad adapter
     */
    void onAdImpression(@NonNull GfpNativeSimpleAdAdapter nativeAdAdapter);

    /**
     * Called when native simple ad adapter is clicked.
     *
     * @param nativeAdAdapter native simple ad adapter
     */
    void onAdClicked(@NonNull GfpNativeSimpleAdAdapter nativeAdAdapter);

    /**
     * Called when the ad of the native simple ad adapter is muted.
     *
     * @param nativeAdAdapter native simple ad adapter
     */
    void onAdMuted(@NonNull GfpNativeSimpleAdAdapter nativeAdAdapter);

    /**
     * Called when the native simple ad adapter raises an expandable ad event.
     *
     * @param nativeAdAdapter native simple ad adapter
     * @param event expandable ad event
     */
    void onExpandableAdEvent(@NonNull GfpNativeSimpleAdAdapter nativeAdAdapter,
            @NonNull ExpandableAdEvent event);
}
