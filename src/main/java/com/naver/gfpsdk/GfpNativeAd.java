/*
 * Abstract native ad offering a provider name, asset getters and the native API behind them.
 */
package com.naver.gfpsdk;

import com.naver.gfpsdk.mediation.NativeAssetProvider;
import com.naver.gfpsdk.mediation.NativeNormalApi;

public abstract class GfpNativeAd implements GfpAd, NativeAssetProvider {

    public abstract NativeNormalApi getNativeApi();
}
