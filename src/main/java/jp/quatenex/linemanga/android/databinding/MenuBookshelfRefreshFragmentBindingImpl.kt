/*
 * Binds the bookshelf refresh menu screen: it shows a progress bar while the view model's
 * refreshing LiveData is true, passes the view model to an included header layout and wires the
 * refresh button. The LiveData is registered through updateLiveDataRegistration. Its change
 * callbacks return through onFieldChange and set a dirty bit that makes executeBindings read the
 * value again. The header binding is kept in step by forwarding invalidation, the lifecycle owner
 * and pending checks to it, and by running its bindings at the end of each pass. Tapping the
 * button opens a confirmation dialog whose OK button starts the refresh.
 */
package jp.quatenex.linemanga.android.databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.generated.callback.OnClickListener
import jp.quatenex.linemanga.android.ui.bookshelfrefresh.BookshelfRefreshFragment
import jp.quatenex.linemanga.android.ui.bookshelfrefresh.BookshelfRefreshViewModel
import jp.quatenex.linemanga.android.ui.databinder.setVisible
import jp.quatenex.linemanga.android.ui_core.binding.setClickListener
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

class MenuBookshelfRefreshFragmentBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) :
    MenuBookshelfRefreshFragmentBinding(bindingComponent, root, bindings[3] as HeaderLayoutBinding,
            bindings[2] as ProgressBar,
            bindings[1] as Button
    ), OnClickListener.Listener {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, null)
    )

    /**
     * Dirty bits are 1 for the header, 2 for the refreshing value, 4 for the fragment, 8 for the
     * view model and 16 for a full rebind.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    init {
        setContainedBinding(headerLayout)
        (bindings[0] as RelativeLayout).tag = null
        progressBar.tag = null
        refreshButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    @JvmField
    val clickListener: OnClickListener = OnClickListener(this, 1)

    override fun setFragment(fragment: BookshelfRefreshFragment?) {

        this.fragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(15)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: BookshelfRefreshViewModel?) {

        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(90)
        super.requestRebind()
    }

    override fun executeBindings() {

        var viewModelRefreshingGetValue = false

        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }

        val viewModel = this.viewModel
        var viewModelRefreshing: LiveData<Boolean>? = null
        // Mask 0x1a is 16|8|2, so the LiveData is fetched and registered again on a full rebind, a
        // new view model or a value change. With a null view model or value, safeUnbox yields
        // false and the progress bar is hidden.
        if ((dirtyFlags and 0x1aL) != 0L) {

            viewModelRefreshing = viewModel?.getRefreshing()
            // Registering under local id 1 routes value changes through onFieldChange to
            // onChangeViewModelRefreshing, which sets bit 2.
            updateLiveDataRegistration(1, viewModelRefreshing)

            viewModelRefreshingGetValue = ViewDataBinding.safeUnbox(viewModelRefreshing?.value)
        }
        if ((dirtyFlags and 0x18L) != 0L) {

            // The header receives the view model only when it or the full-rebind bit changed.
            headerLayout.setViewModel(viewModel)
        }
        if ((dirtyFlags and 0x1aL) != 0L) {

            progressBar.setVisible(viewModelRefreshingGetValue)
        }
        if ((dirtyFlags and 0x10L) != 0L) {

            refreshButton.setClickListener(clickListener)
        }
        // Runs the header's pending bindings after its view model was set above, so both layouts
        // update in the same pass.
        ViewDataBinding.executeBindingsOn(headerLayout)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var dispatcherControled = true
        when (variableId) {
            15 -> setFragment(variable as BookshelfRefreshFragment?)
            90 -> setViewModel(variable as BookshelfRefreshViewModel?)
            else -> dispatcherControled = false
        }
        return dispatcherControled
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // The header gets the same owner so that its own LiveData registrations follow this
        // screen's lifecycle.
        headerLayout.lifecycleOwner = lifecycleOwner
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16L
        }
        // Marks the header fully dirty as well, so one full rebind refreshes both layouts.
        headerLayout.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included header counts as pending work for this binding.
        if (headerLayout.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeHeaderLayout(`object` as HeaderLayoutBinding?, fieldId)
            1 -> return onChangeViewModelRefreshing(`object` as LiveData<*>?, fieldId)
        }
        return false
    }

    /**
     * There is only one click id, so sourceId is not checked. Nothing happens while no fragment is
     * set. The positive button starts the refresh, and the negative button has
     * no listener.
     */
    override fun onItemClick(sourceId: Int) {
        val fragment = this.fragment
        // The view model is read at tap time, and the OK action calls startRefresh on that
        // captured instance, doing nothing if it was null.
        val viewModel = this.viewModel
        if (fragment != null) {
            // Ask for confirmation before refreshing the bookshelf
            val builder = CommonDialog.DialogBuilder()
            builder.dialog.message = fragment.getString(R.string.menu_bookshelf_refresh_popup)
            builder.dialog.positiveButtonText = fragment.getString(R.string.lm_ok)
            builder.setPositiveClickListener { viewModel?.startRefresh() }
            builder.dialog.negativeButtonText = fragment.getString(R.string.lm_cancel)
            builder.show(fragment.childFragmentManager)
        }
    }

    private fun onChangeHeaderLayout(headerLayout: HeaderLayoutBinding?, fieldId: Int): Boolean {
        // field id 0 signals a change of the whole object
        if (fieldId == 0) {

            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelRefreshing(viewModelRefreshing: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {

            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    companion object {


        private val includedLayouts: ViewDataBinding.IncludedLayouts?
        init {
            // There are four binding slots. The root in slot 0 includes header_layout, and the
            // header's binding goes into slot 3, which the constructor passes on as headerLayout.
            includedLayouts = ViewDataBinding.IncludedLayouts(4)
            includedLayouts.setIncludes(0, arrayOf<String>("header_layout"), intArrayOf(3), intArrayOf(R.layout.header_layout))
        }
    }
}
