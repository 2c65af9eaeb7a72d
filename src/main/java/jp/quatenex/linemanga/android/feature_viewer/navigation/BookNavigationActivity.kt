/*
 * Hosts a Compose bookmark and table-of-contents screen for one book and reports the choice back
 * as an activity result. The book id, a hide-bookmark flag and the table of contents arrive as
 * intent extras. Picking an entry returns RESULT_OK with the book id and that entry's page index,
 * while the back button returns RESULT_CANCELED. Both paths finish the activity.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.feature_viewer.R
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar

@AndroidEntryPoint
class BookNavigationActivity : Hilt_BookNavigationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this)

        // Keeps the composition alive until the activity's lifecycle is destroyed, rather than
        // disposing it when the view detaches from the window.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        val bookId = intent
            ?.extras
            ?.getString("book_id")

        // Without a book id the screen shows an error and finishes. Execution still falls through
        // to setContentView with an empty ComposeView.
        if (bookId == null) {
            showSnackBar(getString(R.string.error_default_message))
            finish()
        } else {
            val hideBookmark = intent
                .getBooleanExtra("hide_bookmark", false)

            // A missing extra, or one that is not a List, yields an empty table of contents.
            val tocInfoList = (intent
                .getSerializableExtra("navigation_info") as? List<EpubTocInfo>)
                .orEmpty()

            composeView.setContent {
                MangaTheme(false) {
                    val bookmarkListViewModel =
                        viewModel<EpubReadingBookmarkListViewModel>()

                    BookmarkList(
                        topMargin = 0,
                        tableOfContents = tocInfoList,
                        hideBookmark = hideBookmark,
                        bookmarkListviewModel = bookmarkListViewModel,
                        onError = { showErrorOnUiThread(it) },
                        onBackButtonClick = {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        },
                        onItemClick = { info ->
                            setResult(
                                Activity.RESULT_OK,
                                Intent().putExtra("book_id", bookId).putExtra("single_page_index", info.pageIndex)
                            )
                            finish()
                        }
                    )
                }
            }
        }

        setContentView(composeView)

        setOrientationForScreenSize()
    }
}
