package com.linecorp.recorder.core

import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.Surface
import com.linecorp.multimedia.transcoding.info.decoration.VideoDecorationRenderInfo
import com.linecorp.opengl.EGLRenderer
import com.linecorp.opengl.EGLRendererCore
import com.linecorp.opengl.FrameBuffer
import com.linecorp.opengl.MainFrameBuffer
import com.linecorp.opengl.Texture
import com.linecorp.opengl.TextureFrameBuffer
import com.linecorp.opengl.filter.SurfaceMediaFilterRenderer
import com.linecorp.opengl.jni.EGLRendererJNI
import com.linecorp.opengl.math.Matrix4F
import com.linecorp.opengl.transform.ScaleType
import com.linecorp.opengl.util.FpsLimiter
import com.linecorp.opengl.util.FrameBufferSwapper
import com.linecorp.recorder.core.tracks.VideoDecodeTrack
import com.linecorp.recorder.core.tracks.VideoEncodeTrack
import com.linecorp.recorder.effect.Video2dAnimatedDecoration
import com.linecorp.recorder.effect.Video2dDecoration

/**
 * The Renderer for handling video tracks.
 *
 * The overall processing flow is as follows:
 * [VideoDecodeTrack] -> [VideoTrackMediaFilter] (Texture -> VirtualSurface) <-> [SurfaceMediaFilterRenderer] <-> [VideoEncodeTrack]
 *
 * @constructor Creates a VideoTrackRenderer with the specified initialization listener.
 * @param listener Listener that receives initialization callbacks when the EGL context is ready.
 *
 * @see VideoTrackMediaFilter
 * @see SurfaceMediaFilterRenderer
 * @see VideoDecodeTrack
 * @see VideoEncodeTrack
 */
class VideoTrackRenderer(listener: EGLRenderer.OnInitializeListener?) :
    SurfaceMediaFilterRenderer(listener) {

    /**
     * Internal frame buffer size listener that automatically updates frame buffer transforms.
     */
    inner class InternalFrameBufferUpdateSizeListener(name: String) : FrameBuffer.OnUpdateSizeListener  {
        /**
         * Invoked whenever the frame buffer size changes.
         *
         * Updates the transform of the texture swapper so that it reflects
         * the new frame buffer dimensions.
         *
         * @param buffer The frame buffer whose size has changed. This implementation
         *               updates the texture swapper regardless of which buffer changed.
         */
        override fun onSizeChanged(buffer: FrameBuffer?) {
            // This listener is registered only while textureSwapper is set, and it is removed
            // before textureSwapper is cleared.
            textureSwapper!!.updateTransform()
        }
    }

    /**
     * Callback interface for surface errors.
     */
    interface OnErrorListener {
        fun onError(e: Throwable)
    }

    /**
     * Sets the scale type for the main frame buffer.
     * The main frame buffer is used for encoding output.
     *
     * @param scaleType The scaling type to apply to the main frame buffer.
     */
    fun setMainScaleType(scaleType: ScaleType?) {
        runOnRenderThread {
            mainScaleType = scaleType
            mainRect = null
            mainSwapper?.apply {
                srcRect = null
                this.scaleType = scaleType
                updateTransform()
            }
        }
    }

    /**
     * Clears the override rectangle for the texture frame buffer.
     * This will cause the texture frame buffer to use the virtual surface's actual size.
     */
    fun clearOverrideRect() {
        runOnRenderThread {
            overrideRect = null
            mediaFilter.setOverrideRect(null)
            updateFrameBufferSize()
        }
    }

    /**
     * Sets the video tracks for decode and encode operations.
     *
     * This is the main method for configuring the video processing pipeline:
     * 1. [VideoDecodeTrack] decodes input to VirtualSurface
     * 2. [VideoTrackMediaFilter] processes texture to VirtualSurface
     * 3. [VideoEncodeTrack] encodes the filtered output
     *
     * @param videoDecodeTrack The track for video decoding.
     * @param videoEncodeTrack The track for video encoding.
     * @throws IllegalStateException if [SurfaceMediaFilterRenderer.OnVirtualSurfaceListener] is already set.
     */
    fun setTracks3(
        videoDecodeTrack: VideoDecodeTrack?,
        videoEncodeTrack: VideoEncodeTrack?
    ) {
        // Checked before posting so the caller gets the exception directly.
        check(surfaceListener == null) { "You should not call setVideoDecodeTrack() after calling setOnVirtualSurfaceListener()" }

        // The current tracks are captured here because the fields are replaced inside the posted
        // block.
        val oldTrack = decodeTrack
        val oldEncodeTrack = encodeTrack

        runOnRenderThread {
            releaseDecodeTrack(oldTrack)
            releaseEncodeTrack(oldEncodeTrack)

            // Rotation is reset before the new track's format is applied.
            mediaFilter.setRotation(0.0f)

            decodeTrack = videoDecodeTrack
            encodeTrack = videoEncodeTrack

            // Checked again because a listener may have been set between posting and running this
            // block.
            check(surfaceListener == null) { "You should not call setVideoDecodeTrack() after calling setOnVirtualSurfaceListener()" }

            // A null videoDecodeTrack throws here despite the nullable parameter.
            val format = videoDecodeTrack!!.format
            val videoFormatValues = format.values
            val width = videoFormatValues.width
            val height = videoFormatValues.height
            // The virtual surface takes the unrotated format size. Rotation is applied separately
            // through mediaFilter.
            virtualSurfaceManager.widthOverride = width
            virtualSurfaceManager.heightOverride = height
            virtualSurfaceManager.setSize(width, height)
            mediaFilter.setRotation(videoFormatValues.rotation.toFloat())
            virtualSurfaceManager.setActive(true)

            // This does nothing while textureFrameBuffer is still null. onTextureUpdate repeats
            // the setup once the buffer exists.
            setupMainFrameBuffer(textureFrameBuffer, videoEncodeTrack, true)
            attachDecodeTrack(videoDecodeTrack)

            // Add ExternalEffectorMediaFilter when the decoration info requires it.
            val decorationRenderInfo = decorationInfo
            // The effector filter is added before any 2D decoration, so it comes first in filter
            // order.
            if (decorationRenderInfo != null && decorationRenderInfo.hasDecorations()) {
                mediaFilter.addFilter(ExternalEffectorMediaFilter())
            }

            // Add 2D decoration filters to the pipeline.
            if (decorationRenderInfo != null && decorationRenderInfo.videoDecorations.isNotEmpty()) {
                for (decoration in decorationRenderInfo.videoDecorations) {
                    when (decoration) {
                        is Video2dDecoration -> {
                            mediaFilter.addFilter(Texture2dMediaFilter(decoration.filePath))
                        }
                        is Video2dAnimatedDecoration -> {
                            val filter = TextureAnimated2dMediaFilter(decoration)
                            mediaFilter.addFilter(filter)
                            // Only animated decorations are kept here, because they need
                            // advanceFrame with each encoded timestamp.
                            if (animatedFilters == null) {
                                animatedFilters = ArrayList()
                            }
                            animatedFilters?.add(filter)
                        }
                    }
                }
            }

            // These fields were just set from the arguments, so the behavior follows which tracks
            // were supplied.
            if (decodeTrack == null && encodeTrack == null) {
                behavior = PreviewBehavior()
            } else if (decodeTrack == null && encodeTrack != null) {
                behavior = VirtualSurfaceToEncodeTrackBehavior()
            } else if (decodeTrack != null && encodeTrack == null) {
                behavior = DecodeTrackToDisplayBehavior()
            } else if (decodeTrack != null && encodeTrack != null) {
                behavior = DecodeTrackToEncodeTrackBehavior()
            }
        }
    }

    /**
     * Releases native EGL resources.
     */
    override fun releaseResources() {
        val egl = eglCore
        // created guards against releasing the native encode context twice. The native context
        // is released before the base class frees its resources.
        if (egl.created) {
            EGLRendererJNI.release(egl.instance)
            egl.created = false
        }
        super.releaseResources()
    }

    /**
     * Called before rendering to determine if rendering should proceed.
     *
     * Lets the current [RenderingBehavior] handle the frame and then draws the
     * texture frame buffer when swapping is enabled.
     *
     * @param unscheduled Not used by this renderer.
     * @return True if the texture swapper has drawn.
     */
    override fun shouldRender(unscheduled: Boolean): Boolean {
        // Each pass runs the frame state machine once. cachedMatrix holds a transform that was
        // fetched but not yet accepted by filterManager. pendingFrame records whether the last
        // renderFrame consumed its frame.
        val b: RenderingBehavior = this.behavior
        // Single-pass block; break skips the rest of the frame handling.
        do {
            if (b.isEndOfStream()) {
                break
            }
            // A new matrix is fetched only after the previous frame was consumed and no earlier
            // matrix is still waiting to be applied.
            if (b.pendingFrame && b.cachedMatrix == null) {
                b.cachedMatrix = b.getTransformMatrix()
                // A null matrix means no frame is available yet. Only the decode-to-encode path
                // polls again at once; the others wait for the next render request.
                if (b.cachedMatrix == null) {
                    if (b.shouldEncode()) {
                        scheduleRender(1)
                    }
                    break
                }
            }

            if (b.cachedMatrix != null) {
                // If filterManager rejects the matrix, it stays cached and is retried on the next
                // pass, so the same frame is never fetched twice.
                if (!filterManager.draw(b.cachedMatrix!!)) {
                    scheduleRender(1)
                    break
                } else {
                    b.cachedMatrix = null
                }
            }
            // A false result leaves pendingFrame false, so the next pass skips fetching a matrix
            // and retries renderFrame on the same frame.
            b.pendingFrame = b.renderFrame()
            // Renders are rescheduled while a frame is still unconsumed, and on every pass while
            // encoding, so the decoder keeps advancing without display-driven requests.
            if (!b.pendingFrame || b.shouldEncode()) {
                scheduleRender(1)
            }
        } while (false)

        // This runs even after an early break, such as at end of stream, so the on-screen texture
        // is still drawn.
        if (swapEnabled) {
            val swapper = textureSwapper
            if (swapper != null) {
                swapper.draw()
                return true
            }
        }
        return false
    }

    /**
     * Sets the scale type for the texture (virtual surface) frame buffer.
     * The texture frame buffer holds the raw decoded video frame.
     *
     * @param scaleType The scaling type to apply to the texture frame buffer.
     */
    fun setTextureScaleType(scaleType: ScaleType?) {
        runOnRenderThread {
            textureScaleType = scaleType
            textureRect = null
            textureSwapper?.apply {
                srcRect = null
                this.scaleType = scaleType
                updateTransform()
            }
        }
    }

    /**
     * Callback invoked when the virtual surface texture is updated.
     * Sets up the frame buffer pipeline for processing.
     *
     * This method overrides [SurfaceMediaFilterRenderer.onTextureUpdate] to
     * create the [TextureFrameBuffer] with the appropriate size, set up the
     * [MainFrameBuffer] for encoding, and attach the decode track. The
     * frame buffer size accounts for video rotation from the [VideoDecodeTrack].
     *
     * @param texture The updated texture containing the decoded video frame.
     */
    @Synchronized
    override fun onTextureUpdate(texture: Texture?) {
        var width = texture!!.width
        var height = texture.height
        val decodeTrack: VideoDecodeTrack? = this.decodeTrack
        if (decodeTrack != null) {
            val videoFormatValues = decodeTrack.format.values
            val rotation = videoFormatValues.rotation
            // Rotations of 90 and 270 swap the sides. For example, 1920x1080 with rotation 90
            // gives a 1080x1920 buffer.
            width =
                if (rotation == 90 || rotation == 270) videoFormatValues.height else videoFormatValues.width
            height =
                if (rotation == 90 || rotation == 270) videoFormatValues.width else videoFormatValues.height
        }


        // An override rect wins over the decoded size. For example, RectF(0, 0, 640.5f, 360f)
        // gives 640x360, since toInt truncates.
        if (overrideRect != null) {
            width = overrideRect!!.width().toInt()
            height = overrideRect!!.height().toInt()
        }
        // The texture buffer must exist before the main buffer setup and the decode attach,
        // because both depend on it.
        createTextureFrameBuffer(width, height)
        setupMainFrameBuffer(
            this.textureFrameBuffer, this.encodeTrack, decodeTrack != null
        )
        attachDecodeTrack(decodeTrack)
    }

    /**
     * Callback invoked when the virtual surface needs to be cleared.
     * Releases all tracks and frame buffer resources.
     */
    @Synchronized
    override fun clearFrameBuffer() {
        // The producer is stopped first, then the encoder, and the texture buffer is freed last.
        releaseDecodeTrack(this.decodeTrack)
        releaseEncodeTrack(this.encodeTrack)
        releaseTextureFrameBuffer()
    }

    /**
     * Callback invoked when the virtual surface is resized.
     * Updates the frame buffer size to match the new surface dimensions,
     * or to the override rectangle's size if one is set.
     */
    @Synchronized
    override fun onSurfaceReady() {
        updateFrameBufferSize()
    }

    /**
     * Sets the virtual surface listener.
     *
     * @param surfaceListener The listener to set.
     * @throws IllegalStateException if decode track is already configured.
     */
    @Synchronized
    override fun setSurfaceListener(surfaceListener: SurfaceMediaFilterRenderer.OnVirtualSurfaceListener?) {
        // A surface listener and a decode track exclude each other. setTracks3 enforces the
        // reverse.
        check(this.decodeTrack == null) { "You should not call setOnVirtualSurfaceListener() after calling setTracks() with videoDecodeTrack." }
        super.setSurfaceListener(surfaceListener)
    }

    /**
     * Attaches the video decode track to the virtual surface for rendering.
     * Connects the track's output to the virtual surface's input surface.
     *
     * @param decodeTrack The video decode track to attach, or null.
     */
    fun attachDecodeTrack(decodeTrack: VideoDecodeTrack?) {
        // A non-null inputSurface marks the track as attached, so repeated calls do nothing.
        if (inputSurface != null) {
            // already attached
            return
        }

        val surfaceTexture: SurfaceTexture?
        synchronized(this@VideoTrackRenderer) {
            // Read under the renderer lock because the virtual-surface callbacks are synchronized
            // on this instance.
            surfaceTexture = virtualSurfaceManager.surfaceTexture
        }

        if (decodeTrack != null && surfaceTexture != null) {
            virtualSurfaceManager.updateTransformMatrix()
            inputSurface = Surface(surfaceTexture)
            decodeTrack.outputSurface = inputSurface
            decodeTrack.release()
            try {
                decodeTrack.start(null)
            } catch (e: Exception) {
                // Start failures go to errorListener through eventHandler instead of being thrown,
                // and a render is still scheduled.
                eventHandler.post { errorListener?.onError(e) }
            }
            scheduleRender(1)
        }
    }

    /**
     * Sets up the main frame buffer for encoding.
     * Creates the [MainFrameBuffer] and configures the swapper to scale
     * the texture frame buffer to encoder dimensions.
     *
     * @param textureFrameBuffer The source texture frame buffer, or null.
     * @param videoEncodeTrack The video encode track for dimensions.
     * @param includeVirtualSurface True if virtual surface should be rendered.
     */
    fun setupMainFrameBuffer(
        textureFrameBuffer: TextureFrameBuffer?,
        videoEncodeTrack: VideoEncodeTrack?,
        includeVirtualSurface: Boolean
    ) {
        // A non-null mainFrameBuffer marks setup as done. releaseEncodeTrack clears it.
        if (mainFrameBuffer != null) {
            // already created
            return
        }

        if (textureFrameBuffer != null && videoEncodeTrack != null) {
            val videoFormat = videoEncodeTrack.format
            val values = videoFormat.values

            // Reset the FPS limiter to the encoder's frame interval.
            val limiter = fpsLimiter2
            // Example: a frame rate of 30 gives an interval of 33333.3 µs. The remaining fields
            // restart the limiter's timing.
            limiter.frameInterval = 1E06f / values.frameRate
            limiter.lastTimeNanos = 0L
            limiter.started = false
            limiter.accumulatedTime = 0.0f
            limiter.credit = 0.0f

            // Create the main frame buffer with encoder dimensions.
            mainFrameBuffer = MainFrameBuffer(values.width, values.height)

            // Create swapper to scale texture frame buffer to encoder output.
            mainSwapper = FrameBufferSwapper(
                textureFrameBuffer.texture,
                mainFrameBuffer,
                mainRect,
                mainScaleType,
                values.rotation,
                includeVirtualSurface
            )

            // Listen for size changes to update transforms.
            textureFrameBuffer.sizeListeners.add(object : FrameBuffer.OnUpdateSizeListener {
                // This listener lives on the texture buffer until clearListeners runs in
                // releaseTextureFrameBuffer.
                override fun onSizeChanged(frameBuffer: FrameBuffer?) {
                    mainSwapper?.updateTransform()
                }
            })

            // Set up encode track listener for surface events.
            videoEncodeTrack.setOnRecordSurfaceListener(
                RecordingRendererRecordSurfaceListener(),
                Looper.myLooper()
            )
        }
    }

    /**
     * Creates the texture frame buffer with the specified dimensions.
     * Sets up the [FrameBufferSwapper] that draws the texture frame buffer
     * to the main buffer, and registers the texture frame buffer with
     * the filter manager.
     *
     * @param width The texture frame buffer width in pixels.
     * @param height The texture frame buffer height in pixels.
     */
    fun createTextureFrameBuffer(width: Int, height: Int) {
        if (this.textureFrameBuffer != null) {
            // already created
            return
        }
        // The swapper draws into the renderer's main buffer, not into the encoder buffer.
        val mainBuffer: MainFrameBuffer = frameBuffer

        // Create texture frame buffer with decoded video dimensions.
        this.textureFrameBuffer = TextureFrameBuffer(width, height)

        // Create swapper to draw the texture frame buffer to the main buffer.
        this.textureSwapper = FrameBufferSwapper(
            this.textureFrameBuffer!!.texture,
            mainBuffer,
            this.textureRect,
            this.textureScaleType,
            0,
            true
        )

        // Listen for main buffer size changes to update texture swapper transform.
        mainBuffer.sizeListeners.add(this.mainSizeListener)

        // Listen for target buffer size changes.
        textureFrameBuffer!!.sizeListeners.add(this.textureSizeListener)

        // Register texture frame buffer with the filter manager.
        filterManager.setFrameBuffer(this.textureFrameBuffer)
    }

    /**
     * Releases the video decode track and its associated Surface.
     *
     * @param decodeTrack The decode track to release, or null.
     */
    fun releaseDecodeTrack(decodeTrack: VideoDecodeTrack?) {
        // Without an attached Surface there is nothing to release, even when a track is given.
        if (inputSurface == null) {
            // already released
            return
        }

        if (decodeTrack == null) {
            return
        }

        // The decoder is stopped and detached before the Surface is released, so it never writes
        // into a released Surface.
        decodeTrack.stop()
        decodeTrack.outputSurface = null
        decodeTrack.release()
        inputSurface!!.release()
        inputSurface = null
    }

    /**
     * Releases the video encode track and its associated frame buffer.
     *
     * @param encodeTrack The encode track to release, or null.
     */
    fun releaseEncodeTrack(encodeTrack: VideoEncodeTrack?) {
        // A null mainFrameBuffer means the encode side is already released, so encodeTrack is left
        // untouched.
        if (this.mainFrameBuffer == null) {
            // already released
            return
        }

        mainFrameBuffer!!.clearListeners()
        mainFrameBuffer = null

        if (mainSwapper!!.program != null) {
            mainSwapper!!.program.release()
        }
        mainSwapper = null

        if (encodeTrack != null) {
            // Clearing the listener stops surface callbacks once the main swapper is gone.
            encodeTrack.setOnRecordSurfaceListener(
                null,
                null
            )
        }
    }

    /**
     * Releases the texture frame buffer and its associated resources.
     * Removes size listeners and releases the swapper's program.
     */
    fun releaseTextureFrameBuffer() {
        if (this.textureFrameBuffer == null) {
            // already released
            return
        }

        val mainFrameBuffer: MainFrameBuffer = frameBuffer
        // These listeners call textureSwapper!!, so they must be removed before textureSwapper is
        // set to null.
        mainFrameBuffer.sizeListeners.remove(this.mainSizeListener)

        val targetFrameBuffer: TextureFrameBuffer? = this.textureFrameBuffer
        targetFrameBuffer!!.sizeListeners.remove(this.textureSizeListener)

        targetFrameBuffer.clearListeners()
        this.textureFrameBuffer = null

        if (textureSwapper!!.program != null) {
            textureSwapper!!.program.release()
        }
        this.textureSwapper = null

        // Unregister texture frame buffer from the filter manager.
        filterManager.setFrameBuffer(null)
    }

    /**
     * Updates the size of the frame buffers to match the virtual surface texture.
     *
     * If an override rectangle is set, uses that size instead.
     */
    fun updateFrameBufferSize() {
        val virtualSurfaceTexture = this.virtualSurfaceManager.texture
        // This does nothing until both the texture buffer and the virtual surface texture exist.
        if (this.textureFrameBuffer == null || virtualSurfaceTexture == null) {
            return
        }

        var width: Int = virtualSurfaceTexture.width
        var height: Int = virtualSurfaceTexture.height
        if (overrideRect != null) {
            width = overrideRect!!.width().toInt()
            height = overrideRect!!.height().toInt()
        }

        // setSize is skipped when the size is unchanged.
        if (this.textureFrameBuffer!!.width != width || this.textureFrameBuffer!!.height != height) {
            this.textureFrameBuffer!!.setSize(width, height)
        }
    }

    /**
     * Surface listener for encode track events.
     * Creates an EGL context shared with the encoder surface,
     * allowing the encoder to receive filtered frames.
     */
    inner class RecordingRendererRecordSurfaceListener : VideoEncodeTrack.OnRecordSurfaceListener  {
        /**
         * Called when the encode track is ready to receive surfaces.
         * Creates a shared EGL context for the recording surface.
         *
         * @param surface The encoder's input surface.
         */
        override fun onSurfaceCreated(surface: Surface) {
            // A failure while creating the shared context goes to errorListener, and eglCore then
            // stays not created, so the encode behaviors skip drawing.
            runCatching {
                eglCore.createSharedWithSurface(surface, core)
                EGLRendererJNI.makeCurrent(core.instance)
            }.onFailure { e ->
                eventHandler.post { this@VideoTrackRenderer.errorListener?.onError(e) }
            }
        }

        /**
         * Called when the recording is complete.
         * Releases the EGL context resources.
         */
        override fun onSurfaceReleased() {
            val egl = eglCore
            EGLRendererJNI.release(egl.instance)
            // Clearing created makes the encode behaviors skip drawing until a new surface is
            // created. The renderer's own context is then made current again.
            egl.created = false
            EGLRendererJNI.makeCurrent(core.instance)
        }
    }

    sealed class RenderingBehavior {
        /**
         * This holds a transform taken from the frame source but not yet accepted by
         * filterManager.
         */
        var cachedMatrix: Matrix4F? = null
        /**
         * It starts true so that the first pass fetches a matrix.
         */
        var pendingFrame: Boolean = true

        abstract fun getTransformMatrix(): Matrix4F?

        abstract fun renderFrame(): Boolean

        abstract fun shouldEncode(): Boolean

        abstract fun isEndOfStream(): Boolean
    }

    // Renders the decode track to the display only.
    inner class DecodeTrackToDisplayBehavior : RenderingBehavior() {
        override fun getTransformMatrix(): Matrix4F? {
            // The decoder is advanced only when no presentation time is already queued, so frames
            // are not skipped.
            if (decodeTrack!!.peekPresentationTime() == null) {
                try {
                    decodeTrack!!.renderNextFrame()
                } catch (e: Exception) {
                    // After a decode failure the track is released, which detaches its Surface.
                    releaseDecodeTrack(decodeTrack)
                    eventHandler.post { this@VideoTrackRenderer.errorListener?.onError(e) }
                }
            }
            return virtualSurfaceManager.updateTransformMatrix()
        }

        override fun renderFrame(): Boolean {
            decodeTrack!!.pollPresentationTime()
            return true
        }

        override fun shouldEncode(): Boolean {
            return false
        }

        override fun isEndOfStream(): Boolean {
            return decodeTrack!!.eosReceived
        }
    }

    // Decodes and encodes frame by frame:
    //   1. getTransformMatrix advances decoder to next frame, updates VSM transform
    //   2. renderFrame fills the encoder surface from the texture frame buffer
    //      and notifies the presentation time
    //
    // Uses DecodeTrack-relative timestamps (pollPresentationTime) and EGL context
    // switching between the renderer's context (core) and encode context (eglCore).
    inner class DecodeTrackToEncodeTrackBehavior : RenderingBehavior() {
        var firstFrame: Boolean = true

        override fun getTransformMatrix(): Matrix4F? {
            if (decodeTrack!!.peekPresentationTime() == null) {
                try {
                    decodeTrack!!.renderNextFrame()
                } catch (e: Exception) {
                    // A decode failure releases both tracks, so later renderFrame calls return
                    // false.
                    releaseDecodeTrack(decodeTrack)
                    releaseEncodeTrack(encodeTrack)
                    eventHandler.post { this@VideoTrackRenderer.errorListener?.onError(e) }
                }
            }
            return virtualSurfaceManager.updateTransformMatrix()
        }

        override fun renderFrame(): Boolean {
            // This returns false before pollPresentationTime, so the decoded frame stays queued
            // until the encoder context and swapper exist.
            if (!eglCore.created || mainSwapper == null) return false

            // Throttle: wait while more than one frame is pending in the encoder.
            if (encodeTrack!!.pendingPresentationTimes.size > 1) return false

            val timeUs = decodeTrack!!.pollPresentationTime()!!

            // FPS limiting: skip frames that exceed target frame rate.
            if (fpsLimitEnabled && !fpsLimiter2.isFrameDue(timeUs)) {
                // Returning true after the poll drops this decoded frame for good. For example, at
                // 30 fps the limiter interval is 33333.3 µs.
                return true
            }

            // On the first frame, only notify the presentation time.
            if (firstFrame) {
                firstFrame = false
                encodeTrack!!.notifySurfaceWillBeFilled(timeUs)
                return true
            }

            // Advance animated filter frames for new DecodeTrack timeline.
            val filters = animatedFilters
            if (!filters.isNullOrEmpty()) {
                for (filter in filters) {
                    filter.advanceFrame(timeUs)
                }
            }

            // Switch to encode EGL context.
            EGLRendererJNI.makeCurrent(eglCore.instance)

            // Swap from TextureFrameBuffer to MainFrameBuffer.
            mainSwapper!!.draw()

            // Notify presentation time before render.
            encodeTrack!!.notifySurfaceWillBeFilled(timeUs)

            EGLRendererJNI.render(eglCore.instance)

            // Restore the renderer's EGL context.
            EGLRendererJNI.makeCurrent(core.instance)

            return true
        }

        override fun shouldEncode(): Boolean {
            return true
        }

        override fun isEndOfStream(): Boolean {
            // Once EOS is seen, this signals end of input on every later pass. The track lock
            // keeps it in step with other users of the encoder.
            if (decodeTrack!!.eosReceived) {
                val track = encodeTrack!!
                synchronized(track) {
                    val encoder = track.encoder
                    if (encoder != null) {
                        try {
                            encoder.signalEndOfInputStream()
                        } catch (e: IllegalStateException) {
                            // Ignored.
                        }
                        track.scheduleOutput()
                    }
                }
                return true
            }
            return false
        }
    }

    // Renders the virtual surface to the encode track.
    inner class VirtualSurfaceToEncodeTrackBehavior : RenderingBehavior() {
        override fun getTransformMatrix(): Matrix4F? {
            return virtualSurfaceManager.updateTransformMatrix()
        }

        override fun renderFrame(): Boolean {
            // Unlike the decode path this returns true, so the frame is dropped rather than
            // retried.
            if (!eglCore.created || mainSwapper == null) return true

            // Timestamps come from the encoder's presentation clock, not from the decoder.
            val timeUs = encodeTrack!!.presentationClock!!.getTimeMicros()

            // FPS limiting: skip frames that exceed target frame rate.
            if (fpsLimitEnabled && !fpsLimiter2.isFrameDue(timeUs)) {
                return true
            }

            // Throttle: drop the frame while the encoder still has a pending frame.
            if (encodeTrack!!.pendingPresentationTimes.size > 0) return true

            // Switch to encode EGL context.
            EGLRendererJNI.makeCurrent(eglCore.instance)

            // Swap from TextureFrameBuffer to MainFrameBuffer.
            mainSwapper!!.draw()

            // Notify presentation time before render.
            encodeTrack!!.notifySurfaceWillBeFilled(timeUs)

            EGLRendererJNI.render(eglCore.instance)

            // Restore the renderer's EGL context.
            EGLRendererJNI.makeCurrent(core.instance)

            return true
        }

        override fun shouldEncode(): Boolean {
            return false
        }

        override fun isEndOfStream(): Boolean {
            return false
        }
    }

    // For preview
    //
    inner class PreviewBehavior : RenderingBehavior() {
        override fun getTransformMatrix(): Matrix4F? {
            return virtualSurfaceManager.updateTransformMatrix()
        }

        override fun renderFrame(): Boolean {
            return true
        }

        override fun shouldEncode(): Boolean {
            return false
        }

        override fun isEndOfStream(): Boolean {
            return false
        }
    }

    /**
     * The video decoding track that decodes encoded media and provides the source frame.
     */
    var decodeTrack: VideoDecodeTrack? = null

    /**
     * The video encoding track that encodes the final filtered output.
     */
    var encodeTrack: VideoEncodeTrack? = null

    /**
     * Frame buffer that holds the decoded texture frame from the virtual surface.
     */
    var textureFrameBuffer: TextureFrameBuffer? = null

    /**
     * Frame buffer that receives the swapped texture frame for encoding.
     */
    var mainFrameBuffer: MainFrameBuffer? = null

    /**
     * Swapper that draws the texture frame buffer to the renderer's main buffer.
     */
    var textureSwapper: FrameBufferSwapper? = null

    /**
     * Swapper that draws the texture frame buffer into the main frame buffer for encoding.
     */
    var mainSwapper: FrameBufferSwapper? = null

    /**
     * Surface receiving decoded video frames from the decode track.
     */
    var inputSurface: Surface? = null

    /**
     * Optional override rectangle for the frame buffer dimensions.
     */
    var overrideRect: RectF? = null

    /**
     * Source rectangle for texture swapper scaling. Null means full texture.
     */
    var textureRect: RectF? = null

    /**
     * Scale type for texture swapper.
     */
    private var textureScaleType: ScaleType? = null

    /**
     * Source rectangle for main swapper scaling. Null means full texture.
     */
    var mainRect: RectF? = null

    /**
     * Scale type for main swapper.
     */
    private var mainScaleType: ScaleType? = null

    /**
     * Listener for error.
     */
    var errorListener: VideoTrackRenderer.OnErrorListener? = null

    /**
     * Rendering information containing video decorations to apply.
     * Used to determine if ExternalEffectorMediaFilter should be added.
     */
    var decorationInfo: VideoDecorationRenderInfo? = null

    var animatedFilters: ArrayList<TextureAnimated2dMediaFilter>? = null

    /**
     * This is registered once in init and reused across setTracks3 calls, so filters added there
     * accumulate on it.
     */
    val mediaFilter: VideoTrackMediaFilter = VideoTrackMediaFilter()

    // EGL core with shared context: used to create encode EGL context from eglCore.createSharedWithSurface(encoderSurface, core).
    val eglCore: EGLRendererCore = EGLRendererCore()

    // Internal size listeners for frame buffer updates.
    val mainSizeListener: InternalFrameBufferUpdateSizeListener =
        InternalFrameBufferUpdateSizeListener("MainFrameBuffer")
    val textureSizeListener: InternalFrameBufferUpdateSizeListener =
        InternalFrameBufferUpdateSizeListener("TargetFrameBuffer")

    /**
     * When true, the texture swapper draws on each render.
     */
    var swapEnabled: Boolean = true

    /**
     * When true, frames are skipped to achieve uniform FPS control.
     */
    var fpsLimitEnabled: Boolean = false

    /**
     * FPS limiter instance for frame-by-frame timing.
     */
    val fpsLimiter2: FpsLimiter = FpsLimiter()

    var behavior: RenderingBehavior

    /**
     * Initializes the renderer by registering the [VideoTrackMediaFilter]
     * with the filter manager.
     */
    init {
        // The renderer starts in preview mode until setTracks3 selects a behavior.
        behavior = PreviewBehavior()

        // Register media filter with filter manager.
        this.filterManager.setFilter(this.mediaFilter)
    }
}
