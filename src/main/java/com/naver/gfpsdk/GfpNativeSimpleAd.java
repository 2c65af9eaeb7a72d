package com.naver.gfpsdk;

import com.naver.gfpsdk.mediation.NativeSimpleApi;
import com.naver.gfpsdk.mediation.NativeSimpleAssetProvider;

public abstract class GfpNativeSimpleAd implements GfpAd, NativeSimpleAssetProvider {

    /**
     * May return null before an ad is loaded.
     */
    public abstract NativeSimpleApi getNativeSimpleApi();
}
