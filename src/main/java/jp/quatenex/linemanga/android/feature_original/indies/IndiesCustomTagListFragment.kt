/*
 * Hosts a Compose-built list screen for one indies custom tag inside a fragment. onCreateView
 * returns a ComposeView whose content is the themed IndiesCustomTagListScreen, with each screen
 * callback routed back to a fragment action: opening banner URLs, opening a product, closing and
 * handling errors. newInstance creates the fragment with the tag id and name stored as its
 * arguments.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import javax.inject.Inject
import jp.quatenex.linemanga.android.feature_original.AppProviderToOriginal
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.utils.Utils

class IndiesCustomTagListFragment : Hilt_IndiesCustomTagListFragment() {
    @Inject
    lateinit var appProvider: AppProviderToOriginal

    override fun getTabTitle(): String {
        return "custom_tag_indies"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposing when the view tree lifecycle is destroyed ties the composition to the
            // fragment's view rather than to the fragment, so it is released when the view is torn
            // down and built again on the next onCreateView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MangaTheme(false) {
                    Surface {
                        IndiesCustomTagListScreen(
                            screenSource = ScreenSource.Fragment(this@IndiesCustomTagListFragment),
                            openBannerLink = { url: String -> Utils.openUrlDefault(context, url) },
                            openIndiesProduct = { openIndiesProduct(it) },
                            onBackButtonClick = { finish() },
                            onError = { handleThrowable(it) }
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(tagId: String, tagName: String): IndiesCustomTagListFragment {
            return IndiesCustomTagListFragment().apply {
                // Both values are stored under fixed string keys, so any code reading them must
                // use the same keys.
                arguments = bundleOf(
                    "tag_id" to tagId,
                    "tag_name" to tagName
                )
            }
        }
    }
}
