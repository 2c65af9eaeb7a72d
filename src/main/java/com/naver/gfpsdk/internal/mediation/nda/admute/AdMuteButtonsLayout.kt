/*
 * Lays out ad mute buttons either in one horizontal row or in a grid with a fixed column count.
 * Sizes and gaps come from styled attributes, falling back to dimension resources. onMeasure and
 * onLayout both branch on columnSize: a positive value selects the grid path, and anything else
 * selects the row path. The grid path itself drops back to the row path when there are fewer
 * children than columns. Every child gets exactly childHeight; in the grid, or in fixed-width row
 * mode, each child also gets an equal width capped at childMaxWidth. Layout then places children
 * from their measured widths and the configured gaps.
 */
package com.naver.gfpsdk.internal.mediation.nda.admute

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class AdMuteButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), ViewExtensions {
    /**
     * Gap between grid rows, used by grid measurement, grid layout and calculateEstimatedHeight.
     */
    private val verticalSpaceBetween: Float
    /**
     * Gap between neighboring children in both the row and the grid.
     */
    private val horizontalSpaceBetween: Float

    /**
     * Upper bound applied to the width that calculateChildWidth returns.
     */
    @VisibleForTesting
    // min
    private val childMaxWidth: Float

    /**
     * A positive value selects the grid path. NOT_SET, or any value of zero or below, keeps the
     * single-row path.
     */
    @VisibleForTesting
    // 없을 경우 LinearLayout Type.
    internal var columnSize = NOT_SET

    /**
     * Exact height given to every child, which is also the height of one row.
     */
    @VisibleForTesting
    internal var childHeight: Float

    /**
     * Space before the first child in the row layout. Together with rightSpace, it is removed from
     * the available width when child widths are computed.
     */
    private val leftSpace: Float
    private val rightSpace: Float

    /**
     * 가로 LinearLayout 타입에서 자식뷰를 고정 너비로 측정할지 여부
     */
    private val fixedWidthWhenHorizontalLinearLayoutType: Boolean

    init {
        // Each dimension falls back to a resource; columnSize defaults to NOT_SET and the flag
        // defaults to false. recycle runs only after every read.
        context.obtainStyledAttributes(attrs, R.styleable.AdMuteButtonsLayout).apply {
            verticalSpaceBetween =
                getDimension(
                    R.styleable.AdMuteButtonsLayout_gfp__ad__verticalSpaceBetween,
                    getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_buttons_space_between).toFloat()
                )
            horizontalSpaceBetween =
                getDimension(
                    R.styleable.AdMuteButtonsLayout_gfp__ad__horizontalSpaceBetween,
                    getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_buttons_space_between).toFloat()
                )
            childMaxWidth =
                getDimension(
                    R.styleable.AdMuteButtonsLayout_gfp__ad__childMaxWidth,
                    getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_button_max_width).toFloat()
                )
            leftSpace =
                getDimension(
                    R.styleable.AdMuteButtonsLayout_gfp__ad__leftSpace,
                    getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_buttons_horizontal_space).toFloat()
                )
            rightSpace =
                getDimension(
                    R.styleable.AdMuteButtonsLayout_gfp__ad__rightSpace,
                    getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_buttons_horizontal_space).toFloat()
                )
            childHeight =
                getDimension(
                    R.styleable.AdMuteButtonsLayout_gfp__ad__childHeight,
                    getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_button_max_height).toFloat()
                )
            columnSize = getInt(R.styleable.AdMuteButtonsLayout_gfp__ad__columnSize, NOT_SET)
            fixedWidthWhenHorizontalLinearLayoutType =
                getBoolean(
                    R.styleable.AdMuteButtonsLayout_gfp__ad__fixedWidthWhenHorizontalLinearLayoutType,
                    false
                )
            recycle()
        }
    }

    /**
     * Only the spec size is used, whatever the mode, so an UNSPECIFIED spec of 0 gives a base
     * width of 0.
     */
    private fun calculateBaseWidth(widthMeasureSpec: Int): Int {
        return MeasureSpec.getSize(widthMeasureSpec)
    }

    private fun calculateChildWidth(widthMeasureSpec: Int): Int {
        val baseWidth = calculateBaseWidth(widthMeasureSpec)
        // A column count of zero or below is treated as 2, which is the case when the row path
        // runs in fixed-width mode.
        val columnSize = columnSize.takeIf { it > 0 } ?: 2

        // For example, base 360, gap 8 and side spaces 16+16 with two columns give (360-8-32)/2 =
        // 160, which is then capped at childMaxWidth and truncated.
        return ((baseWidth - (horizontalSpaceBetween * (columnSize - 1)) - (leftSpace + rightSpace)) / columnSize)
            .coerceAtMost(childMaxWidth).toInt()
    }

    /**
     * The row count is a ceiling division, so 5 children in 2 columns give 3 rows, or
     * 3*childHeight + 2*verticalSpaceBetween. No children counts as one row. A column value of 0
     * throws ArithmeticException.
     */
    internal fun calculateEstimatedHeight(column: Int): Float {
        val row = if (childCount > 0) {
            (((childCount - 1) / column) + 1)
        } else {
            1
        }

        return ((row * childHeight) + ((row - 1) * verticalSpaceBetween))
    }

    @VisibleForTesting
    internal fun measureHorizontalLinearLayoutType(widthMeasureSpec: Int) {
        val width: Number = if (childCount > 0) {
            // In fixed-width mode, children get the computed width EXACTLY. Otherwise UNSPECIFIED
            // with size 0 lets each child pick its own width.
            val (childWidth, childWidthMeasureSpec) = if (fixedWidthWhenHorizontalLinearLayoutType) {
                val childWidth = calculateChildWidth(widthMeasureSpec)
                childWidth to MeasureSpec.EXACTLY
            } else {
                0 to MeasureSpec.UNSPECIFIED
            }

            var sumChildWidth = 0
            for (index in 0 until childCount) {
                getChildAt(index).measure(
                    MeasureSpec.makeMeasureSpec(childWidth, childWidthMeasureSpec),
                    MeasureSpec.makeMeasureSpec(childHeight.toInt(), MeasureSpec.EXACTLY)
                )
                // The row width is the sum of measured widths plus leftSpace, rightSpace and one
                // gap between each pair of neighbors. It is not clamped to the spec.
                sumChildWidth += getChildAt(index).measuredWidth
            }
            (leftSpace + rightSpace + sumChildWidth) + (horizontalSpaceBetween * (childCount - 1))
        } else {
            // With no children, the row takes the full spec width.
            calculateBaseWidth(widthMeasureSpec)
        }

        // The height is always one row, whatever the height spec.
        setMeasuredDimension(
            width.toInt(),
            childHeight.toInt()
        )
    }

    @VisibleForTesting
    internal fun measureFixedColumnLayoutType(widthMeasureSpec: Int) {
        // Fewer children than columns falls back to a single row. layoutFixedColumnLayoutType
        // applies the same test, so measurement and layout stay in step.
        if (childCount >= columnSize) {
            val childWidth = calculateChildWidth(widthMeasureSpec)

            val row = ((childCount - 1) / columnSize) + 1
            for (i in 0 until childCount) {
                getChildAt(i).let { childAt ->
                    MeasureUtils.measureExactly(childWidth, childAt, childHeight.toInt())
                }
            }

            // For example, childWidth 160 with two columns and gap 8 gives width 328, and 5
            // children give 3 rows.
            val newWidth = (childWidth * columnSize) + (horizontalSpaceBetween * (columnSize - 1))
            val newHeight = (row * childHeight) + (verticalSpaceBetween * (row - 1))
            setMeasuredDimension(newWidth.toInt(), newHeight.toInt())
        } else {
            measureHorizontalLinearLayoutType(widthMeasureSpec)
        }
    }

    @VisibleForTesting
    internal fun layoutFixedColumnLayoutType() {
        if (childCount >= columnSize) {
            for (i in 0 until childCount) {
                val column = i % columnSize
                val row = i / columnSize

                // Every column's x uses the first child's measured width, which lines up because
                // grid measurement gives all children the same width.
                val l = (getChildAt(0).measuredWidth + horizontalSpaceBetween) * column
                val t = (childHeight + verticalSpaceBetween) * row
                getChildAt(i).let { childAt ->
                    childAt.layoutCompat(l.toInt(), t.toInt())
                }
            }
        } else {
            layoutHorizontalLinearLayoutType()
        }
    }

    @VisibleForTesting
    internal fun layoutHorizontalLinearLayoutType() {
        for (i in 0 until childCount) {
            getChildAt(i).let { childAt ->
                val l = if (i == 0) {
                    leftSpace
                } else {
                    var left = 0f
                    for (j in 0 until i) {
                        // Each x is the sum of the earlier widths plus one gap each, offset by
                        // leftSpace. Widths 100 and 80 with gap 8 and leftSpace 16 place the third
                        // child at 212.
                        left += getChildAt(j).getMeasuredWidthCompat() + horizontalSpaceBetween
                    }
                    left + leftSpace
                }
                childAt.layoutCompat(l.toInt(), 0)
            }
        }
    }

    /**
     * Uses the same columnSize test as onMeasure, so positions follow the sizes that were
     * measured.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (columnSize > 0) {
            layoutFixedColumnLayoutType()
        } else {
            layoutHorizontalLinearLayoutType()
        }
    }

    /**
     * heightMeasureSpec is ignored; the height comes only from childHeight, the row count and the
     * gaps.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (columnSize > 0) {
            measureFixedColumnLayoutType(widthMeasureSpec)
        } else {
            measureHorizontalLinearLayoutType(widthMeasureSpec)
        }
    }

    override fun dispatchTouchEvent(me:MotionEvent?):Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me);
        return super.dispatchTouchEvent(me)
    }

    internal companion object {
        const val NOT_SET = -1
    }
}
