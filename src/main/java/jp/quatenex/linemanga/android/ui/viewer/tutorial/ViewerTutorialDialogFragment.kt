/*
 * Shows a full-screen tutorial dialog that explains the viewer controls, configured by a
 * parcelable Setting that newInstance puts into the arguments. onCreate sets a frameless style,
 * onCreateView inflates a binding that is held until onDestroyView, and onStart stretches the
 * window. onViewCreated reads the Setting to pick icons and labels, and swaps the next and
 * previous labels for reversed horizontal buttons. Taps on the root, taps on the confirm button
 * and the back key all end in dismissAllowingStateLoss, which calls dismissListener after the base
 * dismissal.
 */
package jp.quatenex.linemanga.android.ui.viewer.tutorial

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.DialogViewerTutorialBinding
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.useBinding
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment

class ViewerTutorialDialogFragment : BaseDialogFragment() {
    private val navigator: () -> Unit = { dismissAllowingStateLoss() }
    private var binding: DialogViewerTutorialBinding? = null
    /**
     * Notified after either dismiss override finishes; with no listener set, dismissal is silent.
     */
    var dismissListener: DialogDismissListener? = null

    /**
     * Parcelled as the direction's enum name followed by three booleans written as 1 or 0 ints. By
     * default the viewer is periodic, without bookmarks and without reversed buttons.
     */
    data class Setting(
        val readDirection: ReadDirection,
        val isPeriodicViewer: Boolean = true,
        val enableBookmark: Boolean = false,
        val isPrevNextButtonReversed: Boolean = false
    ) : Parcelable {

        /**
         * The write order must match the read order in createFromParcel, or the fields shift.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(readDirection.name)
            parcel.writeInt(if (isPeriodicViewer) 1 else 0)
            parcel.writeInt(if (enableBookmark) 1 else 0)
            parcel.writeInt(if (isPrevNextButtonReversed) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<Setting> {
            override fun createFromParcel(parcel: Parcel): Setting {
                return Setting(
                    readDirection = ReadDirection.valueOf(parcel.readString()!!),
                    isPeriodicViewer = parcel.readInt() != 0,
                    enableBookmark = parcel.readInt() != 0,
                    isPrevNextButtonReversed = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Setting?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : AppCompatDialog(requireContext(), theme) {
            /**
             * After the default back handling, the explicit dismissal makes sure dismissListener
             * is notified.
             */
            override fun onBackPressed() {
                super.onBackPressed()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Done in onStart because the dialog window exists by then; the window is not
            // fullscreen but is sized to fill the screen.
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun dismiss() {
        super.dismiss()
        dismissListener?.onDismiss()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissListener?.onDismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-evaluates the binding expressions so they pick up the new configuration without
        // recreating the view.
        binding.useBinding { invalidateAll() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogViewerTutorialBinding.inflate(
            inflater,
            container,
            false
        )
        // The binding was just assigned, so the assertion holds.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding; later binding?. calls become no-ops instead of touching a dead
        // view.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is built, so the theme passed in onCreateDialog carries this
        // style.
        setStyle(STYLE_NO_FRAME, R.style.Platform_Theme_Manga_Dialog_Tutorial)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.root?.setOnClickAction { dismissAllowingStateLoss() }
        binding?.confirmButton?.setOnClickAction { dismissAllowingStateLoss() }
        // Without a Setting argument only the dismiss handlers are installed and the layout's own
        // texts stay.
        arguments?.getParcelable<Setting>(ARGS_SETTING)?.let { setting ->
            // 左側がprev画像の場合 isRtl = true
            val isRtl = setting.isPrevNextButtonReversed && setting.readDirection != ReadDirection.VERTICAL
            binding?.bookmarkGroup?.isVisible = setting.enableBookmark
            val nextDrawable = ContextCompat.getDrawable(requireContext(), setting.readDirection.nextResId)
            val prevDrawable = ContextCompat.getDrawable(requireContext(), setting.readDirection.prevResId)
            // The icons stay fixed whatever isRtl is: next at the start of the touch text and
            // previous at the end of the bottom-nav text.
            binding?.touchDescText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                nextDrawable,
                null,
                null,
                null
            )
            binding?.bottomNavDescText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                prevDrawable,
                null
            )
            // A periodic viewer uses the "book" labels; otherwise the "volume" labels are used.
            val defaultNextText = getString(
                if (setting.isPeriodicViewer) R.string.viewer_menu_next_book
                else R.string.viewer_menu_next_volume
            )
            val defaultPrevText = getString(
                if (setting.isPeriodicViewer) R.string.viewer_menu_prev_book
                else R.string.viewer_menu_prev_volume
            )
            // With isRtl true, the touch text shows the previous label next to the next icon.
            binding?.touchDescText?.text = if (isRtl) defaultPrevText else defaultNextText
            binding?.bottomNavDescText?.text = if (isRtl) defaultNextText else defaultPrevText

            // The ascending wording is used when isRtl is true and the descending wording
            // otherwise, in the periodic or non-periodic variant.
            val bottomText = getString(
                if (setting.isPeriodicViewer) {
                    if (isRtl) R.string.tutorial_bottom_nav_asc_for_periodic else R.string.tutorial_bottom_nav_desc_for_periodic
                } else {
                    if (isRtl) R.string.tutorial_bottom_nav_asc_for_not_periodic else R.string.tutorial_bottom_nav_desc_for_not_periodic
                }
            )
            binding?.backDescText?.text = bottomText
        }
    }

    /**
     * Dismisses the same way as the in-layout click actions.
     */
    val onClickListener = View.OnClickListener { dismissAllowingStateLoss() }

    companion object {
        const val TAG = "ViewerTutorialDialogFragment"
        private const val ARGS_SETTING = "args_setting"
        /**
         * Returns true only when the manager is non-null and not destroyed and a fragment tagged
         * TAG is currently visible; a null manager gives false.
         */
        fun isShowing(fragmentManager: FragmentManager?): Boolean {
            return fragmentManager?.takeIf { !it.isDestroyed }
                ?.findFragmentByTag(TAG)
                ?.isVisible == true
        }

        /**
         * The Setting travels in the arguments Bundle, which is restored when the fragment is
         * recreated.
         */
        fun newInstance(setting: Setting): ViewerTutorialDialogFragment {
            return ViewerTutorialDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_SETTING, setting)
                }
            }
        }

    }
}
