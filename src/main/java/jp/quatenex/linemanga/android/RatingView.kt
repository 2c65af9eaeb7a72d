/*
 * Compound view that shows a rating as five star ImageViews inflated from view_rating. Both
 * constructors inflate and collect the stars, and setRating redraws all five on each call.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import jp.quatenex.linemanga.android.databinding.ViewRatingBinding
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class RatingView : ConstraintLayout {
    /**
     * Filled in index order rating1 to rating5 during construction; setRating lights a prefix of
     * this list.
     */
    lateinit var ratingViewList: List<ImageView>

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { inflateViews() }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { inflateViews() }

    fun inflateViews() {
        val binding: ViewRatingBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_rating, this, true)
        ratingViewList = listOf(
            binding.rating1,
            binding.rating2,
            binding.rating3,
            binding.rating4,
            binding.rating5
        )
    }

    fun setRating(rating: Float) {
        // roundToInt rounds half up, so 3.5 lights four stars and 2.4 lights two. Every star is
        // reset to off before the first roundedRating are turned on, and values above 5 light all
        // five. take rejects a negative count, so the rating must round to zero or more.
        val roundedRating = rating.roundToInt()
        ratingViewList.forEach { view ->
            view.setImageResource(R.drawable.icon_star_book_list_review_off)
        }
        ratingViewList.take(roundedRating).forEach { view ->
            view.setImageResource(R.drawable.icon_star_book_list_review_on)
        }
    }
}
