package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Events of a loaded ad and the failure of a load. Every callback does nothing unless overridden.
 */
public class AdEventListener {

    public void onAdClicked() {}

    public void onAdImpression() {}

    /** The load failed; the response info tells what was tried. */
    public void onError(@NonNull GfpError error, @Nullable GfpResponseInfo responseInfo) {}
}
