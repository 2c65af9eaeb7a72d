/*
 * Renders the bookshelf screen by passing the fragment's three view models and its handler
 * methods, as function references, to BookshelfScreen.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

internal class OnCreateViewContent(private val fragment: jp.quatenex.linemanga.android.feature_bookshelf.BookshelfFragment2) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // The references stay bound to this fragment instance, so every callback runs on the fragment
    // that built the screen, and source tags the screen as shown from that fragment. All arguments
    // before source are positional, so their order must match BookshelfScreen's parameters;
    // swapping two references of the same type would still compile.
    BookshelfScreen(fragment::handleThrowable, fragment.bookshelfViewModel, fragment.unreadSubscriptionViewModel, fragment.purchasedBookshelfViewModel, fragment::onRecommendClick, fragment::onNewEpisodeClick, fragment::onNewEpisodeClick2, fragment::onZeroPassClick, fragment::showProductDetail, fragment::pollingMissionEvent, fragment::addLineOfficialAccountComplete, fragment::openBookshelfDetail, fragment::openAddToBookshelf, fragment::openRankingTop, fragment::onLongPressStartWhenNoEnabled, fragment::showDialogManagerNextOrTutorial, fragment::updateTabBar, fragment::openBookshelfMenu, fragment::zeroPassUpdate, source = ScreenSource.Fragment(fragment = fragment))
  }
}
