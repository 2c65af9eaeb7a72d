/*
 * Draws an animated overlay from a directory of frame images, ordered by file name, at the
 * decoration's size, rotation and translation. advanceFrame steps the frame index by media time
 * using per-frame durations and wraps to the first frame. onDraw decodes the selected frame into a
 * new texture on every draw and deletes the previous texture. Without calls to advanceFrame the
 * first frame repeats.
 */
package com.linecorp.recorder.core

import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.linecorp.opengl.FrameBuffer
import com.linecorp.opengl.Texture
import com.linecorp.opengl.TextureFactory
import com.linecorp.opengl.filter.BasicMediaFilter
import com.linecorp.opengl.math.Matrix4F
import com.linecorp.opengl.transform.Basic2DTransform
import com.linecorp.recorder.effect.Video2dAnimatedDecoration
import java.io.File
import java.util.Arrays

class TextureAnimated2dMediaFilter(video2dAnimatedDecoration: Video2dAnimatedDecoration) : BasicMediaFilter() {
    /**
     * Media time at which the current frame began; it advances by whole frame durations.
     */
    private var frameStartUs = 0L

    private var frameIndex = 0
    private var currentTexture: Texture? = null

    private var frameFiles: Array<File>
    private var translationCoords: FloatArray
    private var rotationRadian = 0f
    private var frameDurations: LongArray
    private var frameSize : Pair<Int, Int>
    init{
        // listFiles returns null for a path that is not a readable directory, which makes the
        // constructor throw.
        frameFiles = (File(video2dAnimatedDecoration.filePath).listFiles()
            ?: throw Error("This case shouldn't happen.")).also { Arrays.sort(it) }
        this.frameSize = Pair(video2dAnimatedDecoration.resolution[0], video2dAnimatedDecoration.resolution[1])
        this.translationCoords = video2dAnimatedDecoration.translationCoords
        this.rotationRadian = video2dAnimatedDecoration.rotationRadian
        this.frameDurations = video2dAnimatedDecoration.frameDurationsUs
    }

    override fun onDraw(dstFrameBuffer: FrameBuffer, srcTextureTransformMatrix: Matrix4F) {
        if (dstFrameBuffer == null || srcTextureTransformMatrix == null) {
            throw Error("dstFrameBuffer or srcTextureTransformMatrix should not be null.")
        }
        if (frameFiles.size == 0) {
            return
        }
        dstFrameBuffer.bind()
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        val bitmap = BitmapFactory.decodeFile(frameFiles[frameIndex].absolutePath)
        frameFiles[frameIndex].absolutePath

        currentTexture?.deleteTexture()
        currentTexture = bitmap?.let { TextureFactory.createFromBitmap(it) }
        bitmap?.recycle()
        val texture = currentTexture
        if (texture != null) {
            texture.bind()

            val _transform = Basic2DTransform()
            _transform.scaleX = 1f
            _transform.scaleY = 1f
            _transform.matrix = transform.matrix

            _transform.rotation = rotationRadian

            var originalTextureWidth = this.frameSize.first.toFloat()
            var originalTextureHeight = this.frameSize.second.toFloat()

            // Scale is set to the decoration resolution, for example 200 by 100, then translated
            // by translationCoords.
            _transform.scaleX = originalTextureWidth
            _transform.scaleY = originalTextureHeight
            _transform.translateX = translationCoords[0]
            _transform.translateY = translationCoords[1]

            program.setModelMatrix(_transform.commit())
            program.draw(mesh)
        }
    }

    /**
     * Moves at most one frame per call. With durations 100,000 and 50,000 us, a call at 120,000
     * goes to frame 1 starting at 100,000, and a call at 160,000 wraps to frame 0.
     */
    fun advanceFrame(presentationTimeUs : Long)
    {
        val frameStart = this.frameStartUs
        val frameIndex = this.frameIndex
        val frameDuration = frameDurations[frameIndex]

        if (presentationTimeUs >= frameStart + frameDuration) {
            this.frameStartUs = frameStart + frameDuration
            val nextFrameIndex = this.frameIndex + 1
            this.frameIndex = nextFrameIndex

            this.frameIndex = nextFrameIndex % frameFiles.size
        }
    }



}
