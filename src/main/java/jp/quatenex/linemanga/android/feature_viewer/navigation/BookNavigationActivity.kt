package jp.quatenex.linemanga.android.feature_viewer.navigation

import actions.ActivityAction
import android.os.Bundle
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.AndroidEntryPoint
import handlers.ActivityBookIdHandler
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.feature_viewer.R
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar

@AndroidEntryPoint
class BookNavigationActivity : GenericActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this)

        // Disposes the composition when the view tree's lifecycle is destroyed, not when the view
        // is detached.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        val bookId = intent
            ?.extras
            ?.getString("book_id")

        // Without a book id, there is nothing to navigate, so an error is shown and the activity
        // finishes. The empty view is still set below.
        if (bookId == null) {
            showSnackBar(this, getString(R.string.error_default_message), null, null, null)
            finish()
        } else {
            val hideBookmark = intent
                .getBooleanExtra("hide_bookmark", false)

            // A missing extra or one of another type becomes an empty list instead of throwing.
            val tocInfoList = (intent
                .getSerializableExtra("navigation_info") as? List<EpubTocInfo>)
                .orEmpty()

            composeView.setContent {
                MangaTheme(false) {
                    val bookmarkListViewModel =
                        viewModel<EpubReadingBookmarkListViewModel>()

                    BookNavigationScreen(
                        0,
                        tocInfoList = tocInfoList,
                        bookmarkListViewModel = bookmarkListViewModel,
                        hideBookmark = hideBookmark,
                        onError = {
                            handleThrowable(this, it)
                        },
                        onBack = remember(this) {
                            // Keyed on the activity so the same handler survives recomposition.
                            ActivityAction(this, 21)
                        },
                        onClickBookmark = remember(this, bookId) {
                            // Also keyed on bookId, so a different id builds a new handler.
                            ActivityBookIdHandler(1, this, bookId)
                        })
                }
            }
        }

        // Runs on both branches, including right after finish().
        setContentView(composeView)

        setOrientationForScreenSize()
    }
}
