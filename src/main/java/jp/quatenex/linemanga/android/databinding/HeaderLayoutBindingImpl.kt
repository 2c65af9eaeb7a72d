/*
 * Binds a header layout to a HeaderLayoutViewModel and a HeaderLayoutClickHandler. It reads six
 * LiveData values (title, isLoading, isEnabled, badgeCount, isVisible, position) and applies them
 * to the left text, the right image and the under bar. Each LiveData has its own local field id
 * and its own dirty bit, 0x1 to 0x20 in that order. 0x40 marks the view model, 0x80 the click
 * handler and 0x100 a full invalidation. executeBindings re-reads and re-applies only the values
 * whose bit, or the view-model or invalidation bit, is set. Right-image clicks go through
 * clickCallback to onClick, which forwards them to the current handler.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.generated.callback.OnClickListener
import jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutClickHandler
import jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutViewModel
import jp.quatenex.linemanga.android.ui.headerlayout.setHeaderLayoutViewVisible
import jp.quatenex.linemanga.android.ui_core.binding.setClickListener
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView

/**
 * Implements OnClickListener.Listener so that the callback created in init can route clicks back
 * to onClick here.
 */
open class HeaderLayoutBindingImpl private constructor(
        bindingComponent: DataBindingComponent?, root: View, bindings: Array<out Any?>
) : HeaderLayoutBinding(
        bindingComponent, root,
        bindings[0] as RelativeLayout?,
        bindings[1] as TextView?,
        bindings[7] as RelativeLayout?,
        bindings[8] as ImageView?,
        bindings[10] as ApngImageView?,
        bindings[9] as RelativeLayout?,
        bindings[2] as ImageView?,
        bindings[11] as TextView?,
        bindings[3] as View?
), OnClickListener.Listener {
    /**
     * mapBindings fills a twelve-slot array, which the private constructor unpacks by slot.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds))

    /**
     * Starts with every bit set; init narrows it to 0x100 through invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    // callback impls
    @JvmField
    val clickCallback: OnClickListener

    init {
        this.headerLeftArea.setTag(null)
        this.headerLeftText.setTag(null)
        this.headerRightImage.setTag(null)
        this.headerUnderBar.setTag(null)
        setRootTag(root)
        // Created once with source id 1 and attached to the right image in executeBindings; it
        // calls back into onClick.
        clickCallback = OnClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Invalidates any pending data-driven bindings from previous calls to {link #executePendingBindings()}.
     */
    public final override fun invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x100 appears in every mask tested in
            // executeBindings.
            mDirtyFlags = 0x100L
        }
        requestRebind()
    }

    /**
     * Determines if {link #invalidateAll()} has been called and the data-driven bindings have not yet
     * been executed. This is useful to decide whether to call {link #executePendingBindings()} or
     * allow the scheduled rebinding to happen.
     *
     * @return true if the UI may be out of sync with the data.
     */
    public final override fun hasPendingBindings(): Boolean {
        synchronized (this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Dispatches by data-binding variable id and returns false for ids this layout does not use.
     */
    public final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        // 38: clickHandler, 39: viewModel
        if (38 == variableId) {
            setClickHandler(variable as HeaderLayoutClickHandler?)
        } else if (39 == variableId) {
            setViewModel(variable as HeaderLayoutViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x80 is in none of the masks tested in executeBindings. onClick reads mClickHandler at
     * click time, so a new handler takes effect without any rebind.
     */
    final override fun setClickHandler(ClickHandler: HeaderLayoutClickHandler?) {
        this.mClickHandler = ClickHandler
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(38)
        requestRebind()
    }

    /**
     * 0x40 is part of every data mask, so swapping the view model re-reads all six LiveData and
     * moves each observer.
     */
    final override fun setViewModel(ViewModel: HeaderLayoutViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(39)
        requestRebind()
    }

    /**
     * Local field ids 0 to 5 are the LiveData registered in executeBindings. Each one sets only
     * its own bit, 0x1 to 0x20, so only the views that depend on it are refreshed. Any fieldId
     * other than 0 returns false.
     */
    public final override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // ViewModel.title
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                // ViewModel.isLoading
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                // ViewModel.isEnabled
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                    return true
                }
                return false
            }
            3 -> {
                // ViewModel.badgeCount
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    return true
                }
                return false
            }
            4 -> {
                // ViewModel.isVisible
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                    return true
                }
                return false
            }
            5 -> {
                // ViewModel.position
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    public final override fun executeBindings() {
        var viewModelPosition: LiveData<Int>?
        var viewModelIsEnabledGetValue: Boolean? = null
        var viewModelTitle: LiveData<String>?
        var viewModelIsLoading: LiveData<Boolean>?
        var viewModelIsEnabled: LiveData<Boolean>?
        var viewModelBadgeCount: LiveData<Int>?
        var viewModelIsVisible: LiveData<Boolean>?
        var viewModelPositionGetValue: Int? = null
        var viewModelIsLoadingGetValue: Boolean? = null
        var viewModelTitleGetValue: String? = null
        var viewModelIsVisibleGetValue: Boolean? = null
        var viewModelBadgeCountGetValue: Int? = null
        var javaLangBooleanFalse = 0L
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during this pass are kept for the
            // next one.
            javaLangBooleanFalse = mDirtyFlags
            mDirtyFlags = 0
        }
        var ViewModel = mViewModel




        // 0x17f is every bit except the click handler's 0x80. For example, a badgeCount emission
        // gives flags 0x8. It enters here, but only the 0x148 block matches, so only the badge is
        // re-read and set.
        if (javaLangBooleanFalse.and(0x17fL) != 0L) {


            // 0x161 is full invalidation, view model, position (0x20) and title (0x1). Both values
            // are read together because both feed the left text.
            if (javaLangBooleanFalse.and(0x161L) != 0L) {

                if (ViewModel != null) {
                    // read ViewModel.title
                    viewModelTitle = ViewModel.getTitle()
                    // read ViewModel.position
                    viewModelPosition = ViewModel.getPosition()
                } else {
                    viewModelTitle = null
                    viewModelPosition = null
                }
                // Registering under ids 0 and 5 moves the observers to the current LiveData, or
                // removes them when the view model is null.
                updateLiveDataRegistration(0, viewModelTitle)
                updateLiveDataRegistration(5, viewModelPosition)


                if (viewModelTitle != null) {
                    // read ViewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue()
                }


                if (viewModelPosition != null) {
                    // read ViewModel.position.getValue()
                    viewModelPositionGetValue = viewModelPosition.getValue()
                }
            }
            // 0x142 is full invalidation, view model and isLoading (0x2).
            if (javaLangBooleanFalse.and(0x142L) != 0L) {

                if (ViewModel != null) {
                    // read ViewModel.isLoading
                    viewModelIsLoading = ViewModel.isLoading()
                } else {
                    viewModelIsLoading = null
                }
                updateLiveDataRegistration(1, viewModelIsLoading)


                if (viewModelIsLoading != null) {
                    // read ViewModel.isLoading.getValue()
                    viewModelIsLoadingGetValue = viewModelIsLoading.getValue()
                }
            }
            // 0x144 is full invalidation, view model and isEnabled (0x4).
            if (javaLangBooleanFalse.and(0x144L) != 0L) {

                if (ViewModel != null) {
                    // read ViewModel.isEnabled
                    viewModelIsEnabled = ViewModel.isEnabled()
                } else {
                    viewModelIsEnabled = null
                }
                updateLiveDataRegistration(2, viewModelIsEnabled)


                if (viewModelIsEnabled != null) {
                    // read ViewModel.isEnabled.getValue()
                    viewModelIsEnabledGetValue = viewModelIsEnabled.getValue()
                }
            }
            // 0x148 is full invalidation, view model and badgeCount (0x8).
            if (javaLangBooleanFalse.and(0x148L) != 0L) {

                if (ViewModel != null) {
                    // read ViewModel.badgeCount
                    viewModelBadgeCount = ViewModel.getBadgeCount()
                } else {
                    viewModelBadgeCount = null
                }
                updateLiveDataRegistration(3, viewModelBadgeCount)


                if (viewModelBadgeCount != null) {
                    // read ViewModel.badgeCount.getValue()
                    viewModelBadgeCountGetValue = viewModelBadgeCount.getValue()
                }
            }
            // 0x150 is full invalidation, view model and isVisible (0x10).
            if (javaLangBooleanFalse.and(0x150L) != 0L) {

                if (ViewModel != null) {
                    // read ViewModel.isVisible
                    viewModelIsVisible = ViewModel.isVisible()
                } else {
                    viewModelIsVisible = null
                }
                updateLiveDataRegistration(4, viewModelIsVisible)


                if (viewModelIsVisible != null) {
                    // read ViewModel.isVisible.getValue()
                    viewModelIsVisibleGetValue = viewModelIsVisible.getValue()
                }
            }
        }
        if (javaLangBooleanFalse.and(0x142L) != 0L) {
            // The value is passed even when it is null; this happens with no view model or with a
            // LiveData that has no value.
            setHeaderLayoutViewVisible(this.headerLeftText, viewModelIsLoadingGetValue)
        }
        // If both title and position are null, the text keeps whatever it showed before. With
        // title null and position 5, setText(5) loads string resource 5.
        if (javaLangBooleanFalse.and(0x161L) != 0L) {
            val HeaderLeftText: TextView = this.headerLeftText
            // text first, otherwise the value is taken as a string resource id
            if (viewModelTitleGetValue != null) {
                HeaderLeftText.setText(viewModelTitleGetValue)
            } else if (viewModelPositionGetValue != null) {
                HeaderLeftText.setText(viewModelPositionGetValue)
            }
        }
        // Attached only on full invalidation, because clickCallback never changes and a new
        // handler needs no rebind.
        if (javaLangBooleanFalse.and(0x100L) != 0L) {
            setClickListener(this.headerRightImage, clickCallback)
        }
        if (javaLangBooleanFalse.and(0x144L) != 0L) {
            // isEnabled controls the right image through the same visibility helper used for the
            // left text and the under bar.
            setHeaderLayoutViewVisible(this.headerRightImage, viewModelIsEnabledGetValue)
        }
        if (javaLangBooleanFalse.and(0x148L) != 0L) {
            val HeaderRightImage: ImageView = this.headerRightImage
            // The badge count Int goes to setImageResource as a drawable resource id; a null value
            // leaves the current image in place.
            if (viewModelBadgeCountGetValue != null) {
                HeaderRightImage.setImageResource(viewModelBadgeCountGetValue)
            }
        }
        if (javaLangBooleanFalse.and(0x150L) != 0L) {
            setHeaderLayoutViewVisible(this.headerUnderBar, viewModelIsVisibleGetValue)
        }
    }

    // Listener Stub Implementations
    public final override fun onClick(sourceId: Int) {
        // localize variables for thread safety
        // clickHandler
        val ClickHandler = mClickHandler
        // clickHandler != null
        var ClickHandlerJavaLangObjectNull = false



        // sourceId is not checked, because clickCallback with id 1 is the only callback. The
        // handler is read at click time; with none set, the click does nothing.
        ClickHandlerJavaLangObjectNull = ClickHandler != null
        if (ClickHandlerJavaLangObjectNull) {


            ClickHandler!!.onClick()
        }
    }

    companion object {

        /**
         * Lists header views that have ids but no binding expressions, paired with their slots 4
         * to 11 in the twelve-slot bindings array.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray?
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds?.put(R.id.header_left_area, 4)
            sViewsWithIds?.put(R.id.header_left_image, 5)
            sViewsWithIds?.put(R.id.header_left_text, 6)
            sViewsWithIds?.put(R.id.center_area, 7)
            sViewsWithIds?.put(R.id.header_center_image, 8)
            sViewsWithIds?.put(R.id.header_right_area, 9)
            sViewsWithIds?.put(R.id.header_right_alarm_image, 10)
            sViewsWithIds?.put(R.id.header_right_text, 11)
        }
    }

}
