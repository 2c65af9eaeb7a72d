/*
 * Acts as a single callback whose kind picks the action. Kind 0 takes a
 * DialogViewerTutorialBinding and sets relative margins and padding on the footer buttons from
 * dimension resources. Every other kind takes a nullable View and forwards it to the fragment's
 * onClickListener, doing nothing for null.
 */
package viewer.tutorial

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import androidx.core.view.updatePaddingRelative
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.DialogViewerTutorialBinding
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment

class ViewerTutorialActions(
    val fragment: ViewerTutorialDialogFragment,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Any value that is not this binding, including null, throws ClassCastException.
                val binding = value as DialogViewerTutorialBinding
                binding.backButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Only the start margin is given, so the other sides keep their current
                    // values; start and end follow the layout direction.
                    updateMarginsRelative(
                        start = fragment.resources.getDimensionPixelSize(R.dimen.viewer_tutorial_back_button_side_margin)
                    )
                }
                binding.bookmarkButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    updateMarginsRelative(
                        start = fragment.resources.getDimensionPixelSize(R.dimen.menu_footer_space_side)
                    )
                }
                binding.nextBook.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    updateMarginsRelative(
                        end = fragment.resources.getDimensionPixelSize(R.dimen.menu_footer_change_book_button_padding_between)
                    )
                }
                // prevBook is nullable in the binding, and the !! throws if it is absent.
                binding.prevBook!!.apply {
                    updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        updateMarginsRelative(
                            end = resources.getDimensionPixelSize(R.dimen.menu_footer_space_side)
                        )
                    }
                    updatePaddingRelative(
                        start = resources.getDimensionPixelSize(R.dimen.menu_footer_change_book_button_padding_between)
                    )
                }
            }
            1 -> {
                // The nullable cast lets null through to the check below, while a non-View value
                // throws ClassCastException.
                val view = value as View?
                if (view != null) {
                    fragment.onClickListener.onClick(view)
                }
            }
            else -> {
                val view = value as View?
                if (view != null) {
                    fragment.onClickListener.onClick(view)
                }
            }
        }
    }
}
