/*
 * Binds a header layout's title text, background colour and the visibility of three views to
 * LiveData on a view model, and attaches a click callback to the image view. Setters and
 * onFieldChange OR bits into mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those flags, then updates only the views whose mask matches a set bit. Each
 * LiveData sits in a numbered slot whose bit is 1 shl slot. While mViewModel is set,
 * executeAppBindings reads that model instead, using the same slots and masks.
 */
package jp.quatenex.linemanga.android.ui_core.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.binding.setClickListener
import jp.quatenex.linemanga.android.ui_core.generated.callback.OnClickListener
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutClickHandler
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutViewModel
import jp.quatenex.linemanga.android.ui_core.headerlayout.setHeaderLayoutViewVisible
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView

/**
 * The bindings array is indexed by slot number. Slots 0-3 are views found by their binding tags,
 * and slots 10 and 11 come from the id table in the companion object.
 */
open class HeaderLayoutBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : HeaderLayoutBinding(
    component,
    view,
    bindings[0] as RelativeLayout?,
    bindings[1] as TextView?,
    bindings[10] as ApngImageView?,
    bindings[2] as ImageView?,
    bindings[11] as TextView?,
    bindings[3] as View?
) {

    /**
     * Scans view for 12 binding slots, filling the id-mapped ones from sViewsWithIds, then passes
     * the array to the private constructor.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 12, null, sViewsWithIds)
    )

    // Dirty flag bits: 0x01-0x20 live data fields, 0x40 view model, 0x80 click handler, 0x100 rebind all
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Created once in init and attached to imageView only on a full rebind (0x100).
     */
    @JvmField
    val mCallback: OnClickListener?

    /** The handler as the click callback reads it. */
    @JvmField
    var mClickHandler: HeaderLayoutClickHandler? = null

    /**
     * The four views found by tag have their tags reset to null. invalidateAll then replaces the
     * initial -1 flags with 0x100, so the first pass runs every branch.
     */
    init {
        relativeLayout.tag = null
        textView.tag = null
        imageView.tag = null
        childView.tag = null
        setRootTag(view)
        mCallback = OnClickListener(this)
        invalidateAll()
    }

    /**
     * Bit 0x80 makes hasPendingBindings true, but no branch of executeBindings tests it, so a new
     * handler on its own changes no view. Id 26 is the same id that setVariable maps to this
     * setter.
     */
    final override fun setClickHandler(clickHandler: HeaderLayoutClickHandler?) {
        this.clickHandler = clickHandler
        mClickHandler = clickHandler
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    /** The app's header handler, stored in the app binding's field and called by mCallback. */
    final override fun setClickHandler(clickHandler: jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutClickHandler?) {
        (this as jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding).mClickHandler = clickHandler
    }

    /** The app's header model; while it is set, executeBindings binds it instead of viewModel. */
    final override fun setViewModel(viewModel: jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutViewModel?) {
        // Bit 0x40 is in every mask of executeAppBindings, so the next pass re-reads and
        // re-registers all six LiveData of the new model. Unlike the other setters, this one
        // notifies no property change.
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        super.requestRebind()
    }

    final override fun setViewModel(viewModel: HeaderLayoutViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(27)
        super.requestRebind()
    }

    final override fun executeBindings() {
        // Copies and zeroes the flags in one locked step. A change that arrives while the views
        // are being updated then sets a fresh bit for the next pass instead of being lost.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // A non-null app model takes the whole pass, so none of the generic branches below run.
        val appViewModel = mViewModel
        if (appViewModel != null) {
            executeAppBindings(dirtyFlags, appViewModel)
            return
        }
        val viewModel = this.viewModel
        var text: String? = null
        var backgroundColor: Int? = null
        var textVisible: Boolean? = null
        var imageVisible: Boolean? = null
        var badgeVisible: Boolean? = null

        // 0x17f covers every bit except the handler bit 0x80. For example, onFieldChange for slot
        // 2 leaves the flags at 0x4, which matches only the 0x144 masks, so only the image view's
        // visibility is refreshed.
        if ((dirtyFlags and 0x17fL) != 0L) {
            // 0x141 = rebind-all 0x100 | view model 0x40 | title 0x1.
            if ((dirtyFlags and 0x141L) != 0L) {
                val textData = viewModel?.headerTitle
                updateLiveDataRegistration(0, textData)
                text = textData?.value
            }
            if ((dirtyFlags and 0x160L) != 0L) {
                val backgroundColorData = viewModel?.headerBackgroundColor
                updateLiveDataRegistration(5, backgroundColorData)
                backgroundColor = backgroundColorData?.value
            }
            if ((dirtyFlags and 0x142L) != 0L) {
                val textVisibleData = viewModel?.isHeaderVisible
                updateLiveDataRegistration(1, textVisibleData)
                textVisible = textVisibleData?.value
            }
            if ((dirtyFlags and 0x144L) != 0L) {
                val imageVisibleData = viewModel?.isFirstButtonVisible
                updateLiveDataRegistration(2, imageVisibleData)
                imageVisible = imageVisibleData?.value
            }
            if ((dirtyFlags and 0x150L) != 0L) {
                val badgeVisibleData = viewModel?.isDividerVisible
                updateLiveDataRegistration(4, badgeVisibleData)
                badgeVisible = badgeVisibleData?.value
            }
        }

        if ((dirtyFlags and 0x142L) != 0L) {
            setHeaderLayoutViewVisible(this.textView, textVisible)
        }
        if ((dirtyFlags and 0x141L) != 0L) {
            // A null title leaves the current text in place.
            if (text != null) {
                this.textView.text = text
            }
        }
        if ((dirtyFlags and 0x160L) != 0L) {
            // A null colour, which includes the case of a null model, leaves the current
            // background in place.
            backgroundColor?.let { relativeLayout.setBackgroundColor(it) }
        }
        if ((dirtyFlags and 0x100L) != 0L) {
            this.imageView.setClickListener(mCallback)
        }
        if ((dirtyFlags and 0x144L) != 0L) {
            setHeaderLayoutViewVisible(this.imageView, imageVisible)
        }
        if ((dirtyFlags and 0x150L) != 0L) {
            setHeaderLayoutViewVisible(childView, badgeVisible)
        }
    }

    /** Same slots and dirty bits as above, for the app's model: 0 title, 1 isLoading, 2 isEnabled, 3 badgeCount, 4 isVisible, 5 position. */
    private fun executeAppBindings(dirtyFlags: Long, viewModel: jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutViewModel) {
        // 0x161 covers both title (0x1) and position (0x20), so a change to either re-registers
        // both and decides the text again. If both values are null, the text is left as it was.
        if ((dirtyFlags and 0x161L) != 0L) {
            updateLiveDataRegistration(0, viewModel.title)
            updateLiveDataRegistration(5, viewModel.position)
            // text first, otherwise the position is taken as a string resource id
            val title = viewModel.title.value
            val position = viewModel.position.value
            if (title != null) {
                textView.text = title
            } else if (position != null) {
                textView.setText(position)
            }
        }
        if ((dirtyFlags and 0x142L) != 0L) {
            updateLiveDataRegistration(1, viewModel.isLoading)
            setHeaderLayoutViewVisible(textView, viewModel.isLoading.value)
        }
        if ((dirtyFlags and 0x144L) != 0L) {
            updateLiveDataRegistration(2, viewModel.isEnabled)
            setHeaderLayoutViewVisible(imageView, viewModel.isEnabled.value)
        }
        if ((dirtyFlags and 0x148L) != 0L) {
            updateLiveDataRegistration(3, viewModel.badgeCount)
            // The badgeCount value is used as a drawable resource id.
            viewModel.badgeCount.value?.let { imageView.setImageResource(it) }
        }
        if ((dirtyFlags and 0x150L) != 0L) {
            updateLiveDataRegistration(4, viewModel.isVisible)
            setHeaderLayoutViewVisible(childView, viewModel.isVisible.value)
        }
        if ((dirtyFlags and 0x100L) != 0L) {
            this.imageView.setClickListener(mCallback)
        }
    }

    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Overwrites the flags instead of ORing into them. 0x100 is in every mask of both binding
     * paths, so a full pass already covers any bits that were set before.
     */
    final override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        requestRebind()
    }

    /**
     * Maps slots 0-5 to bit 1 shl slot; for example, slot 4 becomes 0x10, which matches only the
     * childView masks 0x150. Unknown slots, and any fieldId other than 0, return false without
     * touching the flags.
     */
    public final override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        val flag = when (localFieldId) {
            0 -> 0x1L
            1 -> 0x2L
            2 -> 0x4L
            3 -> 0x8L
            4 -> 0x10L
            5 -> 0x20L
            else -> return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or flag
            }
            return true
        }
        return false
    }

    /**
     * Ids 27 and 26 are the ids the setters notify with. The cast throws if the value has another
     * type, and any other id returns false.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return when (variableId) {
            27 -> {
                setViewModel(variable as HeaderLayoutViewModel?)
                true
            }
            26 -> {
                setClickHandler(variable as HeaderLayoutClickHandler?)
                true
            }
            else -> false
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Maps layout ids to binding slots 4-11. Slots 10 and 11 become the ApngImageView and
            // the second TextView handed to the superclass.
            sViewsWithIds.put(R.id.header_left_area, 4)
            sViewsWithIds.put(R.id.header_left_image, 5)
            sViewsWithIds.put(R.id.header_left_text, 6)
            sViewsWithIds.put(R.id.center_area, 7)
            sViewsWithIds.put(R.id.header_center_image, 8)
            sViewsWithIds.put(R.id.header_right_area, 9)
            sViewsWithIds.put(R.id.header_right_alarm_image, 10)
            sViewsWithIds.put(R.id.header_right_text, 11)
        }
    }
}
