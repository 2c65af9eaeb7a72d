/*
 * Bundles many small no-argument callbacks into one Function0 class. The constructor fixes a case
 * number and two untyped slots, and invoke picks a branch by that number, casts the slots to the
 * types that branch expects and runs it. Most branches forward to a view model, listener or lambda
 * held in receiver, pass argument as its input and return Unit; the grid top check and the scroll
 * direction branches return a Boolean instead. Several branches log impressions or clicks to two
 * analytics utilities, and three update a view model's state flow in a compare-and-set retry loop.
 * Nothing is checked at construction, so a receiver or argument of the wrong type fails with a
 * cast exception only when invoke runs.
 */
package app.ui.callbacks

import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.media3.extractor.text.a_2
import app.lambda.dispatch.LambdaDispatcher
import app.search.lambdas.UiActionLambda
import java.util.Locale
import jp.quatenex.linemanga.android.data.DayNightMode
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.feature_bookshelf.ReadProductLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadEvent
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadEvent
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListEvent
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshEvent
import jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshViewModel
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageEvent
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageViewModel
import jp.quatenex.linemanga.android.feature_mymenu.giftHeaderHeight
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuEvent
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuListener
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuViewModel
import jp.quatenex.linemanga.android.feature_mymenu.MyPostEvent
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListViewModel
import jp.quatenex.linemanga.android.feature_mymenu.PresentEvent
import jp.quatenex.linemanga.android.feature_mymenu.PresentViewModel
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerVariant
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookmarkListEvent
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookmarkListViewModel
import jp.quatenex.linemanga.android.main.MissionEventDelegator
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import kotlin.jvm.internal.Ref

/**
 * caseIndex selects the branch of invoke. receiver is usually the object acted on and argument its
 * input, but some branches use them differently: cases 12 and 19 call receiver as a callback and
 * read their data from argument, and case 20 reads a flag from receiver.
 */
class DispatchFunction0(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Case numbers 0 to 28 have their own branches, and every other value, negative ones
        // included, falls to the else branch that resets the present list.
        when (caseIndex) {
            // Consumes the handled event from the view model; cases 1, 2, 5, 6, 23 and 28 follow
            // the same pattern for their own view models and event types.
            0 -> {
                (receiver as AddToBookshelfByProductDownloadViewModel).removeEvent(argument as AddToBookshelfByProductDownloadEvent)
                return Unit
            }
            1 -> {
                (receiver as AddToBookshelfListDownloadViewModel).removeEvent(argument as AddToBookshelfListDownloadEvent)
                return Unit
            }
            2 -> {
                (receiver as AddToBookshelfListViewModel).removeEvent(argument as AddToBookshelfListEvent)
                return Unit
            }
            3 -> {
                val lazyGridState = receiver as LazyGridState
                // Returns false only when the grid is at its very top and the banner variant is
                // Top. For example, index 0 with offset 0 and Top gives false, while index 0 with
                // offset 12 gives true.
                if (lazyGridState.firstVisibleItemIndex == 0 && lazyGridState.firstVisibleItemScrollOffset == 0 && (argument as MutableState<BigBannerVariant>).value == BigBannerVariant.Top) {
                    return false
                }
                return true
            }
            // Only the quest's url reaches the listener, not the whole item.
            4 -> {
                (receiver as HomeRecommendListener).onKeywordClick((argument as HomeRecommendComponentItem.HomeQuest).url)
                return Unit
            }
            5 -> {
                (receiver as HomeRecommendViewModel2).removeEvent(argument as HomeRecommendViewModel2.HomeRecommendListEvent)
                return Unit
            }
            6 -> {
                (receiver as BookmarkListViewModel).removeEvent(argument as BookmarkListEvent)
                return Unit
            }
            7 -> {
                val mutableIntState = argument as MutableIntState
                // The stored previous position is compared before it is overwritten. With stored
                // 300 and a current value of 250 the result is true, and with stored 250 and
                // current 400 it is false; equal values also count as true. Writing first would
                // make every comparison equal and always return true.
                val isScrollingUp = mutableIntState.intValue >= (receiver as ScrollState).value
                mutableIntState.intValue = (receiver as ScrollState).value
                return isScrollingUp
            }
            8 -> {
                (receiver as (BookWithCampaign2) -> Unit).invoke(argument as BookWithCampaign2)
                return Unit
            }
            9 -> {
                // The log sender is only null-checked here.
                receiver!!
                val bookWithCampaign2 = argument as BookWithCampaign2
                // The impression carries the product id, the lower-cased notice bar type and the
                // title under fixed screen and menu names.
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.putValue("screen", "bookshelf_history")
                paramBuilder.putValue("menu", "bookshelf_notice_bar")
                paramBuilder.putValue("product_id", bookWithCampaign2.productId)
                // Locale.ROOT keeps the lower-casing of the enum constant name the same under
                // every device locale, so the logged value does not change with language settings.
                val lowerCase = bookWithCampaign2.type.name.lowercase(Locale.ROOT)
                paramBuilder.putValue("notice_bar", lowerCase)
                paramBuilder.putValue("text", bookWithCampaign2.title)
                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                // The same impression also goes to the second analytics utility under the same
                // screen and menu names, with the book passed in through the lambda.
                WebtoonAnalytics.logImpression("bookshelf_history", "bookshelf_notice_bar", { UiActionLambda(bookWithCampaign2, 13).invoke(this) })
                return Unit
            }
            10 -> {
                (receiver as (BookWithCampaign) -> Unit).invoke(argument as BookWithCampaign)
                return Unit
            }
            11 -> {
                val readProductLogSender = receiver as ReadProductLogSender
                val bookWithCampaign = argument as BookWithCampaign
                // Nothing is logged when the book id is already in pendingLogs, or when the
                // product id or book id is null.
                if (!readProductLogSender.pendingLogs.contains<Any?>(bookWithCampaign.bookId) && bookWithCampaign.productId != null && bookWithCampaign.bookId != null) {
                    // The notice bar kind is "campaign" whenever a campaign is attached and
                    // "new_book" otherwise.
                    val noticeBar = if (bookWithCampaign.campaign != null) "campaign" else "new_book"
                    val productName = bookWithCampaign.productName
                    val episodeVolumeUnitText = bookWithCampaign.episodeVolumeUnitText
                    // Missing parts become empty strings before joining with a space. A name "A"
                    // with no unit gives "A " and is logged, while both parts missing gives " ",
                    // which is blank and skips logging.
                    val text = TextUtils.join(" ", listOf(productName ?: "", episodeVolumeUnitText ?: ""))
                    if (!text.isBlank()) {
                        val buildParams = a_2.k("screen", "bookshelf_bookmark", "menu", "bookshelf_notice_bar")
                        buildParams.putValue("product_id", bookWithCampaign.productId)
                        buildParams.putValue("book_id", bookWithCampaign.bookId)
                        buildParams.putValue("notice_bar", noticeBar)
                        buildParams.putValue("text", text)
                        LineAnalyticsUtil.logImpressionMap(buildParams.params)
                        // The second analytics utility receives the book together with the
                        // computed notice bar kind and text, matching the fields sent above.
                        WebtoonAnalytics.logImpression("bookshelf_bookmark", "bookshelf_notice_bar", { LambdaDispatcher(bookWithCampaign, 22, noticeBar, text).invoke(this) })
                    }
                }
                return Unit
            }
            12 -> {
                (receiver as () -> Unit).invoke()
                // The receiver callback runs before the click is logged, and the screen name used
                // for both analytics calls comes from the log sender in argument.
                val readProductLogSender = argument as ReadProductLogSender
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.putValue("screen", readProductLogSender.screenName)
                paramBuilder.putValue("menu", "bookshelf_recommend")
                paramBuilder.putValue("click_target", "show_more")
                LineAnalyticsUtil.logClick(paramBuilder.params)
                WebtoonAnalytics.logClick(readProductLogSender.screenName, "bookshelf_recommend", "show_more")
                return Unit
            }
            13 -> {
                (receiver as (BookshelfRecommendItem) -> Unit).invoke(argument as BookshelfRecommendItem)
                return Unit
            }
            14 -> {
                val bookshelfRefreshViewModel = receiver as BookshelfRefreshViewModel
                val bookshelfRefreshEvent = argument as BookshelfRefreshEvent
                val mutableStateFlow = bookshelfRefreshViewModel.mutableUiState
                // Drops every event equal to the given one, duplicates included. The filtered list
                // is rebuilt from the current state on each attempt of the retry loop.
                while (true) {
                    val value = mutableStateFlow.value
                    val remainingEvents = value.events.filter { it != bookshelfRefreshEvent }
                    // If the value read is no longer current, compareAndSet returns false and the
                    // loop repeats with the newer state; an empty events list simply stays empty.
                    if (mutableStateFlow.compareAndSet(value, value.copy(events = remainingEvents))) {
                        return Unit
                    }
                }
            }
            15 -> {
                val bookshelfRefreshViewModel = receiver as BookshelfRefreshViewModel
                val mutableStateFlow = bookshelfRefreshViewModel.mutableUiState
                while (true) {
                    val value = mutableStateFlow.value
                    // copy(true) sets only the first constructor property of the state to true and
                    // keeps the rest, and the loop repeats until the write lands on an unchanged
                    // state.
                    if (mutableStateFlow.compareAndSet(value, value.copy(true))) {
                        break
                    }
                }
                // The preference is written only after the state update succeeds, and the callback
                // in argument runs last.
                bookshelfRefreshViewModel.prefUtils.putBoolean("PREF_KEY_UPDATE_REFRESH_BOOKSHELF", true)
                (argument as () -> Unit).invoke()
                return Unit
            }
            16 -> {
                (receiver as (String) -> Unit).invoke(argument as String)
                return Unit
            }
            17 -> {
                (receiver as View.OnClickListener).onClick(argument as View)
                return Unit
            }
            18 -> {
                (receiver as (View) -> Unit).invoke(argument as View)
                return Unit
            }
            19 -> {
                (receiver as () -> Unit).invoke()
                // The receiver callback runs first, then the notification settings open for the
                // activity held by the mission delegator.
                val activity = (argument as MissionEventDelegator).activity
                OpenPushNotificationSettingDialog.openNotificationSettings(activity)
                return Unit
            }
            20 -> {
                // The dialog is cleared only when the flag is false; when it is true the dialog
                // stays as it is.
                if (!(receiver as Ref.BooleanRef).element) {
                    (argument as PeriodicPurchaseDialogHandler).dialog = null
                }
                return Unit
            }
            21 -> {
                (receiver as (Int?) -> Unit).invoke((argument as DayNightMode).mode)
                return Unit
            }
            22 -> {
                (receiver as (Any?) -> Unit).invoke((argument as AnnotatedString.Range<*>).item)
                return Unit
            }
            23 -> {
                (receiver as LoginManageViewModel).removeEvent(argument as LoginManageEvent)
                return Unit
            }
            24 -> {
                // Reads the gift screen's top-level value before handing on the genre.
                val headerHeight = giftHeaderHeight
                (receiver as (GiftTicketListGenre) -> Unit).invoke(argument as GiftTicketListGenre)
                return Unit
            }
            25 -> {
                (receiver as MyMenuViewModel).dismissEvent(argument as MyMenuEvent)
                return Unit
            }
            26 -> {
                (receiver as MyMenuListener).logRewardRetryImpression(((argument as MutableState<*>).value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).adNetworkName, ((argument as MutableState<*>).value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).adCreativeId)
                return Unit
            }
            27 -> {
                (receiver as (MyComment) -> Unit).invoke(argument as MyComment)
                return Unit
            }
            28 -> {
                (receiver as MyPostListViewModel).removeEvent(argument as MyPostEvent)
                return Unit
            }
            else -> {
                // Reached for every case number other than 0 to 28. Paging is reset here: page
                // goes back to 1 and hasNext to true before the list is emptied.
                val presentViewModel = receiver as PresentViewModel
                presentViewModel.page = 1
                presentViewModel.hasNext = true
                val presentUiState = presentViewModel.uiState
                while (true) {
                    val value = presentUiState.value
                    if (presentUiState.compareAndSet(value, value.copy(list = emptyList()))) {
                        break
                    }
                }
                // loadList runs only after page, hasNext and the emptied list are in place, and
                // the event is removed last.
                presentViewModel.loadList()
                presentViewModel.removeEvent(argument as PresentEvent)
                return Unit
            }
        }
    }
}
