/*
 * Makes the binding's compose view visible and renders the notice dialog content for the given
 * fragment; the binder is called as a function on the binding.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.quatenex.linemanga.android.databinding.FragmentModalWebviewBinding

class ComposeViewBinder(
    private val fragment: ModalWebViewFragment
) : (FragmentModalWebviewBinding) -> Unit {

    override fun invoke(binding: FragmentModalWebviewBinding) {
        binding.composeView.apply {
            visibility = View.VISIBLE
            // The composition is disposed when the view tree's lifecycle owner is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                NoticeDialogContent(fragment)
            }
        }
    }
}
