package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.HashSet;


/**
 * Per-request state for a unified ad. The mediator and the listeners are all nullable, and readers
 * check them. state holds the requested ad types as bits: 2 banner, 4 native, 8 simple native.
 */
public final class UnifiedAdApi {

    public final Context context;

    @Nullable
    @VisibleForTesting
    public AdEventListener adListener;

    @VisibleForTesting
    public AdParam adParam;

    @VisibleForTesting
    public GfpBannerAdOptions bannerOptions;

    @VisibleForTesting
    public GfpNativeSimpleAdOptions nativeSimpleOptions;

    @Nullable
    @VisibleForTesting
    public UnifiedAdMediator mediator;

    @Nullable
    @VisibleForTesting
    public GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener nativeSimpleAdListener;

    @VisibleForTesting
    public final HashSet<Class<?>> adapterClasses;

    @Nullable
    @VisibleForTesting
    public BannerAdListener bannerAdListener;

    public int state;

    public UnifiedAdApi(@NonNull Context context, @NonNull AdParam adParam) {
        this.context = context;
        this.adParam = adParam;
        this.adapterClasses = new HashSet<>();
        // A new instance starts in state 1 with no adapter classes, no mediator and no listeners.
        this.state = 1;
    }
}
