/*
 * Overlays an image file on the filter output. The image is decoded into a texture the first time
 * a texture is set, then each draw alpha-blends it into the destination using the filter's
 * transform as model matrix. If decoding fails nothing is drawn, and clearing textures drops the
 * image so it is loaded again.
 */
package com.linecorp.recorder.core

import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.linecorp.opengl.FrameBuffer
import com.linecorp.opengl.Texture
import com.linecorp.opengl.TextureFactory
import com.linecorp.opengl.filter.BasicMediaFilter
import com.linecorp.opengl.math.Matrix4F

class Texture2dMediaFilter(val filePath: String) : BasicMediaFilter() {
    private var texture: Texture? = null

    override fun onSetTexture(dstFrameBuffer: FrameBuffer, srcTexture: Texture) {
        super.onSetTexture(dstFrameBuffer, srcTexture)
        if (texture == null) {
            val bitmap = BitmapFactory.decodeFile(filePath)
            if (bitmap != null) {
                texture = TextureFactory.createFromBitmap(bitmap)
                bitmap.recycle()
            }
        }
    }

    override fun onDraw(dstFrameBuffer: FrameBuffer, srcTextureTransformMatrix: Matrix4F) {
        if (dstFrameBuffer == null || srcTextureTransformMatrix == null) {
            throw Error("dstFrameBuffer or srcTextureTransformMatrix should not be null.")
        }
        if (texture == null) {
            return
        }
        // draw the loaded texture over the output
        dstFrameBuffer.bind()
        GLES20.glEnable(GLES20.GL_BLEND)
        // ONE with ONE_MINUS_SRC_ALPHA matches premultiplied-alpha bitmaps.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        texture?.bind()

        program.setModelMatrix(transform.commit())
        program.draw(mesh)
    }

    override fun onClearTexture() {
        inputTexture = null
        texture = null
    }
}
