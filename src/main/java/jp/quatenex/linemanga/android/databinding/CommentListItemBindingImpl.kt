/*
 * Binds one comment row by copying a Comment's fields into the row's text views and visibility
 * states, and sends taps on three views back to the view model or the report handler. Each setter
 * stores its variable, sets one dirty bit and asks for a rebind. executeBindings then takes and
 * clears the bits under the lock and refreshes only the views whose inputs changed. The three
 * OnClickListener fields carry ids 1 to 3, which onItemClick switches on, so each id must stay
 * paired with the view it is attached to in executeBindings.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.data.Comment
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.generated.callback.OnClickListener
import jp.quatenex.linemanga.android.ui.comment.CommentListItemBindingViewModel
import jp.quatenex.linemanga.android.ui.comment.OnClickCommentReport
import jp.quatenex.linemanga.android.ui_core.binding.setOnClick
import jp.quatenex.linemanga.android.ui_core.binding.setVisible
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView
import jp.quatenex.linemanga.android.utils.Utils
import java.util.Date

/**
 * The indices into os are the slots that mapBindings assigns to the layout's views, so each cast
 * and its position must match the layout's order and the ids in sViewsWithIds.
 */
open class CommentListItemBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : CommentListItemBinding(
    component, view, os[3] as ImageView,
    os[6] as TextView,
    os[17] as FrameLayout,
    os[7] as TextView,
    os[8] as TextView,
    os[4] as TextView,
    os[1] as RelativeLayout,
    os[2] as TextView,
    os[12] as View,
    os[10] as TextView,
    os[14] as ImageMaskedImageView,
    os[9] as View,
    os[5] as View,
    os[11] as View
), OnClickListener.Listener {
    /**
     * mapBindings walks the view tree into an array of 18 slots, and the private constructor then
     * picks views out of it by index.
     */
    constructor(view: View, component: DataBindingComponent?)
            : this(component, view, ViewDataBinding.mapBindings(component, view, 18, null, sViewsWithIds))

    // Dirty flag bits: 0x1 reportHandler, 0x2 comment, 0x4 viewModel, 0x8 all
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * The number given to each listener is what onItemClick receives; listener 2 is attached to
     * myPostButton, 1 to clickArea and 3 to reportButton.
     */
    @JvmField
    val mCallback2: OnClickListener = OnClickListener(this, 2)
    @JvmField
    val mCallback3: OnClickListener = OnClickListener(this, 3)
    @JvmField
    val mCallback1: OnClickListener = OnClickListener(this, 1)

    /**
     * invalidateAll runs last, so the first bind is queued only after every view field is set up
     * and the root tag is stored.
     */
    init {
        this.bestIcon.tag = null
        this.bodyText.tag = null
        this.dateText.tag = null
        this.myPostLabel.tag = null
        this.iineCountText.tag = null
        this.iconLayout.tag = null
        (os[0] as RelativeLayout).tag = null
        this.nicknameText.tag = null
        this.notMyPostText.tag = null
        this.myPostButton.tag = null
        this.clickArea.tag = null
        this.reportButton.tag = null
        this.setRootTag(view)
        invalidateAll()
    }

    final override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, because 0x8 alone is enough: every view-updating check
            // in executeBindings also tests 0x8.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false for an id this layout does not declare; a value of the wrong type for a known
     * id fails at the cast.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            47 -> {
                setReportHandler(variable as OnClickCommentReport?)
            }
            10 -> {
                setComment(variable as Comment?)
            }
            67 -> {
                setViewModel(variable as CommentListItemBindingViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    final override fun setReportHandler(reportHandler: OnClickCommentReport?) {
        this.mReportHandler = reportHandler
        synchronized(this) {
            // OR keeps the bits other setters have already set, so every change made before the
            // next rebind is applied in one pass.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(47)
        super.requestRebind()
    }
    final override fun setComment(comment: Comment?) {
        this.mComment = comment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(10)
        super.requestRebind()
    }
    final override fun setViewModel(viewModel: CommentListItemBindingViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(67)
        super.requestRebind()
    }

    /**
     * No observable fields are tracked, so a change inside a Comment is not shown until setComment
     * is called again or the binding is invalidated.
     */
    final override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    final override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Because the flags are cleared under the lock, a setter that runs after this point
            // sets a fresh bit and causes another pass instead of being lost.
            mDirtyFlags = 0
        }
        val commentIsMyselfPost: Boolean
        val commentBody: String?
        val commentIsBest: Boolean
        val commentCreatedOnDate: Date?
        val commentIsFinOfIine: Boolean
        val commentIineCount: Int
        val commentNickname: String?
        val comment: Comment? = this.comment
        val commentIsNotMyselfPost: Boolean

        // Mask 0xa is the comment bit (0x2) plus the full-refresh bit (0x8); a change to only the
        // report handler or view model (0x1, 0x4) touches no view, because those are read at tap
        // time.
        if ((dirtyFlags and 0xaL) != 0L) {
            if (comment != null) {
                // read comment.isMyselfPost
                commentIsMyselfPost = comment.isMyselfPost
                // read comment.body
                commentBody = comment.body
                // read comment.isBest
                commentIsBest = comment.isBest
                // read comment.createdOnDate
                commentCreatedOnDate = comment.getCreatedOnDate()
                // read comment.isFinOfIine
                commentIsFinOfIine = comment.isFinOfIine
                // read comment.iineCount
                commentIineCount = comment.iineCount
                // read comment.nickname
                commentNickname = comment.nickname
            } else {
                // A null comment gives empty texts and a zero count and hides the best icon and
                // the my-post views; because commentIsNotMyselfPost becomes true, notMyPostText
                // and reportButton are shown.
                commentIsMyselfPost = false
                commentBody = null
                commentIsBest = false
                commentCreatedOnDate = null
                commentIsFinOfIine = false
                commentIineCount = 0
                commentNickname = null
            }
            commentIsNotMyselfPost = !commentIsMyselfPost
        } else {
            // These are placeholders only; the view update below is skipped under the same mask.
            commentIsMyselfPost = false
            commentBody = null
            commentIsBest = false
            commentCreatedOnDate = null
            commentIsFinOfIine = false
            commentIineCount = 0
            commentNickname = null
            commentIsNotMyselfPost = false
        }

        if ((dirtyFlags and 0xaL) != 0L) {
            this.bestIcon.setVisible(commentIsBest)
            TextViewBindingAdapter.setText(this.bodyText, commentBody)
            val commentCreatedOnDateTextViewRes =
                this.dateText
            // When the date is null, dateText is left as it was.
            if (commentCreatedOnDate != null) {
                commentCreatedOnDateTextViewRes.text =
                    DateFormatUtils.formatYMDHM(
                        commentCreatedOnDateTextViewRes.context,
                        commentCreatedOnDate
                    )
            }
            this.myPostLabel.setVisible(commentIsMyselfPost)
            // isSelected mirrors isFinOfIine, and the count goes through Utils.formatNumber, so a
            // null comment shows the formatted 0.
            this.iineCountText.isSelected = commentIsFinOfIine
            this.iineCountText.text =
                Utils.formatNumber(commentIineCount)
            TextViewBindingAdapter.setText(this.nicknameText, commentNickname)
            // The my-post and not-my-post views are exact opposites: isMyselfPost true shows
            // myPostLabel and myPostButton and hides notMyPostText and reportButton.
            this.notMyPostText.setVisible(commentIsNotMyselfPost)
            this.myPostButton.setVisible(commentIsMyselfPost)
            this.reportButton.setVisible(commentIsNotMyselfPost)
        }
        // Listeners are attached only on a full refresh; they never need replacing because they
        // read the comment and the handlers when tapped.
        if ((dirtyFlags and 0x8L) != 0L) {
            setOnClick(this.myPostButton, mCallback2)
            setOnClick(this.clickArea, mCallback1)
            setOnClick(this.reportButton, mCallback3)
        }
    }

    /**
     * Each case reads the current variables into locals and does nothing when the comment is null;
     * safe calls make the tap a no-op when the view model or handler is missing.
     */
    final override fun onItemClick(sourceView: Int) {
            when (sourceView) {
                // Id 1 comes from clickArea and calls onClickIine.
                1 -> {
                    val commentLocalVar = comment
                    // viewModel != null
                    val viewModelLocalVar = viewModel
                    // viewModel.onReport(comment)
                    if (commentLocalVar != null) viewModelLocalVar?.onClickIine(commentLocalVar)
                }
                // Id 2 comes from myPostButton and calls onClickDelete.
                2 -> {
                    val commentLocalVar = comment
                    // viewModel != null
                    val viewModelLocalVar = viewModel
                    // viewModel.onClick(comment)
                    if (commentLocalVar != null) viewModelLocalVar?.onClickDelete(commentLocalVar)
                }
                // Id 3 comes from reportButton and goes to the report handler, not the view model.
                3 -> {
                    val commentLocalVar = comment
                    // reportHandler != null
                    val reportHandlerLocalVar = reportHandler
                    // reportHandler.onReport(comment)
                    if (commentLocalVar != null) reportHandlerLocalVar?.onReport(commentLocalVar)
                }
            }
    }

    companion object {
        @JvmField
        val sViewsWithIds = android.util.SparseIntArray().apply {
            put(jp.quatenex.linemanga.android.R.id.profile_icon_progress, 12)
            put(jp.quatenex.linemanga.android.R.id.top_area, 13)
            put(jp.quatenex.linemanga.android.R.id.thumbnail, 14)
            put(jp.quatenex.linemanga.android.R.id.bottom_area, 15)
            put(jp.quatenex.linemanga.android.R.id.sep, 16)
            put(jp.quatenex.linemanga.android.R.id.bottom_sep, 17)
        }
    }
}
