package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import jp.quatenex.linemanga.android.ui.dradedex.DradeDexAdLoader$load$1;

import app.support.DispatchingCallback;

/**
 * Per-request state for a unified ad. The mediator, pending ad, loaded ad and listener are all
 * nullable, and readers check them.
 */
public final class UnifiedAdApi {

    public final Context context;

    @Nullable
    @VisibleForTesting
    public DradeDexAdLoader$load$1 adListener;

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
    public DispatchingCallback pendingAd;

    @VisibleForTesting
    public final HashSet requestedKeys;

    @Nullable
    @VisibleForTesting
    public DispatchingCallback loadedAd;

    public int state;

    public UnifiedAdApi(@NonNull Context context, @NonNull AdParam adParam) {
        this.context = context;
        this.adParam = adParam;
        this.requestedKeys = new HashSet();
        // A new instance starts in state 1 with no requested keys, no mediator and no pending or
        // loaded ad.
        this.state = 1;
    }
}
