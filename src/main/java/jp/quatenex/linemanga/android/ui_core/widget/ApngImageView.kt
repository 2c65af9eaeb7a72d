/*
 * Image view that ties an ApngDrawable's playback to window attachment, visibility and the
 * autoPlay flag. Every image change goes through updateDrawable. That method stops the previously
 * cached drawable and caches the new one only if it is an ApngDrawable. XML attributes are read in
 * init, and they may decode a raw APNG through setRawResource. seekToLastFrame moves the cached
 * drawable to the end of its first loop and redraws it.
 */
package jp.quatenex.linemanga.android.ui_core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatImageView
import com.linecorp.apng.ApngDrawable
import jp.quatenex.linemanga.android.ui_core.R
import timber.log.Timber

/**
 * APNG をアニメーション表示するためのクラスです。
 * [ApngImageView]を xml レイアウトで以下のように指定します。
 *
 * ```
 * <ApngImageView
 *     app:apng_rawRes="@raw/your_apng"/>
 * ```
 *
 * それ以外に、
 * - 自動再生するか
 * - ループさせるか
 * を指定可能。
 *
 */
class ApngImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AppCompatImageView(context, attrs, defStyle) {

    /**
     * Null whenever the current image is not an APNG, so every playback call below is skipped.
     */
    private var drawable: ApngDrawable? = null
    private var autoPlay = true
    /**
     * Read only while decoding in setRawResource. Changing it later does not alter a drawable that
     * is already decoded.
     */
    var loop = false
    private var attached = false

    /**
     * The old drawable is stopped only while attached, because onDetachedFromWindow has already
     * stopped it otherwise. isShown is false before attachment, so an image set during init starts
     * only when onAttachedToWindow calls this again.
     */
    fun updateDrawable() {
        if (attached) {
            drawable?.stop()
        }
        drawable =
            (getDrawable() as? ApngDrawable)?.also {
                if (isShown && autoPlay) it.start()
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        updateDrawable()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        drawable?.stop()
        attached = false
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // isShown checks this view and all of its ancestors, so hiding a parent also stops
        // playback.
        if (isShown && autoPlay) {
            drawable?.start()
        } else {
            drawable?.stop()
        }
    }

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ApngImageView, 0, 0).apply {
            try {
                autoPlay =
                    getBoolean(R.styleable.ApngImageView_apng_autoPlay, autoPlay)
                // loop must be read before rawRes, because the decode triggered below uses it to
                // set loopCount.
                loop =
                    getBoolean(R.styleable.ApngImageView_apng_loop, loop)
                val rawRes =
                    getResourceId(R.styleable.ApngImageView_apng_rawRes, 0)
                // A value of 0 means the attribute is absent, so nothing is decoded.
                if (rawRes != 0) setRawResource(rawRes)
            } finally {
                recycle()
            }
        }
    }


    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateDrawable()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateDrawable()
    }

    fun setRawResource(@RawRes id: Int) {
        val d: ApngDrawable? = try {
            ApngDrawable.decode(context.resources, id, null, null).apply {
                // ループしない場合は 1 回だけ再生する
                loopCount = if (loop) 0 else 1
                // Without this call, frames would be scaled for a density other than the screen's.
                resources.displayMetrics.let {
                    setTargetDensity(it)
                }
            }
        } catch (e: Exception) {
            // A failed decode sets the image to null, which also clears the cached drawable.
            Timber.e(e)
            null
        }
        setImageDrawable(d)
    }

    fun seekToLastFrame() {
        // 最初のループの最終フレームの位置へシークする
        drawable?.let { d ->
            val frameIndex = d.frameCount - 1
            val loopIndex = 0
            if (frameIndex < 0) {
                throw IllegalArgumentException("frameIndex must be positive value")
            } else if (loopIndex < 0) {
                throw IllegalArgumentException("loopIndex must be positive value")
            } else if (d.loopCount != 0 && loopIndex >= d.loopCount) {
                throw IllegalArgumentException(
                    "loopIndex must be less than loopCount. loopIndex = $loopIndex, loopCount = ${d.loopCount}."
                )
            } else if (frameIndex >= d.frameCount) {
                throw IllegalArgumentException(
                    "frameIndex must be less than frameCount. frameIndex = $frameIndex, frameCount = ${d.frameCount}."
                )
            }
            // loopIndex is fixed at 0, so the position is just the last frame's start. For
            // example, if the last frame starts at 900 ms, the position is 0 × durationMillis +
            // 900 = 900.
            val loopStartPositionMillis = loopIndex * d.durationMillis
            val positionMillis = loopStartPositionMillis + d.frameStartMillis[frameIndex]
            if (positionMillis < 0) {
                throw IllegalArgumentException("positionMillis must be positive value")
            }
            // The start time is cleared and the position is set directly. invalidateSelf then
            // redraws the drawable at that frame.
            d.animationStartMillis = null
            d.currentPositionMillis = positionMillis

            d.invalidateSelf()
        }
    }


}
