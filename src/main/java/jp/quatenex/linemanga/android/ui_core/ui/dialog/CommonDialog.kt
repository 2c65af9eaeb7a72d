/*
 * Builds and shows a configurable dialog fragment. DialogBuilder writes the title, message, button
 * texts, listeners, list items and extra views into one CommonDialog instance. The fragment is
 * added to a FragmentManager only when no fragment already has the same tag. When the fragment
 * runs, onCreateDialog makes the window, limits its width to the screen and notifies a host
 * activity that implements CommonDialogComponent. onCreateView then locks the activity's
 * orientation and fills the layout from the fields set earlier, so every field must be set before
 * showing. Dismissal restores the orientation and then calls the dismiss listener.
 */
package jp.quatenex.linemanga.android.ui_core.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.databinding.CommonDialogBinding
import jp.quatenex.linemanga.android.ui_core.databinding.CommonDialogListItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.mapBinding
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

@StabilityInferred(parameters = 0)
class CommonDialog : BaseDialogFragment(), DialogInterface.OnKeyListener, View.OnClickListener {
    /**
     * Set in onCreateDialog. isDialogShowing and onCancel read it, so both report nothing before
     * the window exists.
     */
    private var currentDialog: Dialog? = null
    var title: String? = null
    var message: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    private var isCompactLayout: Boolean = false
    // Own accessor names keep clear of DialogFragment.setCancelable.
    @get:JvmName("getCancelableFlag")
    @set:JvmName("setCancelableFlag")
    var cancelable: Boolean = true
    private var blockBack: Boolean = false
    private var showButtons: Boolean = false
    private var isEmphasized: Boolean = false
    private var isScrollable: Boolean = false
    private var isCloseVisible: Boolean = false
    /**
     * Holds every view registered through addClickableView; each of them is also put in extraViews
     * for display.
     */
    private var clickableViews: ArrayList<View>? = null
    var listItems: ArrayList<String>? = null
    var itemClickListener: OnItemClickListener? = null
    var positiveClickListener: View.OnClickListener? = null
    var negativeClickListener: View.OnClickListener? = null
    /**
     * Zero or a negative value selects the common_dialog_width dimension. Either way the result is
     * limited to the screen width in onCreateDialog.
     */
    var dialogWidth = 0
    private var checkedPosition = -1
    /**
     * Null keeps the theme's dim level. Otherwise the value is written into the window attributes
     * in onCreateView.
     */
    private var dimAmount: Float? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var cancelListener: DialogInterface.OnCancelListener? = null
    private var dialogBinding: CommonDialogBinding? = null
    /**
     * Created and locked in onCreateView, then restored and dropped in onDismiss.
     */
    private var orientationSetter: ActivityOrientationSetter? = null
    private var customView: View? = null
    private var customViewParams: ViewGroup.LayoutParams? = null
    // Shown below the custom view, in the order they were added.
    private val extraViews = ArrayList<View>()

    /** Adds an indeterminate progress indicator above the extra views. */
    var showProgress: Boolean = false

    /** Shows the title in bold. */
    var boldTitle: Boolean = false

    /** Centres the message text. */
    var centerMessage: Boolean = false

    /**
     * Alias for positiveText; reading or writing one changes the other.
     */
    var positiveButtonText: String?
        get() = positiveText
        set(value) {
            positiveText = value
        }

    var negativeButtonText: String?
        get() = negativeText
        set(value) {
            negativeText = value
        }


    /**
     * which is the tapped row's position in listItems.
     */
    interface OnItemClickListener {
        fun onItemClick(which: Int)
    }

    /**
     * The dialog is created when the builder is, and every setter changes that same instance.
     * build returns it unchanged, so two builds give the same dialog.
     */
    @StabilityInferred(parameters = 0)
    class DialogBuilder {
        val dialog: CommonDialog = CommonDialog()

        fun setNotCancelable() {
            dialog.cancelable = false
        }

        fun setCloseVisible() {
            dialog.isCloseVisible = true
        }

        fun build(): CommonDialog {
            return dialog
        }

        /**
         * Fixed value 0.8, applied to the window in onCreateView.
         */
        fun setDimAmount() {
            dialog.dimAmount = 0.8f
        }

        /**
         * A null view is ignored. With a null listener the view still closes the dialog when
         * tapped.
         */
        fun addClickableView(
            view: View?,
            onClickListener: View.OnClickListener? = null
        ) {
            // Clicking an added view notifies the listener and closes the dialog
            view?.setOnClickAction {
                onClickListener?.onClick(view)
                dialog.dismiss()
            }
            view?.let {
                if (dialog.clickableViews == null) {
                    dialog.clickableViews = ArrayList()
                }
                dialog.clickableViews?.add(it)
                dialog.extraViews.add(it)
            }
        }

        /** A listener makes the view clickable (see addClickableView); without one it is shown as is. */
        fun addView(view: View?, listener: View.OnClickListener?) {
            if (listener != null) {
                addClickableView(view, listener)
            } else if (view != null) {
                dialog.extraViews.add(view)
            }
        }

        /**
         * The custom view goes first in extra_layout, ahead of the progress bar and the extra
         * views. Null params become match-parent width and wrap-content height.
         */
        fun setCustomView(view: View?, params: ViewGroup.LayoutParams?) {
            dialog.customView = view
            dialog.customViewParams = params
        }

        fun setContentView(view: View?, params: ViewGroup.LayoutParams?) = setCustomView(view, params)

        fun setPositiveText(text: String?) {
            dialog.positiveText = text
        }

        /**
         * Unlike setPositiveText, this also shows the button when the text is null.
         */
        fun setPositiveTextAndShow(text: String?) {
            dialog.positiveText = text
            dialog.showButtons = true
        }

        fun setTitle(text: String?) {
            dialog.title = text
        }

        fun showButtons() {
            dialog.showButtons = true
        }

        fun setEmphasized() {
            dialog.isEmphasized = true
        }

        fun setCancelListener(listener: DialogInterface.OnCancelListener?) {
            dialog.cancelListener = listener
        }

        fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
            dialog.dismissListener = listener
        }

        fun setPositiveClickListener(listener: View.OnClickListener?) {
            dialog.positiveClickListener = listener
        }

        fun setNegativeClickListener(listener: View.OnClickListener?) {
            dialog.negativeClickListener = listener
        }

        fun setMessage(text: String?) {
            dialog.message = text
        }

        /**
         * Returns the dialog so the caller can keep it. The overload without a tag uses the fixed
         * tag "CommonDialog".
         */
        fun show(manager: FragmentManager, tag: String?): CommonDialog {
            dialog.show(manager, tag)
            return dialog
        }

        fun show(manager: FragmentManager) {
            dialog.showIn(manager)
        }

        fun setNegativeText(text: String?) {
            dialog.negativeText = text
        }
    }

    val isDialogShowing: Boolean
        get() = currentDialog?.isShowing ?: false

    fun showIn(fm: FragmentManager) {
        show(fm, "CommonDialog")
    }

    fun showDialog(fm: FragmentManager) = showIn(fm)

    fun isShowing(): Boolean = isDialogShowing

    /** The inflated dialog layout, null before onCreateView. */
    val binding: CommonDialogBinding?
        get() = dialogBinding

    /** True once the message text has been laid out on more than one line. */
    val isMultiline: Boolean
        get() = (dialogBinding?.messageView?.lineCount ?: 0) > 1

    /** The title line above the message serves as the dialog's subtitle. */
    val hasSubtitle: Boolean
        get() = !title.isNullOrEmpty()

    /**
     * The listener gets currentDialog and not the DialogInterface passed in. When no window has
     * been created it is not called.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        currentDialog?.let { dialog1 -> cancelListener?.onCancel(dialog1) }
    }

    /**
     * Handles the cancel button only until a negativeClickListener replaces this handler in
     * onCreateView.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cancel_btn) dismiss()
    }

    /**
     * Makes the window. Cancelable is read here once, so changing it after creation does not
     * affect outside touches or cancel. A host activity implementing CommonDialogComponent is told
     * right after the window is built and before its width is set.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This binding is separate from the one onCreateView inflates.
        val binding = CommonDialogBinding.inflate(layoutInflater, null, false)
        val dialog = Dialog(binding.root.context, R.style.share_dialog_theme).apply {
            requestWindowFeature(STYLE_NO_TITLE)
            setContentView(binding.root)
            setCanceledOnTouchOutside(cancelable)
            setCancelable(cancelable)
            setOnKeyListener(this@CommonDialog)
        }
        (activity as? CommonDialogComponent)?.onDialogCreated()
        dialog.window?.apply {
            // With dialogWidth at 1000 on a 720 px screen the window gets 720. With dialogWidth at
            // 600 it gets 600.
            val width = if (dialogWidth <= 0) {
                resources.getDimensionPixelSize(R.dimen.common_dialog_width)
            } else {
                dialogWidth
            }
            attributes = attributes.apply {
                val parentWidth = WindowUtils.getScreenWidth(binding.root.context)

                val dialogWidth = if (parentWidth <= width) {
                    parentWidth
                } else {
                    width
                }
                this.width = dialogWidth
            }

        }
        currentDialog = dialog
        return dialog
    }

    /**
     * Builds the visible content from the fields. The steps run in order, and the last one can
     * replace the cancel button's click handler set by the first.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Locks the orientation on each view creation. onDismiss restores it.
        orientationSetter = ActivityOrientationSetter(requireActivity()).also {
            it.lock()
        }
        dialogBinding =
            CommonDialogBinding.inflate(inflater, container, false).also {
                it.mapBinding { binding ->
                    binding.root.findViewById<View>(R.id.cancel_btn)?.setOnClickListener(this)
                }
                it.mapBinding { binding ->
                    val root = binding.root
                    root.findViewById<TextView>(R.id.title)?.apply {
                        text = title
                        isVisible = !title.isNullOrEmpty()
                        if (boldTitle) setTypeface(typeface, android.graphics.Typeface.BOLD)
                    }
                    root.findViewById<TextView>(R.id.message)?.apply {
                        text = message
                        isVisible = !message.isNullOrEmpty()
                        if (centerMessage) gravity = android.view.Gravity.CENTER
                    }
                    root.findViewById<TextView>(R.id.ok_btn)?.apply {
                        text = positiveText
                        // showButtons with a null positiveText shows an empty button. Any non-null
                        // text, even an empty one, shows it too.
                        isVisible = showButtons || positiveText != null
                        setOnClickListener { v ->
                            positiveClickListener?.onClick(v)
                            dismiss()
                        }
                    }
                    root.findViewById<TextView>(R.id.cancel_btn)?.apply {
                        text = negativeText
                        // The negative button depends only on negativeText; showButtons has no
                        // effect on it.
                        isVisible = negativeText != null
                    }
                    root.findViewById<ListView>(R.id.list)?.apply {
                        val items = listItems
                        // An empty list is hidden, but it still gets an adapter and a click
                        // handler.
                        isVisible = !items.isNullOrEmpty()
                        if (items != null) {
                            adapter = ListAdapter(context, items)
                            setOnItemClickListener { _, _, position, _ ->
                                itemClickListener?.onItemClick(position)
                                dismiss()
                            }
                        }
                    }
                }
                // Adds the custom view, then the progress bar, then the extra views in the order
                // they were added. Each view is first taken off any old parent, because Android
                // throws when a view that already has a parent is added again.
                it.mapBinding { binding ->
                    customView?.let { view ->
                        (view.parent as? ViewGroup)?.removeView(view)
                        val params = customViewParams ?: ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        binding.root.findViewById<ViewGroup>(R.id.extra_layout)?.addView(view, params)
                    }
                    if (showProgress) {
                        binding.root.findViewById<ViewGroup>(R.id.extra_layout)?.addView(
                            ProgressBar(binding.root.context).apply { isIndeterminate = true },
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        )
                    }
                    for (view in extraViews) {
                        (view.parent as? ViewGroup)?.removeView(view)
                        binding.root.findViewById<ViewGroup>(R.id.extra_layout)?.addView(
                            view,
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        )
                    }
                }
                // A negative listener replaces the handler that dismissed the dialog, so the
                // dialog then stays open unless that listener closes it.
                it.mapBinding { binding ->
                    negativeClickListener?.let { listener ->
                        binding.root.findViewById<View>(R.id.cancel_btn)?.setOnClickListener(listener)
                    }
                }
            }
        // The window already exists here because DialogFragment creates the dialog before the
        // view. The attributes are assigned back so the window applies the new dim level.
        dimAmount?.let { dimAmount ->
            dialog?.window?.attributes?.apply {
                this.dimAmount = dimAmount
                dialog?.window?.attributes = this
            }
        }
        return dialogBinding?.root
    }


    /**
     * Nulling the setter stops a second dismiss from restoring again. The dismiss listener runs
     * after the orientation is restored.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        orientationSetter?.restore()
        orientationSetter = null
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Reacts only to a back key being released. When the dialog is not cancelable it does nothing;
     * otherwise it dismisses. It returns false in every case, so the key is never marked as
     * handled.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            when {
                blockBack || !cancelable -> {
                    return false
                }

                else -> {
                    dismiss()
                }
            }
        }
        return false
    }


    /**
     * A fragment already registered under the tag blocks the add, so calling show again does not
     * stack dialogs. commitAllowingStateLoss lets the add go through after the activity has saved
     * its state.
     */
    override fun show(
        fm: FragmentManager,
        tag: String?
    ) {
        try {
            val ft = fm.beginTransaction()
            val prevFragment = fm.findFragmentByTag(tag)
            if (prevFragment == null) {
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Implemented by a host activity that wants a callback while the dialog window is being
     * created.
     */
    interface CommonDialogComponent {
        fun onDialogCreated()
    }

    /**
     * Shows one string per row, reusing each row's binding through the view tag.
     */
    @StabilityInferred(parameters = 0)
    class ListAdapter(context: Context, private val items: List<String>) : BaseAdapter() {
        val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            // Equal strings give equal ids, so duplicate rows share an id.
            return items[position].hashCode().toLong()
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            // A new row stores its binding in the view tag. A recycled row reads the binding back
            // from there instead of searching for the text view again.
            val binding = if (view == null) {
                val inflateBinding =
                    CommonDialogListItemBinding.inflate(inflater, parent, false)
                inflateBinding.root.tag = inflateBinding
                inflateBinding
            } else {
                (view.tag as CommonDialogListItemBinding)
            }
            binding.textView.text = items[position]
            return binding.root
        }
    }

}
