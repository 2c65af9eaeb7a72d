/*
 * Forwards an ad-mute status change to the renderer that owns the mute view, choosing the target
 * by the mode given at construction.
 */
package com.naver.gfpsdk.internal.mediation.nda;

import com.naver.gfpsdk.internal.mediation.nda.admute.AdMuteStatus;
import com.naver.gfpsdk.internal.mediation.nda.admute.NdaAdMuteView;
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeAdRenderer;

public final class RendererStatusChangeCallback implements NdaAdMuteView.StatusChangeCallback {
    /**
     * Mode 0 treats the renderer as a MediaRenderer, and any other value treats it as a
     * NativeAdRenderer.
     */
    public final int mode;

    public RendererStatusChangeCallback(BaseAdRenderer baseAdRenderer, int i) {
        this.mode = i;
        this.renderer = baseAdRenderer;
    }
    public final BaseAdRenderer renderer;

    @Override
    public final void onStatusChanged(AdMuteStatus adMuteStatus) {
        // The cast happens here, so a renderer whose type does not match its mode fails with
        // ClassCastException on the first status change.
        switch (this.mode) {
            case 0:
                MediaRenderer.forwardAdMuteStatusChanged((MediaRenderer) this.renderer, adMuteStatus);
                return;
            default:
                NativeAdRenderer.dispatchAdMuteStatus((NativeAdRenderer) this.renderer, adMuteStatus);
                return;
        }
    }
}
