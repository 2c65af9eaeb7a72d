/*
 * Drains and runs all pending tasks before drawing as VideoTrackMediaFilter does, and its
 * unsetTexture only sets texture to null.
 */
package com.linecorp.recorder.core

import com.linecorp.opengl.FrameBuffer
import com.linecorp.opengl.Texture
import com.linecorp.opengl.math.Matrix4F

class VideoTrackMediaFilterForCruiser : VideoTrackMediaFilter() {
  override fun onDraw(dstFrameBuffer: FrameBuffer, srcTextureTransformMatrix: Matrix4F) {
    while (!pendingTasks.isEmpty()) {
      (pendingTasks.poll() as Runnable?)?.run()
    }

    super.onDraw(dstFrameBuffer, srcTextureTransformMatrix)
  }

  override fun unsetTexture(dstFrameBuffer: FrameBuffer, srcTexture: Texture) {
    texture = null
  }
}
