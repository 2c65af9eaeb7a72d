/*
 * Holds per-frame rendering state for one video track: at construction it copies the rotated
 * source size, output size and both rotation values from TextureRenderingData, and it loads the
 * native EGL renderer library. It also holds a 4×4 transform matrix and nullable GL objects
 * (texture, frame buffers, filters, swapper). checkGlError turns a pending GL error into an
 * exception.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import android.opengl.GLES20
import com.linecorp.multimedia.transcoding.info.decoration.VideoDecorationRenderInfo
import com.linecorp.multimedia.transcoding.lib.cruiser.engine.renderer.TextureRenderingData
import com.linecorp.opengl.MainFrameBuffer
import com.linecorp.opengl.Texture
import com.linecorp.opengl.TextureFrameBuffer
import com.linecorp.opengl.jni.EGLRendererJNI
import com.linecorp.opengl.util.FrameBufferSwapper
import com.linecorp.recorder.core.TextureAnimated2dMediaFilter
import com.linecorp.recorder.core.VideoTrackMediaFilterForCruiser

internal class TextureRender(
    textureRenderingData: TextureRenderingData,
    videoDecorationRenderInfo: VideoDecorationRenderInfo?
) {
    private val width =
        textureRenderingData.srcRotatedWidth
    private val height =
        textureRenderingData.srcRotatedHeight
    private val outputWidth =
        textureRenderingData.dstWidth
    private val outputHeight =
        textureRenderingData.dstHeight
    private val rotation =
        textureRenderingData.srcRotationDegrees
    /**
     * flags holds the destination rotation in degrees, while rotation holds the source rotation.
     */
    private val flags =
        textureRenderingData.dstRotationDegrees

    /**
     * Sixteen floats, the size of a 4×4 GL matrix.
     */
    private val transformMatrix = FloatArray(16)
    private var cruiserFilter: VideoTrackMediaFilterForCruiser? = VideoTrackMediaFilterForCruiser()
    private var texture: Texture? = null
    private var mainFrameBuffer: MainFrameBuffer? = null
    private var textureFrameBuffer: TextureFrameBuffer? = null
    private var animatedFilters: ArrayList<TextureAnimated2dMediaFilter>? = null
    private var frameBufferSwapper: FrameBufferSwapper? = null

    init {
        EGLRendererJNI.loadLibrary()
    }


    companion object {

        /**
         * Reads one error flag from the current GL context and throws with the operation name and
         * code; it must run on the thread that owns that context.
         */
        fun checkGlError(op: String) {
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) {
                throw RuntimeException("$op: glError $error")
            }
        }
    }
}
