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

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager

import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.databinding.CommonDialogBinding
import jp.quatenex.linemanga.android.ui_core.databinding.CommonDialogListItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.mapBinding
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

@StabilityInferred(parameters = 0)
class CommonDialog : BaseDialogFragment(), DialogInterface.OnKeyListener, View.OnClickListener {
    private var currentDialog: Dialog? = null
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var isCompactLayout: Boolean = false
    private var cancelable: Boolean = true
    private var blockBack: Boolean = false
    private var showButtons: Boolean = false
    private var isEmphasized: Boolean = false
    private var isScrollable: Boolean = false
    private var isCloseVisible: Boolean = false
    private var clickableViews: ArrayList<View>? = null
    private var listItems: ArrayList<String>? = null
    private var itemClickListener: OnItemClickListener? = null
    private var positiveClickListener: View.OnClickListener? = null
    private var negativeClickListener: View.OnClickListener? = null
    private var dialogWidth = 0
    private var checkedPosition = -1
    private var dimAmount: Float? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var dialogBinding: CommonDialogBinding? = null
    private var orientationSetter: ActivityOrientationSetter? = null


    interface OnItemClickListener {
        fun onItemClick(which: Int)
    }

    @StabilityInferred(parameters = 0)
    class DialogBuilder {
        private val dialog: CommonDialog = CommonDialog()

        fun setNotCancelable() {
            dialog.cancelable = false
        }

        fun setCloseVisible() {
            dialog.isCloseVisible = true
        }

        fun build(): CommonDialog {
            return dialog
        }

        fun setDimAmount() {
            dialog.dimAmount = 0.8f
        }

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
            }
        }

        fun setPositiveText(text: String?) {
            dialog.positiveText = text
        }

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

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        currentDialog?.let { dialog1 -> cancelListener?.onCancel(dialog1) }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.cancel_btn) dismiss()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        orientationSetter = ActivityOrientationSetter(requireActivity()).also {
            it.lock()
        }
        dialogBinding =
            CommonDialogBinding.inflate(inflater, container, false).also {
                it.mapBinding { binding ->
                    binding.root.findViewById<View>(R.id.cancel_btn)?.setOnClickListener(this)
                }
                it.mapBinding { binding ->
                    negativeClickListener?.let { listener ->
                        binding.root.findViewById<View>(R.id.cancel_btn)?.setOnClickListener(listener)
                    }
                }
            }
        dimAmount?.let { dimAmount ->
            dialog?.window?.attributes?.apply {
                this.dimAmount = dimAmount
                dialog?.window?.attributes = this
            }
        }
        return dialogBinding?.root
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        orientationSetter?.restore()
        orientationSetter = null
        dismissListener?.onDismiss(dialog)
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            when {
                blockBack -> {
                    return false
                }

                else -> {
                    dismiss()
                }
            }
        }
        return false
    }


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

    interface CommonDialogComponent {
        fun onDialogCreated()
    }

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
            return items[position].hashCode().toLong()
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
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
