/*
 * Hosts the bookshelf menu as a Compose screen inside a fragment and turns each menu action into
 * navigation. Each navigation callback first logs a click through BookshelfMenuSender with its own
 * target label, then pushes the matching fragment. Errors go to the fragment's handleThrowable,
 * and the back button goes to finish.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.tracking.ScreenSource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.feature_bookshelf.backup.BookshelfBackupFragment
import jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshFragment
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

/**
 * Hilt generates the Hilt_BookshelfMenuFragment base class that injects this fragment's
 * dependencies.
 */
@AndroidEntryPoint
class BookshelfMenuFragment : Hilt_BookshelfMenuFragment() {

    override fun getTabTitle() = "bookshelf_menu"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the screen
            // is torn down with the fragment's view rather than on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    // Each callback logs before calling pushFragment, so the click is recorded
                    // before navigation starts.
                    BookshelfMenuScreen(
                        onError = this@BookshelfMenuFragment::handleThrowable,
                        onBackButtonClick = { finish() },
                        navigateDownload = {
                            BookshelfMenuSender.sendClickEvent("dl")
                            pushFragment(BookDownloadEditByProductFragment())
                        },
                        navigateBackup = {
                            BookshelfMenuSender.sendClickEvent("backup")
                            pushFragment(BookshelfBackupFragment())
                        },
                        navigateRefresh = {
                            BookshelfMenuSender.sendClickEvent("refresh")
                            pushFragment(BookshelfRefreshFragment())
                        },
                        navigateWishlist = {
                            BookshelfMenuSender.sendClickEvent("favorite_store")
                            pushFragment(WishListFragment())
                        },
                        getScreenSource = { ScreenSource.Fragment(this@BookshelfMenuFragment) }
                    )
                }
            }
        }
    }
}
