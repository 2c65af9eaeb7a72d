/*
 * Hosts LaboScreen in a fragment by returning a ComposeView whose content wraps the screen in
 * MangaTheme and a Surface. It passes a view model from the compose viewModel() helper and sends
 * the screen's back button to the activity's back dispatcher.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.viewmodel.compose.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme

@AndroidEntryPoint
class LaboFragment : Hilt_LaboFragment() {
    companion object {
        /**
         * Factory with no arguments; the fragment is built without a bundle.
         */
        fun create() = LaboFragment()
    }

    override fun getTabTitle(): String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, so it
            // does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // The back button goes back; remember keyed on the
                        // fragment keeps one lambda across recompositions.
                        LaboScreen(
                            viewModel(),
                            onBackButtonClick = remember(this@LaboFragment) {
                                { requireActivity().onBackPressedDispatcher.onBackPressed() }
                            }
                        )
                    }
                }
            }
        }
    }
}
