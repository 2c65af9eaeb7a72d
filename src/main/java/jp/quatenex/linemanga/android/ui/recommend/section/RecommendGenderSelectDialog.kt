/*
 * Shows a full-width dialog pinned to the bottom of the screen, offering all, women or men. Each
 * choice maps to a Gender and is reported to genderListener before the dialog dismisses itself.
 * The host assigns the listener from outside, and onDetach clears it. A choice made while no
 * listener is set only closes the dialog.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.databinding.RecommendGenderSelectDialogBinding
import jp.quatenex.linemanga.android.ui.recommend.RecommendGenderDialogListener
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

class RecommendGenderSelectDialog : BaseDialogFragment() {
    var genderListener: RecommendGenderDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = RecommendGenderSelectDialogBinding.inflate(layoutInflater)


        with(binding) {
            allText.setOnClickAction {
                // The all option is reported as Gender.UNKNOWN rather than a separate value.
                genderListener?.onGenderSelected(Gender.UNKNOWN)
                dismiss()
            }
            womenText.setOnClickAction {
                genderListener?.onGenderSelected(Gender.FEMALE)
                dismiss()
            }
            menText.setOnClickAction {
                genderListener?.onGenderSelected(Gender.MALE)
                dismiss()
            }
        }

        val dialog = Dialog(requireContext(), R.style.Platform_Theme_Manga_Transparent_HomeRecommend_GenderSelectDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            // Width is taken from the activity's screen width, so the dialog spans the full screen
            // while gravity keeps it at the bottom.
            window?.attributes?.width = WindowUtils.getScreenWidth(requireActivity())
            window?.attributes?.gravity = Gravity.BOTTOM
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }

        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        // After detach the fragment keeps no reference to the listener, so a later tap reports
        // nothing.
        genderListener = null
    }
}
