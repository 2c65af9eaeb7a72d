/*
 * Pairs an aspect-ratio decorator and a round-corner decorator for one view, and holds the measure
 * and draw code that view's overrides forward to. Drawing clips the canvas to the clip path when a
 * clip decorator exists, runs the base drawing through the supplied dispatchers, and strokes the
 * border after child drawing. Measuring runs the base measure, then measures again with exact
 * specs when the result misses the requested ratio. Each setter compares against the current
 * value, so repeated equal calls cause no layout or redraw.
 */
package com.naver.ads.ui

import android.graphics.Canvas
import android.view.View
import kotlin.math.abs

class NasViewDecorator(
    view: View,
    superOnMeasureDispatcher: ViewDecorator.SuperOnMeasureDispatcher,
    superDrawDispatcher: ViewDecorator.SuperDrawDispatcher,
    superDispatchDrawDispatcher: ViewDecorator.SuperDispatchDrawDispatcher
) : ViewDecorator(view) {

    val aspectRatioViewDecorator =
        AspectRatioViewDecorator(view, superOnMeasureDispatcher)
    val roundCornerViewDecorator =
        RoundCornerViewDecorator(view, superDrawDispatcher, superDispatchDrawDispatcher)

    fun dispatchDrawWithClip(canvas: Canvas) {
        with(roundCornerViewDecorator) {
            // A null clip decorator means no clipping, and the base child drawing then runs
            // directly.
            val viewClipDecorator = clipDecorator
            if (viewClipDecorator != null) {
                // Saving before clipping and restoring to that count afterwards keeps the clip
                // from leaking into the border drawing and into later canvas use.
                val save = canvas.save()
                canvas.clipPath(viewClipDecorator.clipPath)
                // Inside this block, superDispatchDrawDispatcher resolves to the clip decorator's
                // property, not to roundCornerViewDecorator's.
                with(viewClipDecorator) {
                    superDispatchDrawDispatcher.dispatchDraw(canvas)
                }
                canvas.restoreToCount(save)
            } else {
                superDispatchDrawDispatcher.dispatchDraw(canvas)
            }

            // The border is stroked after restoreToCount, so it lies on top of the content and
            // outside this call's clip. An empty path draws nothing.
            val viewBorderDecorator = this.borderDecorator
            if (viewBorderDecorator != null) {
                with(viewBorderDecorator) {
                    val path = this.path
                    if (!path.isEmpty) {
                        canvas.drawPath(path, paint)
                    }
                }
            }
        }
    }

    /**
     * The border is not drawn here. When the base draw reaches the view's dispatchDraw,
     * dispatchDrawWithClip runs nested inside this clip.
     */
    fun drawWithClip(canvas: Canvas) {
        with(roundCornerViewDecorator) {
            val viewClipDecorator = clipDecorator
            if (viewClipDecorator != null) {
                val save = canvas.save()
                canvas.clipPath(viewClipDecorator.clipPath)
                with(viewClipDecorator) {
                    superDrawDispatcher.draw(canvas)
                }
                canvas.restoreToCount(save)
            } else {
                superDrawDispatcher.draw(canvas)
            }
        }
    }

    fun measureWithAspectRatio(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        aspectRatioViewDecorator.apply {
            // The base measure comes first, so measuredWidth and measuredHeight hold values to
            // compare against.
            superOnMeasureDispatcher.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Any ratio of 0 or less, such as the XML default of -1, keeps the base measurement
            // unchanged.
            if (aspectRatio <= 0.0f) {
                return
            }

            val originWidth = view.measuredWidth
            val originHeight = view.measuredHeight
            val newWidth: Int
            val newHeight: Int
            // diff is the requested ratio over the measured ratio, minus 1. For example, ratio 2.0
            // with a 300x200 measure gives 2/1.5 - 1 ≈ 0.33, so the target is wider than the
            // measured box.
            val diff =
                aspectRatio / (originWidth.toFloat() / originHeight.toFloat()) - 1

            // Within 1% the base size stands. For example, ratio 2.0 at 300x151 gives diff ≈
            // 0.0066. updateDispatcher is still posted here.
            if (abs(diff) <= 0.01f) { // Tolerate aspect ratio error margin.
                // While isScheduled is set, further measure passes do not post updateDispatcher
                // again.
                if (!updateDispatcher.isScheduled) {
                    updateDispatcher.isScheduled = true
                    view.post(updateDispatcher)
                }
                return
            }

            // Traced with ratio 2.0 and a 300x200 measure (diff > 0): FIXED_WIDTH and FIT give
            // 300x150, while FIXED_HEIGHT and ZOOM give 400x200. FIT shrinks a side to stay inside
            // the measured box, and ZOOM grows a side to cover it.
            when (resizeMode) {
                AspectRatioDecorator.ResizeMode.FIXED_WIDTH -> {
                    newWidth = originWidth
                    // toInt truncates, so 301 / 2.0 becomes 150.
                    newHeight = (originWidth / aspectRatio).toInt()
                }

                AspectRatioDecorator.ResizeMode.FIXED_HEIGHT -> {
                    newWidth = (originHeight * aspectRatio).toInt()
                    newHeight = originHeight
                }

                AspectRatioDecorator.ResizeMode.FIT -> {
                    if (diff > 0f) {
                        newWidth = originWidth
                        newHeight = (originWidth / aspectRatio).toInt()
                    } else {
                        newWidth = (originHeight * aspectRatio).toInt()
                        newHeight = originHeight
                    }
                }

                AspectRatioDecorator.ResizeMode.ZOOM -> {
                    if (diff > 0f) {
                        newWidth = (originHeight * aspectRatio).toInt()
                        newHeight = originHeight
                    } else {
                        newWidth = originWidth
                        newHeight = (originWidth / aspectRatio).toInt()
                    }
                }

                else -> {
                    // Any other mode keeps the measured size, but the view is still re-measured
                    // with exact specs.
                    newWidth = originWidth
                    newHeight = originHeight
                }
            }

            if (!updateDispatcher.isScheduled) {
                updateDispatcher.isScheduled = true
                view.post(updateDispatcher)
            }
            // With EXACTLY specs, the base measure takes newWidth and newHeight as given, whatever
            // the parent's original specs were.
            superOnMeasureDispatcher.onMeasure(
                View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY)
            )
        }
    }

    fun setAspectRatio(aspectRatio: Float) {
        with(aspectRatioViewDecorator) {
            // Equal values are ignored. A change calls requestLayout, which runs
            // measureWithAspectRatio again.
            if (this.aspectRatio != aspectRatio) {
                this.aspectRatio = aspectRatio
                this.view.requestLayout()
            }
        }
    }

    fun setBorderColor(borderColor: Int) {
        with(roundCornerViewDecorator) {
            if (this.borderColor != borderColor) {
                this.borderColor = borderColor
                // When updateBorderDecorator returns true, the paths are rebuilt at the current
                // measured size. invalidate runs either way so the new color gets drawn.
                if (updateBorderDecorator()) {
                    updatePaths(view.measuredWidth, view.measuredHeight)
                }
                view.invalidate()
            }
        }
    }

    fun setBorderWidth(borderWidth: Float) {
        with(roundCornerViewDecorator) {
            if (this.borderWidth != borderWidth) {
                this.borderWidth = borderWidth
                // As with the color, a true result from updateBorderDecorator rebuilds the paths,
                // and the redraw is requested regardless.
                if (updateBorderDecorator()) {
                    updatePaths(view.measuredWidth, view.measuredHeight)
                }
                view.invalidate()
            }
        }
    }

    fun setResizeMode(resizeMode: AspectRatioDecorator.ResizeMode) {
        with(aspectRatioViewDecorator) {
            // A new mode only changes sizing on the next measure, which requestLayout schedules.
            if (this.resizeMode != resizeMode) {
                this.resizeMode = resizeMode
                this.view.requestLayout()
            }
        }
    }
}
