/*
 * Picks which bookshelf screen to compose for a pager page and wires it to callbacks supplied at
 * construction. A parent builds one instance with the current edit mode and handlers, and the
 * pager calls it with each page index: 0 is read history, 1 is subscriptions and 2 is purchased.
 * The error handler, edit mode flag, edit-text visibility callback and edit-mode toggle go to all
 * three screens, so the parent gets those events from every tab through a single handler each.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.tracking.ScreenSource

/**
 * Every field is fixed at construction, and isEditMode is a plain Boolean copy, so a change of
 * edit mode only reaches the screens when a new instance is built.
 */
internal class BookshelfPagerContent(
    private val onError: (Throwable) -> Unit,
    private val isEditMode: Boolean,
    private val onRecommendClick: (BookshelfRecommendItem) -> Unit,
    private val onCampaignClick: (BookWithCampaign2) -> Unit,
    private val onReadHistoryZeroPassClick: (ZeroPass?, Boolean) -> Unit,
    private val onZeroPassClick: (ZeroPass, Int) -> Unit,
    private val onProductClick: (ReadProduct) -> Unit,
    private val changeVisibleEditText: (Boolean) -> Unit,
    private val onSecondToggle: (Boolean) -> Unit,
    private val onChangeHasSubscription: (Boolean) -> Unit,
    private val toggleEditMode: () -> Unit,
    private val source: ScreenSource.Fragment,
    private val onBookClick: (BookWithCampaign) -> Unit,
    private val onFriendAdded: (AddOfficialLineFriendResult) -> Unit,
    private val onLineOfficialAccountAdded: (AddOfficialLineFriendResult) -> Unit,
    private val purchasedViewModel: PurchasedBookshelfViewModel,
    private val onItemClick: (BookShelfItem) -> Unit,
    private val onFilterSelected: (FilterType) -> Unit,
    private val showDialogManagerNextOrTutorial: () -> Unit,
    private val onLongPressStartWhenNoEnabled: () -> Unit,
    private val onSettingsClick: () -> Unit,
) {

    /**
     * Composable entry point, called once for each composed page with that page's index.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        index: Int,
    ) {
        // The when has no else branch, so an index other than 0, 1 or 2 composes nothing.
        when (index) {
            // Read history gets the campaign handler and the nullable-ZeroPass handler, and passes
            // its subscription-state Boolean straight to onChangeHasSubscription.
            0 -> ReadHistoryScreen2(
                onError = onError,
                isEditMode = isEditMode,
                onRecommendClick = onRecommendClick,
                onNewEpisodeViewClick2 = onCampaignClick,
                onZeroPassClick = onReadHistoryZeroPassClick,
                onReadProductClick = onProductClick,
                changeVisibleEditText = changeVisibleEditText,
                onChangeHasSubscription = onChangeHasSubscription,
                toggleParentEditMode = toggleEditMode,
                screenSource = source,
            )

            // Subscriptions gets the book handler and the (ZeroPass, Int) handler instead. Its
            // subscription-state callback drops the Boolean it receives and always calls
            // onSecondToggle(true), and only this tab gets onLineOfficialAccountAdded.
            1 -> SubscriptionsScreen2(
                onError = onError,
                editMode = isEditMode,
                onRecommendClick = onRecommendClick,
                onNewEpisodeViewClick = onBookClick,
                onZeroPassClick = onZeroPassClick,
                changeVisibleEditText = changeVisibleEditText,
                onReadProductClick = onProductClick,
                onChangeHasSubscription = { onSecondToggle(true) },
                toggleParentEditMode = toggleEditMode,
                addLineOfficialAccountComplete = onLineOfficialAccountAdded,
                screenSource = source,
            )

            // Purchased uses the view model held by this instance and is the only screen given
            // onFriendAdded and the filter and settings handlers. It receives source wrapped in a
            // lambda that returns the same captured value each time.
            2 -> PurchasedBookshelfScreen(
                viewModel = purchasedViewModel,
                isEditMode = isEditMode,
                onItemClick = onItemClick,
                onFilterSelected = onFilterSelected,
                changeVisibleEditText = changeVisibleEditText,
                showDialogManagerNextOrTutorial = showDialogManagerNextOrTutorial,
                toggleEditMode = toggleEditMode,
                onLongPressStartWhenNoEnabled = onLongPressStartWhenNoEnabled,
                onError = onError,
                onSettingsClick = onSettingsClick,
                onFriendAdded = onFriendAdded,
                source = { source },
            )
        }
    }
}
