/*
 * Hosts the indies ranking screen in a Hilt-injected fragment. newInstance packs an optional genre
 * id into the arguments bundle. onCreateView returns a ComposeView that draws IndiesRankingScreen
 * with a view model, the fragment's navigation and error callbacks, and a screen source tied to
 * this fragment.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class IndiesRankingFragment2 : Hilt_IndiesRankingFragment2() {

    companion object {
        private const val KEY_GENRE_ID = "key_genre_id"

        @JvmStatic
        fun newInstance(genreId: String?): IndiesRankingFragment2 {
            return IndiesRankingFragment2().apply {
                arguments = bundleOf(KEY_GENRE_ID to genreId)
            }
        }
    }

    override fun getTabTitle(): String = "indies_ranking"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view detaches, so the UI lives exactly as long as the fragment view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // viewModel() resolves the view model from the nearest
                        // ViewModelStoreOwner, here the fragment, so it survives configuration
                        // changes. The method references hand product opening, tab closing and
                        // error handling back to the fragment.
                        IndiesRankingScreen(
                            viewModel(),
                            this@IndiesRankingFragment2::openIndiesProduct,
                            this@IndiesRankingFragment2::closeCurrentTab,
                            this@IndiesRankingFragment2::handleThrowable,
                            ScreenSource.Fragment(this@IndiesRankingFragment2)
                        )
                    }
                }
            }
        }
    }
}
