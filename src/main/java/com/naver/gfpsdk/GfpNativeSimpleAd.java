/*
 * Abstract simple native ad offering its provider name, its assets and its native simple API, plus
 * a callback for when one has loaded.
 */
package com.naver.gfpsdk;

import com.naver.gfpsdk.mediation.NativeSimpleApi;
import com.naver.gfpsdk.mediation.NativeSimpleAssetProvider;

public abstract class GfpNativeSimpleAd implements GfpAd, NativeSimpleAssetProvider {

    public abstract NativeSimpleApi getNativeSimpleApi();

    /** Told when a simple native ad has loaded. */
    public interface OnNativeSimpleAdLoadedListener {

        void onNativeSimpleAdLoaded(GfpNativeSimpleAd nativeSimpleAd);
    }
}
