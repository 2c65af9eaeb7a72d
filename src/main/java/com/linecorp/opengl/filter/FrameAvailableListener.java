/*
 * Counts each frame its SurfaceTexture reports on the manager's pendingFrameCount and asks the
 * manager's renderer to schedule a render, so updateTransformMatrix later latches that many
 * frames.
 */
package com.linecorp.opengl.filter;

import android.graphics.SurfaceTexture;

class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final VirtualSurfaceManager manager;

    public FrameAvailableListener(VirtualSurfaceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        VirtualSurfaceManager manager = this.manager;
        manager.pendingFrameCount++;
        manager.renderer.scheduleRender(1);
    }
}
