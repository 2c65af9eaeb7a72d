/*
 * Runs a full-screen image viewer that can be closed by a tap, a double tap or a drag. Every touch
 * goes through dispatchTouchEvent to a gesture detector and to a drag tracker. The drag moves
 * dismissContainer and fades the dim background and close button. close() either tells the dismiss
 * listener at once, when no ImageTransitionManager is set, or fades out and animates the target
 * image back onto the source image's bounds. In that second case the listener hears of the
 * dismissal only after the transition ends, and the closing flag keeps this to one run.
 */
package jp.quatenex.linemanga.android.ui.detail

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.updateLayoutParams
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.ViewImageViewerBinding

@Suppress("LeakingThis")
class ImageViewerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Tracks a drag from ACTION_DOWN. lastX and lastY are not updated on a move, so each move
     * reports the total offset from the down point, not a step. It returns true for down, move, up
     * and cancel, so the rest of the event stream keeps arriving.
     */
    private abstract class OnTrackingListener : View.OnTouchListener {
        private var lastX = 0f
        private var lastY = 0f
        private var dragging = false
        abstract fun shouldStartDrag(x: Float, y: Float): Boolean
        abstract fun onDragStart(v: View)
        abstract fun onDragMove(v: View, x: Float, y: Float)
        abstract fun onDragEnd(v: View)
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragging = shouldStartDrag(event.x, event.y)
                    if (dragging) {
                        onDragStart(v)
                    }
                    lastX = event.x
                    lastY = event.y
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        dragging = false
                        onDragEnd(v)
                    }
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (dragging) {
                        onDragMove(v, event.x - lastX, event.y - lastY)
                    }
                    true
                }
                else -> false
            }
        }
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Holds the views that the close transition animates between: the source thumbnail and the
     * viewer's own image, with their containers.
     */
    class ImageTransitionManager(
        val sourceImage: ImageView,
        val targetImage: ImageView,
        val targetContainer: ViewGroup,
        val rootContainer: ViewGroup,
        val statusBarHeight: Int
    ) {
        // Set once the close transition has started.
        var closing = false

        // Lays the target image and its container out on the bounds of the source image.
        fun animateOpen(duration: Long) {
            // getLocalVisibleRect gives the part of the source that is not clipped. The negative
            // margins shift the target so that the same slice shows; if the source's top 40 px are
            // scrolled off, topMargin is -40.
            val sourceRect = Rect()
            sourceImage.getLocalVisibleRect(sourceRect)
            targetImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = sourceImage.width
                height = sourceImage.height
                marginStart = -sourceRect.left
                topMargin = -sourceRect.top
            }
            targetImage.scaleType = sourceImage.scaleType ?: ImageView.ScaleType.CENTER_CROP
            val globalRect = Rect()
            sourceImage.getGlobalVisibleRect(globalRect)
            targetContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = globalRect.width()
                height = globalRect.height()
                marginStart = globalRect.left
                // When the root fits system windows, its content starts below the status bar, so
                // that height is taken off and the result is clamped at 0. For example, a top of
                // 300 with a bar of 72 gives 228, and a top of 50 gives 0.
                topMargin = if (rootContainer.fitsSystemWindows) {
                    Math.max(0, globalRect.top - statusBarHeight)
                } else {
                    globalRect.top
                }
                marginEnd = globalRect.right
                bottomMargin = globalRect.bottom
            }
            // Undoes any translation on the root over the same duration as the bounds change.
            rootContainer.animate()
                .setDuration(duration)
                .translationX(0f)
                .translationY(0f)
        }

        /**
         * ChangeBounds and ChangeImageTransform run together, so the container's bounds and the
         * image's matrix move in step. The callback runs when the set ends.
         */
        fun createTransition(duration: Long, onTransitionEnd: () -> Unit): Transition {
            val set = TransitionSet()
            set.setOrdering(TransitionSet.ORDERING_TOGETHER)
            set.addTransition(ChangeBounds())
            set.addTransition(ChangeImageTransform())
            return set.setDuration(duration)
                .setInterpolator(DecelerateInterpolator())
                .addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        onTransitionEnd.invoke()
                    }
                })
        }
    }

    companion object {
        private const val STATE_IDLE = 0

        /**
         * Cancelling first makes the new alpha target replace any fade still running on the view.
         */
        fun ImageViewerView.animateAlpha(view: View, alpha: Float, duration: Long) {
            view.also { it.animate().cancel() }.animate().setDuration(duration).alpha(alpha)
        }
    }

    val binding: ViewImageViewerBinding =
        ViewImageViewerBinding.inflate(LayoutInflater.from(context), this, true)

    private var imageTransitionManager: ImageTransitionManager? = null
    private var dismissListener: OnDismissListener? = null

    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            // A confirmed single tap (one that is not part of a double tap) and a double tap both
            // close the viewer.
            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                close()
                return false
            }

            override fun onDoubleTap(event: MotionEvent): Boolean {
                close()
                return false
            }
        }
    )
    private val dismissTrackingListener: OnTrackingListener
    private var pendingState = STATE_IDLE

    init {
        dismissTrackingListener = object : OnTrackingListener() {
            // This is the drag distance at which the fade reaches zero; it is also the per-axis
            // threshold for dismissing.
            var dismissDistance = binding.dismissContainer.resources.getDimension(R.dimen.image_viewer_dialog_dismiss_distance)
            override fun shouldStartDrag(x: Float, y: Float): Boolean {
                // A drag starts only if the down point falls inside dismissContainer's hit rect,
                // in rootLayout coordinates.
                return Rect().also { binding.dismissContainer.getHitRect(it) }.contains(x.toInt(), y.toInt())
            }

            override fun onDragStart(v: View) {
            }

            override fun onDragMove(v: View, x: Float, y: Float) {
                binding.dismissContainer.translationX = x
                binding.dismissContainer.translationY = y
                // Opacity falls with the straight-line offset, clamped so that it never goes below
                // 0. With a distance of 100, an offset of (30, 40) gives 0.5 and an offset of (60,
                // 80) gives 0.
                val distance = Math.min(Math.hypot(x.toDouble(), y.toDouble()).toFloat(), dismissDistance)
                val op = 1f - distance / dismissDistance
                binding.dimBackground.alpha = op
                binding.closeButton.alpha = op
            }

            override fun onDragEnd(v: View) {
                var targetX = 0f
                var targetY = 0f
                // Each axis is tested on its own. With a distance of 100, a release at (80, 80)
                // has already faded to 0 yet is within bounds on both axes, so it springs back.
                if (binding.dismissContainer.translationX < -dismissDistance) {
                    targetX = -v.width.toFloat()
                } else if (binding.dismissContainer.translationX > dismissDistance ) {
                    targetX = v.width.toFloat()
                }
                if (binding.dismissContainer.translationY < -dismissDistance) {
                    targetY = -v.height.toFloat()
                } else if (binding.dismissContainer.translationY > dismissDistance) {
                    targetY = v.height.toFloat()
                }
                // Inside the threshold on both axes, the container animates back to the origin
                // over 200 ms while the alpha follows its live offset. Past the threshold on
                // either axis, the viewer closes.
                if (targetX == 0f && targetY == 0f) {
                    binding.dismissContainer.also { it.animate().cancel() }.animate()
                        .translationX(targetX)
                        .translationY(targetY)
                        .setDuration(200L)
                        .setInterpolator(AccelerateInterpolator())
                        .setUpdateListener { anim ->
                            val d = Math.min(Math.hypot(binding.dismissContainer.translationX.toDouble(), binding.dismissContainer.translationY.toDouble()).toFloat(), dismissDistance)
                            val op = 1 - d / dismissDistance
                            binding.dimBackground.alpha = op
                            binding.closeButton.alpha = op
                        }.withEndAction {
                            if (targetX != 0f || targetY != 0f) {
                                close()
                            }
                            // The view's animator is reused, so the update listener is cleared to
                            // stop later animations of the container from changing the alpha.
                            binding.dismissContainer.animate().setUpdateListener(null)
                        }
                } else {
                    close()
                }
            }
        }

        binding.rootLayout.setOnTouchListener(dismissTrackingListener)
        // Returning the consumed insets keeps the system window insets from reaching the children.
        binding.rootLayout.setOnApplyWindowInsetsListener { _, insets ->
            insets.consumeSystemWindowInsets()
        }
    }

    fun close() {
        // With no transition manager, there is nothing to animate, so the dismissal is reported at
        // once.
        val icm = imageTransitionManager ?: run {
            dismissListener?.onDismiss()
            return
        }
        val closeAnimDuration = 250L
        fun animateAlphaClose(duration: Long) {
            animateAlpha(binding.dimBackground, 0f, duration)
            animateAlpha(binding.closeButton, 0f, duration)
        }
        // Guards against a second close, for example a tap arriving while the drag-end close is
        // still running.
        if (icm.closing) {
            return
        }
        animateAlphaClose(closeAnimDuration)
        icm.closing = true
        // beginDelayedTransition records the current layout first. The changes that animateOpen
        // makes afterwards are then animated; made before this call, they would jump.
        TransitionManager.beginDelayedTransition(
            icm.rootContainer,
            icm.createTransition(closeAnimDuration) {
                val dismiss = {
                    dismissListener?.onDismiss()
                    Unit
                }
                // Posting defers the listener until after the transition's end callback has
                // returned.
                icm.targetImage.post { dismiss() }
            }
        )
        icm.animateOpen(closeAnimDuration)
    }

    /**
     * The method always returns true and never calls super, so the viewer consumes every event and
     * its children get none through this path.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Until a transition manager is set, all input is swallowed.
        if (imageTransitionManager == null) {
            return true // ignore input
        }
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
            dismissTrackingListener.onTouch(binding.rootLayout, event)
        }
        gestureDetector.onTouchEvent(event)
        dismissTrackingListener.onTouch(binding.rootLayout, event)
        return true
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

}
