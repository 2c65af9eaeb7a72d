/*
 * Draws a centred row of dots that tracks the position of a horizontal pager. setItemCount sets
 * how many dot views there are, at most 7, and then selects the current position again.
 * selectPosition works out each dot's size and selection and applies them through setDotList or
 * through direct view animations. With 6 or fewer items every dot is large. With more, the row is
 * a 7-dot window whose dots shrink away from a centre, and it slides one dot at a time near the
 * middle. setItemCount must run first, because selectPosition does nothing while there are no
 * dots.
 */
package jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.callbacks4.SwitchFunction0
import jp.quatenex.linemanga.android.R
import kotlin.math.abs

/**
 * pagerのdotを操作するクラスです。
 * パターンは大きく分けて下記2つです。
 * 1. 7枚未満のパターン
 * 2. 7枚以上のパターン
 */
class PagerDotIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * ドットの状態を担保します。
     */
    data class DotState(
        val size: DotSize,
        val isSelected: Boolean
    )

    /**
     * ドットの大きさを定義した列挙型です。
     * @param sizeResId ドットの大きさを表すリソースID
     */
    enum class DotSize(@field:DimenRes val sizeResId: Int?) {
        /**
         * NONE has no resource, so getDotSizePx returns 0 px and the dot collapses while its view
         * stays in the row.
         */
        NONE(null),
        SMALL(R.dimen.recommend_home_pick_up_ad_image_pager_dot_small_size),
        MEDIUM(R.dimen.recommend_home_pick_up_ad_image_pager_dot_medium_size),
        LARGE(R.dimen.recommend_home_pick_up_ad_image_pager_dot_large_size)
    }

    /**
     * [androidx.recyclerview.widget.RecyclerView.AdapterDataObserver]を継承したクラスです。
     *
     * @param onAdapterChanged アダプターが変更された時の処理
     */
    class AdapterChangedListener(
        private val onAdapterChanged: SwitchFunction0
    ) : RecyclerView.AdapterDataObserver() {
        /**
         * Every change event, whatever its range or payload, calls the same callback with no
         * arguments, so the callback receives no positions or counts.
         */
        override fun onChanged() {
            onAdapterChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            onAdapterChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            onAdapterChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onAdapterChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            onAdapterChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onAdapterChanged()
        }
    }

    /**
     * 現在のpager部品の位置を保持します。
     */
    private var currentPosition: Int = 0

    /**
     * アダプターのアイテム数
     */
    private var itemCount: Int = 0

    /**
     * Invoked from onDetachedFromWindow and then cleared there, so each assigned listener runs at
     * most once.
     */
    var detachListener: AdapterObserverRemover? = null

    /**
     * 現在のドットの状態を保持します。
     */
    private var dotStates: List<DotState> = emptyList()

    // -------------------
    // computed property
    // -------------------

    /**
     * 現在の[dotStates]の中から中央に位置するドットの位置を取得します。
     * 6枚なら3, 7枚なら3を返します。
     */
    private val centerDotIndex: Int get() = dotStates.size / 2

    /**
     * adapterの最後尾のアイテムのインデックスを返します。
     */
    private val currentItemLastIndex: Int get() = (itemCount - 1).coerceAtLeast(0)

    /**
     * [dotStates]の最後尾のインデックスを返します。
     * 7枚の場合は6を返します。
     */
    private val lastDotIndex get() = dotStates.lastIndex

    /**
     * Matches child views to the list by index. Existing children animate to their new state,
     * missing children are appended at full size without animation, and extra children are removed
     * from the end.
     */
    private fun setDotList(value: List<DotState>) {
        dotStates = value

        value.forEachIndexed { index, dotState ->
            when (val view = getChildAt(index)) {
                null -> addDot(dotState)
                else -> animateDotSize(view, dotState)
            }
        }

        // サイズを超えたdotを削除する
        val removeCount = childCount - dotStates.size
        if (removeCount > 0) {
            repeat(removeCount) {
                runCatching {
                    removeViewAt(childCount - 1)
                }
            }
        }
    }

    /**
     * Centres the dots and draws the divider drawable only between neighbouring dots, not at
     * either end.
     */
    init {
        gravity = Gravity.CENTER
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = ResourcesCompat.getDrawable(resources, R.drawable.pager_dot_indicator_divider, null)
    }

    /**
     * 新しいドットを追加します。
     *
     * @param state ドットの状態
     * @param addIndex ドットを追加するインデックス。-1の場合は最後尾に追加します。
     */
    private fun addDot(
        state: DotState,
        addIndex: Int = -1
    ) {
        // The dot is sized directly from its state with no animation, and addIndex -1 appends it
        // at the end.
        addView(
            View(context).apply {
                val size = getDotSizePx(state.size)
                layoutParams = ViewGroup.LayoutParams(size, size)
                isSelected = state.isSelected
                setBackgroundResource(R.drawable.pager_dot_indicator)
            },
            addIndex
        )
    }

    /**
     * dotを動かす時のアニメーション
     */
    private fun animateDotEntrance(
        view: View,
        isForward: Boolean
    ) {
        val presetSizePx = getDotSizePx(DotSize.SMALL)
        val spaceSizePx = resources.getDimensionPixelOffset(R.dimen.recommend_home_pick_up_ad_image_pager_dot_between_space)
        // Each entering view starts one small dot plus one gap away: to the right when moving
        // forward, to the left when moving back. It then slides to 0 over 300 ms.
        val translationPx = presetSizePx + spaceSizePx

        val xTranslation = if (isForward) {
            // 前に進んだ時の入ってくる時のアニメーション
            translationPx
        } else {
            // 後ろに進んだ時の入ってくる時のアニメーション
            -translationPx
        }

        view.translationX = xTranslation.toFloat()
        view.animate()
            .translationX(0f)
            .setDuration(300)
            .start()
    }

    /**
     * [DotSize]からピクセル値を取得します。
     *
     * @param size ドットの大きさ
     */
    @Px
    private fun getDotSizePx(size: DotSize) = size.sizeResId?.let { resources.getDimensionPixelOffset(it) } ?: 0

    /**
     * pagerのサイズを設定します。
     *
     * @param count pagerのサイズ
     */
    fun setItemCount(count: Int) {
        itemCount = count

        // Example: with no children, a count of 10 gives a diff of 7 and seven SMALL dots, and a
        // count of 4 gives four LARGE dots. New dots are added at the front, and extra dots are
        // dropped from the front.
        val diff = count.coerceAtMost(7) - childCount
        when {
            0 < diff -> {
                // dot用Viewの足りないので追加する
                val size = if (itemCount > 6) DotSize.SMALL else DotSize.LARGE
                setDotList(List(diff) { DotState(size, false) } + dotStates)
            }
            diff < 0 -> {
                // dot用Viewの数が多くてはみ出すので削除する
                setDotList(dotStates.drop(abs(diff)))
            }
        }
        // The position is selected again even when it is unchanged, so that dot sizes suit the new
        // count. A count of 0 passes -1, which selectPosition ignores.
        selectPosition(when {
            currentPosition < count -> currentPosition
            else -> {
                // 今までの位置よりcountが小さくなった場合は最後尾にスクロールする
                count - 1
            }
        })
    }

    /**
     * Calls are ignored when there are no dots or when the position is outside
     * 0..currentItemLastIndex. With 7 or more items, a step of exactly one from currentPosition is
     * handled separately from any other jump.
     */
    fun selectPosition(position: Int) {
        if (dotStates.isEmpty()) return
        if (0 <= position && position <= currentItemLastIndex) {
            when {
                itemCount > 6 -> {
                    // 7枚以上のパターン
                    val offset = position - currentPosition
                    if (abs(offset) == 1) {
                        // 1つスクロールするアニメーションを取る時
                        // 始まりのdotを1つ減らす
                        val previousPosition = currentPosition
                        currentPosition += offset
                        // アダプターのインデックスがdot画像の中央付近に位置する場合
                        val centerIndex = centerDotIndex..(currentItemLastIndex - centerDotIndex)
                        val actualCurrentIndex = dotStates.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: 0
                        // The row slides only when the previous position is in the middle range
                        // and the selected dot already sits one step from the centre in the
                        // direction of travel. Example with 10 items: the range is 3..6, and after
                        // positions 3 and 4 the dots read S,M,L,L,L,M,S with dot 4 selected, so
                        // moving to 5 slides the row.
                        if (previousPosition <= centerIndex.last && centerIndex.first <= previousPosition && actualCurrentIndex - offset == centerDotIndex) {
                            // 前に進む時
                            val forward = offset == 1
                            val removeIndex = if (forward) lastDotIndex else 0
                            val addIndex = if (forward) 0 else lastDotIndex
                            // Each view takes the state of the dot offset places behind it, or
                            // NONE past the end, and the selection goes to index
                            // actualCurrentIndex + offset. Once the end view is removed below, the
                            // selected dot is back at actualCurrentIndex.
                            children.forEachIndexed { index, view ->
                                val isSelected = (index - offset) == actualCurrentIndex
                                animateDotSize(
                                    view,
                                    (dotStates.getOrNull(index - offset) ?: DotState(DotSize.NONE, false))
                                        .copy(isSelected = isSelected)
                                )
                                animateDotEntrance(view, forward)
                            }
                            // The view at addIndex is removed and a NONE dot is inserted at
                            // removeIndex, which keeps seven children. dotStates is not
                            // reassigned; in the example above, the shifted views again read
                            // S,M,L,L,L,M,S with dot 4 selected.
                            removeViewAt(addIndex)
                            addDot(DotState(DotSize.NONE, false), removeIndex)
                            val targetView = getChildAt(removeIndex)!!
                            animateDotSize(targetView, DotState(DotSize.SMALL, false))
                            animateDotEntrance(targetView, forward)
                        } else {
                            // When the row does not slide, the selected dot moves one step,
                            // clamped to the row. If that dot is LARGE, only the selection
                            // changes. Otherwise the size window is recentred beside it. Example:
                            // from L,L,L,M,S,N,N with dot 2 selected, a forward step reaches
                            // MEDIUM dot 3, which gives a centre of 2 and M,L,L,L,M,S,N.
                            val nextIndex = (actualCurrentIndex + offset).coerceIn(0, lastDotIndex)
                            val dotState = dotStates.getOrNull(nextIndex)
                            if (dotState?.size == DotSize.LARGE) {
                                // 1枚送りの場合は中央のドットを選択するだけでいいのでreturnする
                                setDotList(
                                    dotStates.mapIndexed { index, dotState ->
                                        dotState.copy(isSelected = index == nextIndex)
                                    }
                                )
                                return
                            }
                            // 1枚送りの場合
                            updateDotSizes(
                                nextIndex,
                                when {
                                    nextIndex == 0 -> 1
                                    nextIndex == lastDotIndex -> lastDotIndex - 1
                                    else -> nextIndex - offset
                                }
                            )
                        }
                    } else {
                        // 1枚送りではない場合
                        // スナップヘルパに飛んだ場合も同じ処理
                        currentPosition = position

                        // 前に位置する場合
                        val forwardIndex = 0 until centerDotIndex
                        // Positions within centerDotIndex of either end map to their own dot at
                        // that end; all other positions use the centre dot. With 10 items,
                        // positions 7..9 map to dots 4..6.
                        val backwardIndex = (itemCount - centerDotIndex)..currentItemLastIndex
                        val targetDotIndex = when {
                            position in forwardIndex -> position
                            position in backwardIndex -> lastDotIndex + position - currentItemLastIndex
                            else -> centerDotIndex
                        }

                        // At an end dot the centre moves one step inward. Example: position 9
                        // gives target 6 and centre 5, so the dots read N,N,S,M,L,L,L with dot 6
                        // selected.
                        val changeIndex = when (targetDotIndex) {
                            0 -> 1
                            lastDotIndex -> lastDotIndex - 1
                            else -> targetDotIndex
                        }

                        // フリックした時にdotの変化はDotの位置に変化はないが、dotの大きさは変化する
                        updateDotSizes(targetDotIndex, changeIndex)
                    }
                }
                else -> {
                    // 6枚以下のパターン
                    currentPosition = position
                    // Here the dot index equals the adapter position, and every dot keeps the same
                    // size.
                    setDotList(
                        List(dotStates.size) { index -> DotState(DotSize.LARGE, index == position) }
                    )
                }
            }
        }
    }

    /**
     * [dotStates]の各ドットの大きさを動的に変化させます。
     *
     * @param selectedIndex 選択されたインデックス
     * @param centerDotIndex 画像の中央に位置するインデックス
     */
    private fun updateDotSizes(selectedIndex: Int, centerDotIndex: Int) {
        // The parameter hides the property of the same name. Dots within 1 of it are LARGE, at 2
        // MEDIUM, at 3 SMALL, and any farther are NONE.
        val largeLibserRange = (centerDotIndex - 1)..(centerDotIndex + 1)
        val mediumDotIindexer = listOf(centerDotIndex - 2, centerDotIndex + 2)
        val smallDotIiindex = listOf(centerDotIndex - 3, centerDotIndex + 3)
        setDotList(
            List(dotStates.size) { index ->
                DotState(
                    when (index) {
                        in largeLibserRange -> DotSize.LARGE
                        in mediumDotIindexer -> DotSize.MEDIUM
                        in smallDotIiindex -> DotSize.SMALL
                        else -> DotSize.NONE
                    },
                    index == selectedIndex
                )
            }
        )
    }

    /**
     * ドットの大きさを変化させる時のアニメーション。
     *
     * @param view ドットのView
     * @param state ドットの状態
     */
    private fun animateDotSize(view: View, state: DotState) {
        view.isSelected = state.isSelected
        // Selection changes at once, while the size animates over 300 ms from the current laid-out
        // width, which is 0 before the first layout. Width and height are set together on each
        // frame, so the dot stays square.
        val animator = ValueAnimator.ofInt(view.width, getDotSizePx(state.size))
        animator.addUpdateListener { animation ->
            val size = animation.animatedValue as Int
            view.layoutParams = view.layoutParams.apply {
                width = size
                height = size
            }
        }
        animator.setDuration(300).start()
    }

    override fun onDetachedFromWindow() {
        // Exceptions from the listener are swallowed, and super is still called afterwards.
        kotlin.runCatching {
            detachListener?.invoke()
            detachListener = null
        }
        super.onDetachedFromWindow()
    }
}
