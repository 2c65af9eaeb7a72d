package com.naver.gfpsdk.internal.mediation.ndarichmedia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.naver.ads.common.R
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2.AnimatedValueCalculator
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * NdaRoundCornerLayout is a FrameLayout that allows setting rounded corners to the layout.
 * It reads the corner radius from the attributes and applies rounded corners to the layout.
 */
internal open class NdaRoundCornerLayout : NasFrameLayout, ViewExtensions {

    /**
     * Corner class to hold rounded corner radius for each corner.
     *
     * @param topLeft Radius for the top left corner.
     * @param topRight Radius for the top right corner.
     * @param bottomRight Radius for the bottom right corner.
     * @param bottomLeft Radius for the bottom left corner.
     */
    open class Corner(
        val topLeft: Float,
        val topRight: Float,
        val bottomRight: Float,
        val bottomLeft: Float,
    ) {
        /**
         * Secondary constructor to set all corners to the same radius.
         *
         * @param radius Radius for all corners.
         */
        constructor(radius: Float) : this(radius, radius, radius, radius)

        /**
         * Applies the corner radius to the given [NdaRoundCornerLayout].
         *
         * @param target The target layout to apply the corner radius.
         */
        open fun setCornerRadius(target: NdaRoundCornerLayout) =
            toRadii(target).let {
                // toRadii yields x/y pairs, so indexes 0, 2, 4 and 6 take one value per corner:
                // top-left, top-right, bottom-right, bottom-left.
                target.setCornerRadius(it[0], it[2], it[4], it[6])
            }

        /**
         * Converts the corner dimensions to radii.
         *
         * @param target The target layout to calculate radii against.
         * @return FloatArray of radii for each corner.
         */
        open fun toRadii(target: NdaRoundCornerLayout): FloatArray =
            listOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft).map {
                // For example, topLeft 8 with cornerScale 0.5 gives 4 for both entries of that
                // pair.
                it * target.cornerScale
            }.toFloatArray()

        /**
         * Animated value calculator for Corner properties.
         */
        object AnimCalc : AnimatedValueCalculator<Corner> {
            override val selector: (Corner) -> List<Float>
                get() = { listOf(it.topLeft, it.topRight, it.bottomRight, it.bottomLeft) }
            // Maps back to a plain Corner, so a Dp animated through this calculator loses its dp
            // conversion; Dp.AnimCalc keeps the type. Selector and mapper must share one order.
            override val mapper: (List<Float>) -> Corner
                get() = {
                    Corner(it[0], it[1], it[2], it[3])
                }
        }

        /**
         * Corner class with corner radius in dp units.
         *
         * @param topLeft Radius for the top left corner in dp.
         * @param topRight Radius for the top right corner in dp.
         * @param bottomRight Radius for the bottom right corner in dp.
         * @param bottomLeft Radius for the bottom left corner in dp.
         */
        internal class Dp : Corner {
            constructor(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) :
                super(topLeft, topRight, bottomRight, bottomLeft)

            constructor(radius: Float) : super(radius)

            /**
             * cornerScale is applied by super first, so scaling acts on dp values before
             * conversion.
             */
            override fun toRadii(target: NdaRoundCornerLayout): FloatArray =
                super.toRadii(target).map {
                    with(target) { target.dpToPixelsAsFloatCompat(it) }
                }.toFloatArray()

            /**
             * Animated value calculator for Dp properties.
             */
            object AnimCalc : AnimatedValueCalculator<Dp> {
                override val selector: (Dp) -> List<Float>
                    get() = { listOf(it.topLeft, it.topRight, it.bottomRight, it.bottomLeft) }
                override val mapper: (List<Float>) -> Dp
                    get() = {
                        Dp(it[0], it[1], it[2], it[3])
                    }
            }
        }
    }

    /**
     * Constructor for programmatically creating NdaRoundCornerLayout.
     *
     * @param context The context.
     */
    constructor(context: Context) : this(context, null, 0)

    /**
     * Constructor for creating NdaRoundCornerLayout from XML.
     *
     * @param context The context.
     * @param attrs The attribute set.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Constructor for creating NdaRoundCornerLayout from XML with default style.
     *
     * @param context The context.
     * @param attrs The attribute set.
     * @param defStyleAttr The default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.NasFrameLayout
        ).run {
            // corner_radius is the fallback for any corner whose own attribute is absent; with
            // radius 8 and top_left 0, only top-left is square.
            val defaultRadius = getDimension(
                R.styleable.NasFrameLayout_naver__ads__corner_radius,
                0f
            )
            val radii = listOf(
                getDimension(
                    R.styleable.NasFrameLayout_naver__ads__corner_radius_top_left,
                    defaultRadius
                ),
                getDimension(
                    R.styleable.NasFrameLayout_naver__ads__corner_radius_top_right,
                    defaultRadius
                ),
                getDimension(
                    R.styleable.NasFrameLayout_naver__ads__corner_radius_bottom_right,
                    defaultRadius
                ),
                getDimension(
                    R.styleable.NasFrameLayout_naver__ads__corner_radius_bottom_left,
                    defaultRadius
                ),
            )
            // getDimension already returns pixels, so a plain Corner is used rather than Dp to
            // avoid a second conversion. This body runs after the property initializers, so the
            // assignment goes through the setter and is not overwritten by the default.
            corner = Corner(
                radii[0],
                radii[1],
                radii[2],
                radii[3]
            )
            recycle()
        }
    }

    /**
     * Scale applied to every corner radius; setting it reapplies the current [corner].
     */
    internal var cornerScale: Float = 1f
        set(value) {
            // The field is stored before updateCorner so the reapplied radii read the new scale.
            field = value
            updateCorner()
        }

    /**
     * The initializer writes the backing field directly, so the default does not call
     * updateCorner.
     */
    internal var corner: Corner = Corner(0f)
        set(value) {
            field = value
            updateCorner()
        }

    private fun updateCorner() {
        // Delegating to the corner lets Dp override how radii are converted.
        corner.setCornerRadius(this)
    }

    // Reports the touch to SafeDK brand safety detection before normal dispatch.
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
