/*
 * Shows the bookstore tab as a Compose screen driven by a fragment-scoped BookStoreViewModel2,
 * with unread-notice and badge state copied in from an activity-scoped UnreadNewestViewModel. On
 * creation the fragment registers itself with a hosting activity that implements
 * SetOnShouldScrollToTop. onCreateView re-runs grid layout over the cached sections when the
 * tablet flag has changed, then hands the view model and callbacks to BookStoreScreen. Navigation
 * events from the screen go through DefaultScreenRouter to other fragments or to a URL opener.
 * Closing a notice adds its key to an ignore list, so later emissions from the flow are filtered
 * to null.
 */
package jp.quatenex.linemanga.android.feature_tankobon.top

import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToTankobon
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingFragment2
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.SetOnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectWhenStarted
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.resolveText
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreViewModel2.NavigateEvent
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class BookStoreFragment2 : Hilt_BookStoreFragment2(), OnShouldScrollToTop {

    @Inject
    lateinit var tankobonProvider: DefaultAppProviderToTankobon

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    override fun getTabTitle(): String = "store"
    /**
     * Scoped to this fragment, so the cached sections and isWideLayout outlive a configuration
     * change and can be compared against the new device state in onCreateView.
     */
    private val bookStoreViewModel: BookStoreViewModel2 by viewModels()
    /**
     * Activity-scoped, so the unread state cleared here with setUnreadNotification(null) is the
     * same instance other fragments in the activity get.
     */
    private val unreadNewestViewModel: jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? SetOnShouldScrollToTop)?.setTargetFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        // Rebuild the sections of every gender when the layout type has changed
        val isTablet = context.isTablet()
        // Example: the stored flag is false and the device now reports a tablet, so the flag
        // becomes true and all three gender lists are rebuilt. On the next call on the same device
        // the flags match and nothing is rebuilt.
        if (bookStoreViewModel.isWideLayout != isTablet) {
            bookStoreViewModel.isWideLayout = isTablet
            val sectionsByGender = bookStoreViewModel.itemCache
            // A gender missing from the cache gives an empty list, so its key is still written,
            // with an empty laid-out result.
            val unknownList = sectionsByGender[Gender.UNKNOWN] ?: emptyList()
            val femaleList = sectionsByGender[Gender.FEMALE] ?: emptyList()
            val maleList = sectionsByGender[Gender.MALE] ?: emptyList()
            val uiState = bookStoreViewModel.mutableUiState
            // Copying the current map keeps entries for any other keys, while the three gender
            // keys below are overwritten.
            val sections = uiState.value.itemList.toMutableMap()
            sections[Gender.UNKNOWN] = bookStoreViewModel.applyGridLayout(unknownList)
            sections[Gender.FEMALE] = bookStoreViewModel.applyGridLayout(femaleList)
            sections[Gender.MALE] = bookStoreViewModel.applyGridLayout(maleList)
            // The sections are computed before update, so a retried lambda only repeats the copy.
            uiState.update { it.copy(itemList = sections) }
        }

        return ComposeView(context).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so it survives the view being detached while the fragment view is
            // still alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        BookStoreScreen(
                            model = bookStoreViewModel,
                            navigateToMyMenu = { onActionClick() },
                            onNavigate = ::navigate,
                            onNotificationTapped = ::onNotificationTapped,
                            onNotificationClosed = ::onNotificationClosed,
                            onError = this@BookStoreFragment2::handleThrowable
                        )
                    }
                }
            }
        }
    }

    override fun scrollToTop() {
        // The event is appended, not assigned, so two quick calls leave two ScrollToTop entries in
        // the list.
        bookStoreViewModel.mutableUiState.update {
            it.copy(events = it.events + BookStoreViewModel2.UiEvent.ScrollToTop)
        }
    }

    override fun onResume() {
        super.onResume()

        // 新着マンガがあるかどうか
        val updates = unreadNewestViewModel.hasUnreadNewest()
        // Also set on every flow emission below. Doing it here refreshes the badge when the tab
        // resumes even if the flow has not emitted.
        bookStoreViewModel.mutableUiState.update { it.copy(hasMyMenuNewBadge = updates) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is bound to the view lifecycle, not the fragment's, so it stops with the view
        // and restarts when the view is recreated.
        unreadNewestViewModel.unreadNotificationFlow().collectWhenStarted(viewLifecycleOwner.lifecycle) {
            val isHadUnreadNotice = it.first
            val newNotice = it.second
            val currentNotice = bookStoreViewModel.uiState.value.unreadNotification
            // Two null keys count as the same. Example: first=false, current key "a", new null
            // gives differing keys, so onNotificationUpdated(null) clears the banner. With
            // first=false and both null, nothing is updated.
            val isSameUnreadNotice = (currentNotice?.key == newNotice?.key)
            // NOTICE があるときは置き換え、なくなっているときのみnull
            if (isHadUnreadNotice || isSameUnreadNotice.not()) {
                // When the fragment is detached, context is null and the update is skipped.
                context?.let { ctx ->
                    bookStoreViewModel.onNotificationUpdated(
                        newNotice?.let { notification ->
                            if (NotificationListUtil.isNotificationIgnored(ctx, notification.key)) {
                                // A notice whose key was stored by onNotificationClosed is sent as
                                // null, so it is not shown again.
                                null
                            } else {
                                notification
                            }
                        }
                    )
                }
            }

            // 新着マンガがあるかどうか
            val updates = unreadNewestViewModel.hasUnreadNewest()
            bookStoreViewModel.mutableUiState.update { state -> state.copy(hasMyMenuNewBadge = updates) }
        }
    }

    private fun onActionClick() {
        screenRouter.showFragment(activity, MyMenuFragment.create(needShowGachaEventDialogOnce = false))
    }

    private fun navigate(event: NavigateEvent) {
        when (event) {
            is NavigateEvent.Product -> {
                // Product opens the detail screen through the router by id, while Book builds
                // ProductDetailFragment directly from a book id.
                screenRouter.openProductDetailFromId(activity, event.id)
            }

            is NavigateEvent.Book -> {
                screenRouter.showFragment(
                    activity,
                    ProductDetailFragment.newInstanceForBookId(event.id)
                )
            }

            is NavigateEvent.StoreRanking2 -> {
                val title = event.title.resolveText(requireContext())
                // The genre id comes from the event's gender, while the genre comes from the event
                // itself.
                val genreId = event.gender.targetGenreId
                val genre = event.genre
                screenRouter.showFragment(
                    activity,
                    StoreRankingFragment2.newInstance(title, genre, genreId)
                )
            }

            is NavigateEvent.CustomTagList -> {
                screenRouter.showFragment(
                    activity,
                    CustomTagListFragment.newInstance(event.id, null, null)
                )
            }

            is NavigateEvent.TagListForSubscribed -> {
                val title = event.title.resolveText(requireContext())
                // Unlike TagList, no BUNDLE_ID is put here, only the title and the
                // READING_BOOK_NEW_LIST type.
                val fragment = StoreTagListFragment().apply {
                    arguments = Bundle().apply {
                        putString(BUNDLE_NAME, title)
                        putString(BUNDLE_TAG_LIST_TYPE, BundleTagListType.READING_BOOK_NEW_LIST.type)
                    }
                }
                screenRouter.showFragment(
                    activity,
                    fragment
                )
            }

            is NavigateEvent.TagList -> {
                val title = event.title.resolveText(requireContext())
                val fragment = StoreTagListFragment().apply {
                    arguments = Bundle().apply {
                        // The id, name and type use the private key constants below, and the type
                        // is the enum's string value, not its name.
                        putString(BUNDLE_ID, event.id)
                        putString(BUNDLE_NAME, title)
                        putString(BUNDLE_TAG_LIST_TYPE, BundleTagListType.BOOK_LIST.type)
                    }
                }
                screenRouter.showFragment(
                    activity,
                    fragment
                )
            }

            is NavigateEvent.Scheme -> {
                // Reading the property fails if it has not been injected
                tankobonProvider
                Utils.openUrl(requireContext(), event.url, event.title, false)
            }
        }
    }

    private fun onNotificationTapped(notification: NotificationListResponse.Notification) {
        // Tapping logs the notice as shown and clears the shared state. It does not add the key to
        // the ignore list, as closing does.
        InAppNotificationLogSender.sendNoticeShown(Constant.BookStore, notification)
        unreadNewestViewModel.setUnreadNotification(null)
        screenRouter.showFragment(activity, NotificationListFragment())
    }

    private fun onNotificationClosed(notification: NotificationListResponse.Notification) {
        InAppNotificationLogSender.sendNoticeClosed(Constant.BookStore, notification)
        unreadNewestViewModel.setUnreadNotification(null)

        // A local copy of the nullable context is passed as-is to the ignore-list helper.
        val context = context
        // Storing the key here is what makes the ignore check in onViewCreated filter this notice out
        // later.
        NotificationListUtil.addNotificationToIgnoreList(context, notification.key, notification.timestamp)
        // Clears the banner right away instead of waiting for the next flow emission.
        bookStoreViewModel.onNotificationUpdated(null)
    }
}

// region CONST
private const val BUNDLE_ID = "ID"
private const val BUNDLE_NAME = "NAME"
private const val BUNDLE_TAG_LIST_TYPE = "TAG_LIST_TYPE"

/**
 * Each type string equals its constant's name. The .type value is what is written to the bundle.
 */
private enum class BundleTagListType(val type: String) {
    BOOK_LIST("BOOK_LIST"),
    READING_BOOK_NEW_LIST("READING_BOOK_NEW_LIST")
}

private object Constant {
    /**
     * The same value as getTabTitle. It is passed as the screen identifier to both
     * InAppNotificationLogSender calls.
     */
    const val BookStore = "store"
}
// endregion
