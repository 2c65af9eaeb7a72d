package jp.quatenex.linemanga.android.feature_bookshelf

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
 * Hosts the bookshelf menu as a Compose screen; no layout is inflated, and the view is a single
 * ComposeView.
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
            // Disposes the composition when the fragment's view lifecycle ends rather than on
            // window detach, so state lives until onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    // Every navigation callback records its click target first, then pushes a new
                    // destination fragment instance.
                    BookshelfMenuScreen(
                        onError = this@BookshelfMenuFragment::handleThrowable,
                        onClose = this@BookshelfMenuFragment::finish,
                        viewModel = null,
                        onNavigateDownload = {
                            BookshelfMenuSender.sendClickEvent("dl")
                            pushFragment(BookDownloadEditByProductFragment())
                        },
                        onNavigateBackup = {
                            BookshelfMenuSender.sendClickEvent("backup")
                            pushFragment(BookshelfBackupFragment())
                        },
                        onNavigateRefresh = {
                            BookshelfMenuSender.sendClickEvent("refresh")
                            pushFragment(BookshelfRefreshFragment())
                        },
                        onNavigateWishlist = {
                            BookshelfMenuSender.sendClickEvent("favorite_store")
                            pushFragment(WishListFragment())
                        },
                        onComponentClick = { onComponentClick() }
                    )
                }
            }
        }
    }
}
