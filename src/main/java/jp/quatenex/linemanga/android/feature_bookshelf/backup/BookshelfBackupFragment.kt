/*
 * Builds the backup screen in a ComposeView under MangaTheme and wires its callbacks to the
 * fragment: back calls finish, errors go to handleThrowable, and getScreenSource sends the page
 * view to both analytics services, so that logging happens only when the screen invokes that
 * callback.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

/**
 * Hosts the bookshelf backup screen, pushed from the bookshelf menu.
 */
@AndroidEntryPoint
class BookshelfBackupFragment : Hilt_BookshelfBackupFragment() {

    /**
     * This string is the screen name passed to both analytics calls.
     */
    override fun getTabTitle(): String = "bookshelf_backup"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, so it is released when
            // the fragment's view is destroyed and built afresh with the next view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    BookshelfBackupScreen(
                        onBackButtonClick = this@BookshelfBackupFragment::finish,
                        onError = this@BookshelfBackupFragment::handleThrowable,
                        getScreenSource = {
                            LineAnalyticsUtil.logScreen(getTabTitle(), direction = ScreenSource.Fragment(this@BookshelfBackupFragment))
                            WebtoonAnalytics.logPageView(getTabTitle(), source = ScreenSource.Fragment(this@BookshelfBackupFragment))
                        }
                    )
                }
            }
        }
    }
}
