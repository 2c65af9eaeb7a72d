/*
 * Draws the input texture into the destination frame buffer through the source texture transform.
 * The buffer is cleared to transparent black first. Nothing is drawn when no input texture is set.
 */
package com.linecorp.recorder.core

import android.opengl.GLES20
import com.linecorp.opengl.FrameBuffer
import com.linecorp.opengl.filter.BasicMediaFilter
import com.linecorp.opengl.math.Matrix4F

class ExternalEffectorMediaFilter() : BasicMediaFilter() {
  override fun onDraw(
      dstFrameBuffer: FrameBuffer,
      srcTextureTransformMatrix: Matrix4F
  ) {
    if (dstFrameBuffer == null || srcTextureTransformMatrix == null) {
      throw Error("dstFrameBuffer or srcTextureTransformMatrix should not be null.")
    }
    val mesh = mesh
    if (inputTexture != null) {
      // draw input texture to output
      dstFrameBuffer.bind()
      // Clearing first keeps earlier content from showing where the mesh does not cover.
      GLES20.glClearColor(0f, 0f, 0f, 0f)
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
      inputTexture!!.bind()
      program.setTexMatrix(srcTextureTransformMatrix)
      program.draw(mesh)
    }
  }
}
