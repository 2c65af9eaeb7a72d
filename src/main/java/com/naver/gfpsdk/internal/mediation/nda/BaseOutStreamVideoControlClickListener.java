/*
 * Routes a click on an out-stream video control to one of three static handlers on the control
 * view. The mode fixed at construction chooses the handler, so one listener class serves several
 * buttons.
 */
package com.naver.gfpsdk.internal.mediation.nda;

import android.view.View;

public final class BaseOutStreamVideoControlClickListener implements View.OnClickListener {

    /**
     * 0 selects playback, 1 selects rewind, and any other value selects mute.
     */
    public final int mode;

    public BaseOutStreamVideoControlClickListener(BaseOutStreamVideoControlView baseOutStreamVideoControlView,
                                                  int i) {
        this.mode = i;
        this.view = baseOutStreamVideoControlView;
    }
    public final BaseOutStreamVideoControlView view;

    @Override
    public final void onClick(View view) {
        // The clicked view is passed through unchanged, together with the control view that owns
        // it.
        switch (this.mode) {
            case 0:
                BaseOutStreamVideoControlView.onPlaybackClick(this.view, view);
                return;
            case 1:
                BaseOutStreamVideoControlView.onRewindClick(this.view, view);
                return;
            default:
                BaseOutStreamVideoControlView.onMuteClick(this.view, view);
                return;
        }
    }
}
