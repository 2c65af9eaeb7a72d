/*
 * Native ad whose asset getters all forward to a NativeNormalApi, which CombinedAdapterStrategy
 * sets after a load together with the provider name. Until nativeApi is set, every asset getter
 * returns null instead of throwing, and getNativeApi and getAdProviderName return null too. No
 * mediator reference is held, so the provider name is whatever was copied in rather than a value
 * looked up on each call.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.gfpsdk.mediation.NativeNormalApi;

class GfpNativeAdImpl extends GfpNativeAd {
    /**
     * Null until a load delivers it. Every getter below checks it on each call, so replacing it
     * switches all assets at once.
     */
    @VisibleForTesting
    public NativeNormalApi nativeApi;
    // Set by the strategy together with nativeApi.
    public String adProviderName;

    /**
     * Creates an empty ad whose assets and provider name stay null until a load fills them.
     */
    public GfpNativeAdImpl() {}

    @Override
    public final String getAdProviderName() {
        // Returns the name copied at load time, not a live lookup through a mediator as the simple
        // native ad does.
        return this.adProviderName;
    }

    @Override
    public final NativeNormalApi getNativeApi() {
        return this.nativeApi;
    }

    @Override
    @Nullable
    public final AdStyleOption getAdStyleOption() {
        // This getter and every one after it follow the same rule: forward to nativeApi when it is
        // present, otherwise return null. Callers must therefore handle null before a load.
        return this.nativeApi != null ? this.nativeApi.getAdStyleOption() : null;
    }

    @Override
    public final String getAdvertiserName() {
        return this.nativeApi != null ? this.nativeApi.getAdvertiserName() : null;
    }

    @Override
    @Nullable
    public final LabelOption getAdvertiserNameWithOption() {
        return this.nativeApi != null ? this.nativeApi.getAdvertiserNameWithOption() : null;
    }

    @Override
    public final String getBody() {
        return this.nativeApi != null ? this.nativeApi.getBody() : null;
    }

    @Override
    @Nullable
    public final LabelOption getBodyWithOption() {
        return this.nativeApi != null ? this.nativeApi.getBodyWithOption() : null;
    }

    @Override
    public final String getCallToAction() {
        return this.nativeApi != null ? this.nativeApi.getCallToAction() : null;
    }

    @Override
    @Nullable
    public final LabelOption getCallToActionWithOption() {
        return this.nativeApi != null ? this.nativeApi.getCallToActionWithOption() : null;
    }

    @Override
    @Nullable
    public final Image getExtraImage(@NonNull String key) {
        // The key is passed through unchanged. With no API set the result is null whatever the
        // key.
        return this.nativeApi != null ? this.nativeApi.getExtraImage(key) : null;
    }

    @Override
    @Nullable
    public final String getExtraText(@NonNull String key) {
        return this.nativeApi != null ? this.nativeApi.getExtraText(key) : null;
    }

    @Override
    @Nullable
    public final LabelOption getExtraTextWithOption(@NonNull String key) {
        return this.nativeApi != null ? this.nativeApi.getExtraTextWithOption(key) : null;
    }

    @Override
    public final Image getIcon() {
        return this.nativeApi != null ? this.nativeApi.getIcon() : null;
    }

    @Override
    public final Image getImage() {
        return this.nativeApi != null ? this.nativeApi.getImage() : null;
    }

    @Override
    public final String getNotice() {
        return this.nativeApi != null ? this.nativeApi.getNotice() : null;
    }

    @Override
    @Nullable
    public final LabelOption getNoticeWithOption() {
        return this.nativeApi != null ? this.nativeApi.getNoticeWithOption() : null;
    }

    @Override
    public final String getSocialContext() {
        return this.nativeApi != null ? this.nativeApi.getSocialContext() : null;
    }

    @Override
    @Nullable
    public final LabelOption getSocialContextWithOption() {
        return this.nativeApi != null ? this.nativeApi.getSocialContextWithOption() : null;
    }

    @Override
    public final String getTitle() {
        return this.nativeApi != null ? this.nativeApi.getTitle() : null;
    }

    @Override
    @Nullable
    public final LabelOption getTitleWithOption() {
        return this.nativeApi != null ? this.nativeApi.getTitleWithOption() : null;
    }
}
