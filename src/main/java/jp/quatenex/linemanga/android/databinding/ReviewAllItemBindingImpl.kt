/*
 * Binds one review row from three inputs: noRating, expanded and a ReviewUIModel. Each setter sets
 * its own bit (1, 2, 4), and invalidateAll sets 8. executeBindings splits its work across three
 * masks, so each input refreshes only the views that depend on it. The review mask covers text,
 * badges, the like count and the rating bar. The other two masks cover the no-rating view and the
 * date's visibility.
 */
package jp.quatenex.linemanga.android.databinding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.RatingBarBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui.data.ReviewUIModel
import jp.quatenex.linemanga.android.ui.databinder.setVisible
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView
import jp.quatenex.linemanga.android.utils.Utils
import java.util.Date

class ReviewAllItemBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ReviewAllItemBinding(bindingComponent, root, bindings[3] as ImageView?, bindings[10] as View?, bindings[6] as TextView?, bindings[7] as TextView?, bindings[9] as TextView?, bindings[5] as TextView?, bindings[1] as RelativeLayout?, bindings[2] as TextView?, bindings[11] as View?, bindings[4] as RatingBar?, bindings[8] as TextView?, bindings[13] as ImageMaskedImageView?) {
    /**
     * mapBindings fills an array of 16 slots; the views listed in sViewsWithIds take slots 11 to
     * 15.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds))

    /**
     * Bit 1 is noRating, 2 expanded, 4 review and 8 a full rebind.
     */
    @JvmField
    var mDirtyFlags = -1L
    /**
     * The tags on each bound view and on the root are cleared, the root is tagged with this
     * binding, and invalidateAll schedules the first full bind.
     */
    init {
        val bottomArea = bindings[14] as LinearLayout?
        val separator = bindings[15] as View?
        val topArea = bindings[12] as LinearLayout?
        bestBadge.setTag(null)
        noRatingView.setTag(null)
        bodyView.setTag(null)
        dateView.setTag(null)
        myselfBadge.setTag(null)
        iineCountView.setTag(null)
        headerLayout.setTag(null)
        (bindings[0] as RelativeLayout?)!!.setTag(null)
        nicknameView.setTag(null)
        ratingBar.setTag(null)
        purchaseLabel.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Each setter stores its value, sets its own bit under the lock, notifies listeners and then
     * requests a rebind.
     */
    override fun setNoRating(noRating: Boolean?) {
        this.mNoRating = noRating
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(43)
        requestRebind()
    }

    override fun setExpanded(expanded: Boolean?) {
        this.mExpanded = expanded
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(56)
        requestRebind()
    }

    override fun setReview(review: ReviewUIModel?) {
        this.mReview = review
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Bit 8 is part of masks 9, 10 and 12, so a full rebind reaches every view group.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Ids 43, 56 and 74 go to the three setters; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            43 -> setNoRating(variable as Boolean?)
            56 -> setExpanded(variable as Boolean?)
            74 -> setReview(variable as ReviewUIModel?)
            else -> return false
        }
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * The flags are copied and zeroed under the lock so that a setter running during this pass
     * marks the next one.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val noRating = this.noRating
        val expanded = this.expanded
        val review = this.review
        var rating = 0.0f
        // Mask 9 means noRating changed or a full rebind; a null noRating unboxes to false, which
        // makes showsRating true.
        val showsRating = if (dirtyFlags and 9L != 0L) !ViewDataBinding.safeUnbox(noRating) else false
        val isExpanded = if (dirtyFlags and 10L != 0L) ViewDataBinding.safeUnbox(expanded) else false
        var nickname: String? = null
        var date: String? = null
        var iineCountText: String? = null
        var isMyselfPost = false
        var isNotMyselfPost = false
        var isBest = false
        var isFinOfIine = false
        var body: String? = null
        // Mask 12 means the review changed or a full rebind. A null review leaves rating 0, a like
        // count of 0 formatted by Utils.formatCount, and null texts.
        if (dirtyFlags and 12L != 0L) {
            var valuation: Float? = null
            var iineCount = 0
            if (review != null) {
                nickname = review.nickname
                // The rating arrives as text; a value that doesn't parse shows as 0.
                valuation = review.valuation?.toFloatOrNull()
                val context: Context = root.context
                val createdOnDate: Date? = review.createdOnDate
                if (createdOnDate != null) {
                    // When createdOnDate is null, date stays null and the date view's text is
                    // cleared.
                    date = DateFormatUtils.formatYMDHM(context, createdOnDate)
                }
                isMyselfPost = review.isMyselfPost
                isBest = review.isBest
                iineCount = review.iineCount
                isFinOfIine = review.finOfIine
                body = review.body
            }
            rating = ViewDataBinding.safeUnbox(valuation)
            // The purchase label is shown on other users' posts and hidden on the user's own.
            isNotMyselfPost = !isMyselfPost
            iineCountText = Utils.formatCount(iineCount)
        }

        if (dirtyFlags and 12L != 0L) {
            bestBadge.setVisible(isBest)
            TextViewBindingAdapter.setText(bodyView, body)
            TextViewBindingAdapter.setText(dateView, date)
            myselfBadge.setVisible(isMyselfPost)
            // The selected state follows finOfIine, so the like count can be styled separately
            // from its text.
            iineCountView.setSelected(isFinOfIine)
            TextViewBindingAdapter.setText(iineCountView, iineCountText)
            TextViewBindingAdapter.setText(nicknameView, nickname)
            RatingBarBindingAdapter.setRating(ratingBar, rating)
            purchaseLabel.setVisible(isNotMyselfPost)
        }

        if (dirtyFlags and 9L != 0L) {
            noRatingView.setVisible(showsRating)
        }

        // Example: setExpanded(true) alone leaves flags 2, so only the date view's visibility
        // changes and its text keeps its last value.
        if (dirtyFlags and 10L != 0L) {
            dateView.setVisible(isExpanded)
        }
    }

    /**
     * Views that have ids but no binding expressions; they fill slots 11 to 15 of the 16-slot
     * array.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray? =
            SparseIntArray().apply {
                put(R.id.progress, 11)
                put(R.id.top_area, 12)
                put(R.id.thumbnail, 13)
                put(R.id.bottom_area, 14)
                put(R.id.sep, 15)
            }
    }
}
