/*
 * Binds a comment-list screen's views to a CommentListActivityBindingViewModel using data
 * binding's dirty-flag scheme. Setting the view model, or a change in any of its six observed
 * LiveData values, ORs a bit into dirtyFlags and requests a rebind. executeBindings then snapshots
 * and clears the flags, re-reads only the values whose bits are set, and pushes them into the
 * matching views. executeBindings also registers the LiveData observations under local ids 0–5,
 * and onFieldChange maps those ids back to bits 0x01–0x20. A click on fourthTextView comes back
 * through onItemClick.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import jp.quatenex.linemanga.android.BR
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.generated.callback.OnClickListener
import jp.quatenex.linemanga.android.ui.comment.CommentListActivityBindingViewModel
import jp.quatenex.linemanga.android.ui_core.binding.setClickListener
import jp.quatenex.linemanga.android.ui_core.binding.setVisibleIf
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.widget.BackEventDetectionEditText

/**
 * mapBindings fills a 19-slot array. Slots 7–18 are located through sViewsWithIds. The constructor
 * passes a chosen set of slots to the base class in that class's parameter order.
 */
class CommentListActivityBindingImpl private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        os: Array<Any?>
) : CommentListActivityBinding(bindingComponent, root, os[8] as ImageView?,
        os[5] as BackEventDetectionEditText?,
        os[16] as RelativeLayout?, os[15] as TextView?, os[13] as ConstraintLayout?, os[18] as TextView?, os[4] as ConstraintLayout?,
        os[12] as LinearLayout?, os[9] as ViewPager2?, os[17] as TextView?, os[6] as ProgressBar?, os[0] as ConstraintLayout?,
        os[2] as TabLayout?, os[3] as View?,
        os[1] as TextView?), OnClickListener.Listener {

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
            bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds)
    )

    // Bits 0x01-0x20: the view model's LiveData fields, 0x40: the view model, 0x80: full rebind
    @JvmField
    var dirtyFlags: Long = -1

    /**
     * Created with source id 1 and this binding as its listener, so its clicks arrive at
     * onItemClick.
     */
    @JvmField
    val clickListener: OnClickListener

    /**
     * Clearing the tags of the bound views and tagging the root completes the setup for
     * mapBindings.
     */
    init {
        editText.setTag(null)
        secondConstraintLayout.setTag(null)
        progressBar.setTag(null)
        thirdConstraintLayout.setTag(null)
        tabLayout.setTag(null)
        view.setTag(null)
        fourthTextView.setTag(null)
        setRootTag(root)
        clickListener = OnClickListener(this, 1)
        // Sets the full-rebind bit 0x80. Every mask in executeBindings includes that bit, so the
        // first pass fills every view and attaches the click listener.
        invalidateAll()
    }

    /**
     * The flags are copied and zeroed under the lock. A LiveData change that arrives while views
     * are being updated therefore sets a fresh bit for the next pass instead of being wiped out.
     */
    override fun executeBindings() {
        synchronized(this) {
            val dirtyFlags = this@CommentListActivityBindingImpl.dirtyFlags
            this@CommentListActivityBindingImpl.dirtyFlags = 0
            dirtyFlags
        }.let {
            var viewModelCommentCount: Int?
            var viewModelIsGuidanceVisibleGetValue: Boolean
            // Holds the Boolean from getFocusState(). viewModelFocusState, declared below, holds
            // the String from getCommentText().
            var viewModelCommentText: Boolean
            var viewModelIsPostEnabledGetValue: Boolean
            var viewModelIsLoadingGetValue: Boolean
            var viewModelFocusState: String?
            var viewModelItemId: String?

            val viewModel = mViewModel
            // 0xff covers every bit. When no bit is set, all values fall back to false or null and
            // no view is touched.
            if ((it and 0xffL) != 0L) {
                // Each mask is the field's own bit plus 0xc0 (view model and full rebind). For
                // example, after setViewModel the flags are 0x40, every mask matches, and all six
                // LiveData values are re-read and re-registered.
                if ((it and 0xc1L) != 0L) {
                    val viewModelIsLoading = viewModel?.isLoading()
                    // The slot number given here is the localFieldId that onFieldChange receives
                    // later, so a change in this LiveData sets bit 0x01. Re-registering moves the
                    // observation to whatever LiveData the current view model returns.
                    updateLiveDataRegistration(0, viewModelIsLoading)
                    // safeUnbox turns a missing view model or a null value into false.
                    viewModelIsLoadingGetValue = safeUnbox(viewModelIsLoading?.value)
                } else {
                    viewModelIsLoadingGetValue = false
                }
                viewModelIsPostEnabledGetValue = if ((it and 0xc2L) != 0L) {
                    val viewModelIsPostEnabled = viewModel?.isPostEnabled()
                    updateLiveDataRegistration(1, viewModelIsPostEnabled)
                    safeUnbox(viewModelIsPostEnabled?.value)
                } else {
                    false
                }
                viewModelCommentText = if ((it and 0xc4L) != 0L) {
                    val viewModelCommentText1 = viewModel?.getFocusState()
                    updateLiveDataRegistration(2, viewModelCommentText1)
                    safeUnbox(viewModelCommentText1?.value)
                } else {
                    false
                }
                viewModelIsGuidanceVisibleGetValue = if ((it and 0xd0L) != 0L) {
                    val viewModelIsGuidanceVisible = viewModel?.isGuidelineVisible()
                    updateLiveDataRegistration(4, viewModelIsGuidanceVisible)
                    safeUnbox(viewModelIsGuidanceVisible?.value)
                } else {
                    false
                }
                viewModelCommentCount = if ((it and 0xe0L) != 0L) {
                    val viewModelCommentCount = viewModel?.getCommentCountLiveData()
                    // The item id is read along with the count but is not observed. A new item id
                    // alone causes no rebind; it shows up only when bit 0x20, 0x40 or 0x80 is set.
                    viewModelItemId = viewModel?.getItemId()
                    updateLiveDataRegistration(5, viewModelCommentCount)
                    viewModelCommentCount?.value
                } else {
                    viewModelItemId = null
                    null
                }
                viewModelFocusState = if ((it and 0xc8L) != 0L) {
                    val viewModelFocusState1 = viewModel?.getCommentText()
                    updateLiveDataRegistration(3, viewModelFocusState1)
                    viewModelFocusState1?.value
                } else {
                    null
                }
            } else {
                viewModelCommentText = false
                viewModelCommentCount = null
                viewModelIsGuidanceVisibleGetValue = false
                viewModelIsPostEnabledGetValue = false
                viewModelIsLoadingGetValue = false
                viewModelFocusState = null
                viewModelItemId = null
            }

            if ((it and 0xc8L) != 0L) {
                editText.let {
                    TextViewBindingAdapter.setText(it, viewModelFocusState)
                }
            }
            // The extra 0xffffffffL mask does not change the result, because every flag mask fits
            // in the low 32 bits.
            if ((it and 0xc2L) and 0xffffffffL != 0L) {
                secondConstraintLayout.setVisibleIf(viewModelIsPostEnabledGetValue)
            }
            if ((it and 0xc4L) and 0xffffffffL != 0L) {
                progressBar.setVisibleIf(viewModelCommentText)
            }
            if ((it and 0xc1L) and 0xffffffffL != 0L) {
                // The tab layout's enabled state is set equal to the isLoading value.
                tabLayout.setEnabled(viewModelIsLoadingGetValue)
            }
            if ((it and 0xd0L) and 0xffffffffL != 0L) {
                // One guidance flag drives the visibility of both tabLayout and view.
                tabLayout.setVisibleIf(viewModelIsGuidanceVisibleGetValue)
                view.setVisibleIf(viewModelIsGuidanceVisibleGetValue)
            }
            // Only the full-rebind bit attaches the listener. The listener does not depend on the
            // view model, so a 0x40 change leaves it alone.
            if ((it and 0x80L) and 0xffffffffL != 0L) {
                fourthTextView.setClickListener(clickListener)
            }
            if ((it and 0xe0L) and 0xffffffffL != 0L) {
                // With count 12 and item id "5", the text is the episode_no string for "5", a
                // space, then the comment_with_no string for the formatted 12. With a null count,
                // the plain comment string is used instead. The episode prefix is added in both
                // cases only when the item id is non-empty.
                fourthTextView.text = if (viewModelCommentCount != null) {
                    var episodeAndCount = fourthTextView.context.getString(R.string.comment_with_no, Utils.formatNumber(viewModelCommentCount))
                    if (!viewModelItemId.isNullOrEmpty()) {
                        episodeAndCount = fourthTextView.context.getString(R.string.episode_no, viewModelItemId) + " " + episodeAndCount
                    }
                    episodeAndCount
                } else {
                    var episodeAndCount = fourthTextView.context.getString(R.string.comment)
                    if (!viewModelItemId.isNullOrEmpty()) {
                        episodeAndCount = fourthTextView.context.getString(R.string.episode_no, viewModelItemId) + " " + episodeAndCount
                    }
                    episodeAndCount
                }
            }
        }
    }

    /**
     * Any set bit, including only 0x80 after invalidateAll, counts as a pending binding.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Assigns rather than ORs the flag. 0x80 alone already makes every mask match, so the other
     * bits are not needed.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80L
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. A true
     * return tells the base class to schedule a rebind; an unknown slot returns false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelIsLoading(observable as LiveData<Boolean>?, fieldId)
            1 -> return onChangeViewModelIsPostEnabled(observable as LiveData<Boolean>?, fieldId)
            2 -> return onChangeViewModelCommentText(observable as LiveData<Boolean>?, fieldId)
            3 -> return onChangeViewModelFocusState(observable as LiveData<String>?, fieldId)
            4 -> return onChangeViewModelIsGuidelineVisible(observable as LiveData<Boolean>?, fieldId)
            5 -> return onChangeViewModelCommentCountLiveData(observable as LiveData<Int>?, fieldId)
            else -> return false
        }
    }

    /**
     * Each of the six handlers follows this pattern: only a BR._all change marks the field's bit,
     * and any other fieldId is ignored and returns false.
     */
    private fun onChangeViewModelIsLoading(viewModelIsLoading: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        return true
    }

    private fun onChangeViewModelIsPostEnabled(viewModelIsPostEnabled: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        return true
    }

    private fun onChangeViewModelCommentText(viewModelCommentText: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        return true
    }

    private fun onChangeViewModelFocusState(viewModelFocusState: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
        }
        return true
    }

    private fun onChangeViewModelIsGuidelineVisible(viewModelIsGuidelineVisible: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        return true
    }

    private fun onChangeViewModelCommentCountLiveData(viewModelCommentCountLiveData: LiveData<Int>?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
        }
        return true
    }

    /**
     * Variable id 67 is the only one accepted, and it goes to setViewModel. Any other id returns
     * false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return when (variableId) {
            67 -> {
                setViewModel(variable as CommentListActivityBindingViewModel?)
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x40 is in every LiveData mask, so the next executeBindings re-reads all six values from
     * the new view model and moves each registration to it. notifyPropertyChanged uses the same id
     * 67 that setVariable accepts.
     */
    override fun setViewModel(viewModel: CommentListActivityBindingViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x40L
        }
        notifyPropertyChanged(67)
        super.requestRebind()
    }

    /**
     * viewId is ignored. The only listener created here uses id 1 and is attached only to
     * fourthTextView, so every click clears the view model's comment.
     */
    override fun onItemClick(viewId: Int) {
        mViewModel?.clearComment()
    }

    /**
     * Maps layout ids that carry no binding expressions to their slots, 7–18, in the array that
     * mapBindings fills.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.header, 7)
            put(R.id.back_button, 8)
            put(R.id.list_view_pager, 9)
            put(R.id.empty_image, 10)
            put(R.id.empty_text, 11)
            put(R.id.input_layout, 12)
            put(R.id.comment_guideline_layout, 13)
            put(R.id.comment_guideline_1, 14)
            put(R.id.comment_guideline_2, 15)
            put(R.id.comment_detail_layout, 16)
            put(R.id.post, 17)
            put(R.id.comment_status, 18)
        }
    }
}
