/*
 * Stacks a media view above a horizontally scrolling slot list and sizes both parts from one
 * shared width. addView sends a BaseSlotsView to the lower position with a top margin, and sends
 * any other view into the upper FrameLayout while recording its aspect ratio. onMeasure uses that
 * ratio, the grid's first item ratio, the padding and the item gaps to compute heights so that
 * three items fit across, or three and a half when there are more than three. When the height is
 * fixed exactly, onMeasure first solves for the width that fills it. Any grid that is not a
 * single-line horizontal slide with items keeps the default LinearLayout measurement.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.internal.mediation.nda.slots.BaseSlotsView
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.math.round

/**
 * 첫번째 자식뷰의 aspectRatio에 따라 너비에 따른 높이를 계산, 두번째 자식뷰에 대해서는 너비를 고려해 자식뷰의 항목들이
 * 3개(항목이 3개보다 많으면 3.5개)가 되도록 높이를 계산한다.
 */
internal class VerticalTwoPartMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewExtensions, NdaMedia {

    /**
     * Holds the media child. It is created in init and is always the first child of this vertical
     * layout.
     */
    private val upperView: FrameLayout
    /**
     * Set by addView when a BaseSlotsView is added. While it is null, onMeasure falls back to the
     * default measurement.
     */
    private var lowerView: BaseSlotsView? = null
    /**
     * Width divided by height of the most recent non-slot child, used to derive the upper height
     * from the width. The default of 1 means square.
     */
    private var firstChildAspectRatio: Float = 1f
    /**
     * Gap above the lower view. It is applied as that view's top margin and is also added into the
     * total measured height.
     */
    private val childTopMarginInPixel = dpToPixelsCompat(DEF_VERTICAL_SPACE_IN_DP)

    init {
        upperView = FrameLayout(context)
        orientation = VERTICAL
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            .apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            .let { params ->
                upperView.layoutParams = params
            }
        // Index -1 appends. Because this runs in init, upperView sits at index 0 and any slot view
        // added later lands below it.
        addView(upperView, -1)
    }

    /**
     * Only this single-argument overload routes children. A second slot view replaces the
     * lowerView reference, but the earlier view stays added.
     */
    override fun addView(child: View?) {
        if (child is BaseSlotsView) {
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                // Keeps the default side and bottom margins and sets only the top gap.
                setMargins(leftMargin, childTopMarginInPixel, rightMargin, bottomMargin)
            }.let { params ->
                lowerView = child
                child.layoutParams = params
                super.addView(child)
            }
        } else {
            firstChildAspectRatio = when (child) {
                is BaseNdaImageView -> {
                    // Uses the image's original pixel size, so 1200x600 gives a ratio of 2.0.
                    child.originalWidth.toFloat() / child.originalHeight.toFloat()
                }
                is OutStreamVideoView -> {
                    when {
                        // A non-positive video ratio falls back to 1.
                        child.aspectRatio > 0f -> child.aspectRatio
                        else -> 1f
                    }
                }
                else -> {
                    1f
                }
            }
            // Views added through this path stack inside upperView, which is measured as one
            // block.
            upperView.addView(child)
        }
    }

    override fun disableBackgroundBlur() {
    }

    override fun enableBackgroundBlur(blurDrawable: Drawable) {
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var reqWidth = MeasureSpec.getSize(widthMeasureSpec)
        val reqHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val reqHeightSize = MeasureSpec.getSize(heightMeasureSpec)

        val lowerView = lowerView
        val spanSlotGrid = lowerView?.slotGrid
        // The custom sizing needs a lower view whose grid is a one-line horizontal slide holding
        // at least one item.
        if (lowerView == null || spanSlotGrid == null || spanSlotGrid.slotsType != AdStyleSlotsType.SLIDE_HORIZONTAL_ONE_LINE || spanSlotGrid.itemCount <= 0) {
            // It cannot be calculated with the information we know.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // STEP 1. child(lowerView) 전체 사이즈 구하기
        val itemCount = spanSlotGrid.itemCount
        val recyclerView = lowerView.recyclerView
        val lowerViewPaddingLeft = recyclerView.paddingLeft
        val lowerViewPaddingRight = recyclerView.paddingRight
        val lowerViewPaddingVertical = recyclerView.paddingTop + recyclerView.paddingBottom
        // Only the first item's ratio is read, so every item is sized as if it shared that ratio.
        val lowerViewAspectRatio = spanSlotGrid.getAspectRatio(0)
        val spanHorizontalItemSpace = spanSlotGrid.horizontalItemSpaceInPixels.toFloat()
        val dotsOfScreenCount: Float
        val lowerViewPaddingHorizontal: Float
        val lowerViewItemSpaceSum: Float
        // With more than three items, 3.5 items show with three gaps and only the left padding
        // counted, so the half item is cut at the right edge. Otherwise three items show with two
        // gaps and both paddings.
        if (itemCount > 3) {
            // 3.5개가 보이도록 하며, 오른쪽 padding은 계산에서 제외
            dotsOfScreenCount = 3.5f
            lowerViewPaddingHorizontal = lowerViewPaddingLeft.toFloat()
            lowerViewItemSpaceSum = 3 * spanHorizontalItemSpace
        } else {
            dotsOfScreenCount = 3f
            lowerViewPaddingHorizontal = (lowerViewPaddingLeft + lowerViewPaddingRight).toFloat()
            lowerViewItemSpaceSum = 2 * spanHorizontalItemSpace
        }

        // STEP 2. 스펙에 명시된 fixed height 가 있는 경우
        if (reqHeightSize > 1 && reqHeightMode == MeasureSpec.EXACTLY) {
            val availableHeight = (reqHeightSize - childTopMarginInPixel - lowerViewPaddingVertical).toFloat()
            // 첫번째 자식 높이 + 마진 + 두번째 자식 높이가 주어진 높이와 같아지는 너비
            reqWidth = ((lowerViewItemSpaceSum * firstChildAspectRatio +
                    (lowerViewPaddingHorizontal * firstChildAspectRatio +
                            availableHeight * firstChildAspectRatio * dotsOfScreenCount * lowerViewAspectRatio)) /
                    (dotsOfScreenCount * lowerViewAspectRatio + firstChildAspectRatio)).toInt()
        }
        // A solved width larger than the spec size is clamped to it, and the resulting total
        // height is then smaller than the requested height.
        val width = if(reqWidth > MeasureSpec.getSize(widthMeasureSpec)) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            reqWidth
        }

        // STEP 3. 최종 계산
        val upperViewHeight = width.toFloat() / firstChildAspectRatio
        val itemTotalWidth = width.toFloat() - lowerViewPaddingHorizontal - lowerViewItemSpaceSum
        val itemWidth = itemTotalWidth / dotsOfScreenCount
        // Item height is rounded to whole pixels before the vertical padding is added.
        val lowerViewHeight = round((itemWidth / lowerViewAspectRatio).toDouble()).toFloat() + lowerViewPaddingVertical

        // 실제 자식뷰 크기 결정
        MeasureUtils.measureExactly(width, upperView, upperViewHeight.toInt())
        // Both parts are measured exactly at the same width.
        MeasureUtils.measureExactly(width, lowerView, lowerViewHeight.toInt())

        // 결과 반환
        setMeasuredDimension(width, (lowerViewHeight + childTopMarginInPixel + upperViewHeight).toInt())
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me);
        return super.dispatchTouchEvent(me)
    }

    companion object {
        private const val DEF_VERTICAL_SPACE_IN_DP = 12f
    }
}
