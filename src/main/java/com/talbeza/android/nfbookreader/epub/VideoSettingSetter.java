/*
 * A Runnable queued on the rendering thread that stores the video setting callback. The
 * controller's proxy reads this field on every call, so renderers that already exist see the
 * change.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.rendering.VideoSettingCallback;

final class VideoSettingSetter implements Runnable {
    final RenderingController controller;
    final VideoSettingCallback callback;

    VideoSettingSetter(RenderingController controller, VideoSettingCallback callback) {
        super();
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.controller.videoSettingCallback = this.callback;
    }
}
