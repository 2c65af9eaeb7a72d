/*
 * Shows a book's table of contents and bookmark list as a Compose screen and reports the reader's
 * choice back to the host. The book id and table of contents come from the fragment arguments.
 * Inside the theme, the bookmark list takes its top margin from the status bar height and gets a
 * view model from the composition. It reports a chosen entry or a back press through the fragment
 * result API. When the fragment detaches, the overlay is dismissed if the host activity is a
 * NovelViewer.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.feature_viewer.NovelViewer
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

@AndroidEntryPoint
class BookNavigationFragment : Hilt_BookNavigationFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view leaves its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // With no "book_id" argument, return@apply skips setContent, so the fragment shows an
            // empty ComposeView and never sets a result.
            val bookId = arguments?.getString("book_id") ?: return@apply
            // A missing argument, or one that is not a List, gives an empty table of contents; the
            // cast does not check the element type.
            val navigationInfo = (arguments?.getSerializable("navigation_info") as? List<EpubTocInfo>)
                ?: emptyList()
            setContent {
                MangaTheme(false) {
                    // This value is passed as topMargin so the list starts below the status bar.
                    val statusBarHeight = WindowUtils.getStatusBarHeight(this, true)
                    // viewModel() gets the instance from the composition's ViewModelStoreOwner, so
                    // the same instance is returned on recomposition.
                    val accessReadingBookmarkListViewModel =
                        viewModel<AccessReadingBookmarkListViewModel>()

                    // Both outcomes go back to the host through the fragment result
                    // "book_navigation_result"; an empty bundle means closed without a choice.
                    BookmarkList(
                        topMargin = statusBarHeight,
                        tableOfContents = navigationInfo,
                        hideBookmark = false,
                        bookmarkListviewModel = accessReadingBookmarkListViewModel,
                        onError = { this@BookNavigationFragment.handleThrowable(it) },
                        onBackButtonClick = { setFragmentResult("book_navigation_result", bundleOf()) },
                        onItemClick = { info ->
                            setFragmentResult(
                                "book_navigation_result",
                                bundleOf(
                                    "result_book_id" to bookId,
                                    "result_page_url" to info.pageUrl,
                                    "result_single_page_index" to info.pageIndex
                                )
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * The overlay is dismissed on detach however the fragment is removed; a host that is not a
     * NovelViewer gets no call.
     */
    override fun onDetach() {
        super.onDetach()
        (activity as? NovelViewer)?.dismissOverlay()
    }
}
