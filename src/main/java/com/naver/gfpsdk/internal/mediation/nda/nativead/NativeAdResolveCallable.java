/*
 * Wraps native ad resolution in a Callable, with all inputs captured up front. The first
 * constructor prepares a normal native ad and sets mode 0. The second prepares a simple native ad
 * and sets mode 1. call() dispatches on that mode to the matching companion resolve method, passes
 * the captured values in that method's parameter order, and lets its NativeAdResolveException
 * propagate.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead;

import android.content.Context;

import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.GfpNativeSimpleAdOptions;
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam;
import com.naver.gfpsdk.internal.services.adcall.AdInfo;
import com.naver.gfpsdk.internal.services.adcall.AutoPlayConfig;

import java.util.concurrent.Callable;

public final class NativeAdResolveCallable implements Callable {
    public final int mode;
    public final AdInfo adInfo;
    public final Context context;
    public final AutoPlayConfig autoPlayConfig;
    public final VideoAdCommonParam param;
    /**
     * Holds GfpNativeAdOptions in mode 0 and GfpNativeSimpleAdOptions in mode 1, and call() casts
     * it back according to the mode.
     */
    public final Object options;

    public NativeAdResolveCallable(AdInfo adInfo, VideoAdCommonParam videoAdCommonParam,
                                   GfpNativeAdOptions gfpNativeAdOptions, AutoPlayConfig autoPlayConfig,
                                   Context context) {
        this.mode = 0;
        this.adInfo = adInfo;
        this.param = videoAdCommonParam;
        this.options = gfpNativeAdOptions;
        this.autoPlayConfig = autoPlayConfig;
        this.context = context;
    }

    /**
     * The parameter order differs from the other constructor and mirrors the argument order
     * NativeSimpleAd's resolve takes.
     */
    public NativeAdResolveCallable(GfpNativeSimpleAdOptions gfpNativeSimpleAdOptions, AdInfo adInfo,
                                   Context context, AutoPlayConfig autoPlayConfig,
                                   VideoAdCommonParam videoAdCommonParam) {
        this.mode = 1;
        this.options = gfpNativeSimpleAdOptions;
        this.adInfo = adInfo;
        this.context = context;
        this.autoPlayConfig = autoPlayConfig;
        this.param = videoAdCommonParam;
    }

    @Override
    public final Object call() throws NativeAdResolveException {
        // The result comes back as a raw Object, so callers must cast it to the ad type the mode
        // implies.
        switch (this.mode) {
            case 0:
                return NativeNormalAd.Companion.resolve(this.adInfo, this.param, (GfpNativeAdOptions) this.options, this.autoPlayConfig, this.context);
            default:
                return NativeSimpleAd.Companion.resolve((GfpNativeSimpleAdOptions) this.options, this.adInfo, this.context, this.autoPlayConfig, this.param);
        }
    }
}
