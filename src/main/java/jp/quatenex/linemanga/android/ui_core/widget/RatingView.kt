/*
 * Shows a five-star rating. initViews inflates the layout into this view and collects its five
 * images in order. setRating activates the first N images, where N is the rounded rating, and
 * setType puts one drawable on all five.
 */
package jp.quatenex.linemanga.android.ui_core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.databinding.ViewRatingBinding
import kotlin.math.roundToInt

/**
 * 별점 표시용 뷰
 */
@StabilityInferred(parameters = 0)
class RatingView : ConstraintLayout {

    /**
     * Both constructors fill this through initViews, so it is set before any public method runs.
     */
    private lateinit var ratingViewList: List<ImageView>

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    private fun initViews() {
        val binding = DataBindingUtil.inflate<ViewRatingBinding>(
            LayoutInflater.from(context),
            R.layout.view_rating,
            this,
            true
        )
        ratingViewList = listOf(
            binding.rating1,
            binding.rating2,
            binding.rating3,
            binding.rating4,
            binding.rating5
        )
    }

    /**
     * 별점 설정
     */
    fun setRating(rating: Float) {
        // roundToInt rounds halves up, so 3.5 activates stars 1 to 4, 0 or less activates none,
        // and values above 5 activate all; NaN makes it throw.
        val roundedRating = rating.roundToInt()
        ratingViewList.forEachIndexed { index, imageView ->
            imageView.isActivated = index + 1 <= roundedRating
        }
    }

    /**
     * Rating View 타입.
     * 각 type 마다 적절한 drawable를 set 해준다.
     */
    fun setType(type: Type) {
        // Only the image changes; the activated flags set by setRating are left as they were.
        ratingViewList.forEach { it.setImageResource(type.drawableResId) }
    }

    enum class Type(@DrawableRes val drawableResId: Int) {
        BOOK_LIST_REVIEW(R.drawable.rating_view_book_list_review_selector),
        BOOK_DETAIL_REVIEW(R.drawable.rating_view_book_detail_review_selector),
        BOOK_DETAIL_TITLE(R.drawable.rating_view_book_detail_title_selector)
    }
}
