/*
 * Bundles many small UI callbacks into one function object. The constructor fixes kind, target and
 * arg, and each call of invoke dispatches on kind to one private helper. That helper casts target
 * and arg to the types it expects and acts on them. Callers must pair each kind with matching
 * target and arg types, because a mismatch only fails with ClassCastException when invoked. Most
 * helpers forward arg to a target lambda or view model, and a few also send analytics clicks or
 * page views. Every helper returns Unit except kind 28, which yields a Boolean, hence invoke's
 * Any? result.
 */
package app.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.io.InputStream
import java.io.OutputStream
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingBonusItem
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookPurchaseResult
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.customtag.BannerInfo
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.search.SearchComponentActionHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSection
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentTagResultListAction
import jp.quatenex.linemanga.android.data.search.SearchSuggestItem
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.dialog.DailyBonusGachaDialog
import jp.quatenex.linemanga.android.dialog.GachaEventDialog
import jp.quatenex.linemanga.android.dialog.MissionEventDialog
import jp.quatenex.linemanga.android.dialog.QuestEventDialog
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeEvent
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeViewModel
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiEvent
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseEvent
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseViewModel
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenViewModel
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenViewModel
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel
import jp.quatenex.linemanga.android.repository.StoreTagListType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexViewOldPage
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import jp.quatenex.linemanga.android.utils.AppLovinDailyBonusReward
import jp.quatenex.linemanga.android.utils.BookPurchaseEventHandler
import jp.quatenex.linemanga.android.utils.copyPooled
import jp.quatenex.linemanga.android.utils.NoticeUtils
import jp.quatenex.linemanga.android.viewer.BookPurchaseViewModel
import kotlinx.coroutines.flow.update

// Runs one of several UI callbacks, chosen by kind, with the captured target and arg.
internal class ActionCallback(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?
) : () -> Any? {
    /**
     * Passes the thumbnail's url to the target; a null url throws NullPointerException at the !!
     * assertion before the target runs.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun onThumbnailClick() {
        (target as (String) -> Unit)((arg as Thumbnail).url!!)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun selectBook() {
        // state.value is read at click time, so the callback uses the current UI state rather than
        // the state that existed when the callback was built.
        val state = arg as State<ProductDetailUiState>
        val representative = state.value.representativeProduct
        // With no representative product, the id becomes an empty string rather than null.
        val bookId = representative?.id.orEmpty()
        // The one-volume book id is sent only when representativeProductType is 1; any other type,
        // or a missing product, yields null.
        val oneBookId = if (state.value.representativeProductType == 1) representative?.bookIdOneVolume else null
        (target as (String, String?, IntegratedProductInfo?, IntegratedProductId?) -> Unit)(
            bookId, oneBookId, state.value.integratedProductInfo, state.value.integratedProductId
        )
        // The click is logged only after the target has run, under a description key chosen by
        // whether the periodic tab is current.
        IntegratedProductDetailLogSender.logButtonClick(
            IntegratedProductDetailLogSender.descriptionKey(state.value.currentTabIsPeriodic),
            "description_common_detail",
            false,
            null,
        )
    }

    /**
     * Clears the animation flag and also removes the pending RunSubscribeAnimation event from the
     * view model's state.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun stopAnimation() {
        (arg as MutableState<Boolean>).value = false
        (target as ProductDetailViewModel).removeEvent(ProductDetailUiEvent.RunSubscribeAnimation)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onShareClick() {
        val viewModel = target as ProductDetailViewModel
        val bookId = viewModel.pendingBookId
        // With no pending book id, no popup event is queued, but the share click below is still
        // logged.
        if (bookId != null) {
            // update applies the change to the flow atomically and appends ShowSharePopup to the
            // existing events instead of replacing them.
            viewModel.uiStateFlow.update {
                it.copy(events = it.events + ProductDetailUiEvent.ShowSharePopup(bookId))
            }
        }
        IntegratedProductDetailLogSender.logButtonClick(
            IntegratedProductDetailLogSender.descriptionKey(
                (arg as State<ProductDetailUiState>).value.currentTabIsPeriodic
            ),
            "share",
            false,
            null,
        )
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onTagSectionClick() {
        (target as (SearchComponentTagFlowListSectionV2) -> Unit)(arg as SearchComponentTagFlowListSectionV2)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onHeaderTagClick() {
        // Both casts throw if the section is of another type or its header is not a
        // SearchComponentActionHeader.
        val header = (target as SearchComponentTagFlowListSection).header as SearchComponentActionHeader
        // Only a tag-result action leads to a callback; any other action leaves the call a no-op.
        // Otherwise the new Tag takes its id from the action and its name from the header title,
        // and its other two fields are null.
        if (header.action is SearchComponentTagResultListAction) {
            val action = header.action as SearchComponentTagResultListAction
            (arg as (Tag) -> Unit)(
                Tag(action.searchTagId, null, header.title, null)
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onSuggestSelect() {
        (target as (SearchSuggestItem) -> Unit)(arg as SearchSuggestItem)
    }

    /**
     * Kinds 7 to 10 each hand arg as a url string to a dialog, together with a fixed label string.
     */
    private inline fun setupWebView() {
        (target as DailyBonusGachaDialog).loadUrl(arg as String, "on setupWebView")
    }

    private inline fun setupGachaWebView() {
        (target as GachaEventDialog).loadUrl(arg as String, "on setupWebView")
    }

    /**
     * Here the url goes to the dialog's onLoadError rather than to loadUrl.
     */
    private inline fun setNewEntryUrl() {
        (target as MissionEventDialog).onLoadError(arg as String, " on setNewEntryUrl")
    }

    private inline fun onGlobalLayout() {
        (target as QuestEventDialog).loadUrl(arg as String, "on onGlobalLayout")
    }

    private inline fun logRetryImpression() {
        // Both target and arg must be strings, passed in that order.
        AppLovinDailyBonusReward.logRewardRetryImpression(target as String, arg as String)
    }

    private inline fun onPurchase1Result() {
        (target as BookPurchaseResult.PurchasePostSuccess).let {
            // Download mode moves the book to the shelf; otherwise the viewer opens with false as
            // its third argument. Both paths pass whether the commit result has a reward
            // promotion.
            if (it.isEnabledDownloadMode) {
                (arg as BookPurchaseViewModel).moveToBookShelf(it.book, it.commitResult.hasRewardPromotion())
            } else {
                (arg as BookPurchaseViewModel).openBookViewer(it.commitResult.hasRewardPromotion(), it.book, false)
            }
        }
    }

    private inline fun onCommercialTransactionsLawClick2() {
        val id = (target as Book).id
        // The same click is sent to both analytics loggers with matching screen, menu, target and
        // book id values. After that, the legal notice opens from the handler's activity.
        LineAnalyticsUtil.logClick(
            LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "popup_book_purchase")
                putValue("menu", "popup_book_purchase")
                putValue("book_id", id)
                putValue("click_target", "notes_on_purchase")
            }.params
        )
        WebtoonAnalytics.logClick(
            "popup_book_purchase",
            "popup_book_purchase",
            "notes_on_purchase"
        ) {
            putParam(id, "book_id")
        }
        NoticeUtils.openSpecifiedCommercialTransactionsLaw((arg as BookPurchaseEventHandler).activity)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onCouponSelect() {
        (target as (CouponSelectorItem.CouponPercentItem) -> Unit)(arg as CouponSelectorItem.CouponPercentItem)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun toggle() {
        // arg is flipped only while target is false, and a true target makes the call a no-op. For
        // example, target false and arg true leaves arg false.
        if (!(target as MutableState<Boolean>).value) {
            val state = arg as MutableState<Boolean>
            state.value = !state.value
        }
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onConfirm() {
        (target as (PurchaseConfirmDialogState) -> Unit).invoke(arg as PurchaseConfirmDialogState)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun ackEvent() {
        (target as DevicePurgeViewModel).dismissEvent(arg as DevicePurgeEvent)
    }

    /**
     * Passes true when the list has fewer than 3 items: sizes 0, 1 or 2 give true, and 3 or more
     * give false.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun onGachaSelect() {
        (target as (Boolean) -> Unit)((arg as List<*>).size < 3)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun clearEvent() {
        (target as CoinPurchaseViewModel).removeEvent(arg as CoinPurchaseEvent)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onBillingBonusClick() {
        (target as (BillingBonusItem) -> Unit).invoke(arg as BillingBonusItem)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onBannerClick() {
        (target as (BannerData) -> Unit).invoke(arg as BannerData)
    }

    /**
     * Reads list type, tag id and tag name from one UI state object and passes them to the target
     * in that order.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun onStoreTagListClick() {
        (target as (
            StoreTagListType,
            String?,
            String?
        ) -> Unit).invoke(
            (arg as StoreTagListViewModel.StoreTagListUiState).listType,
            (arg as StoreTagListViewModel.StoreTagListUiState).tagId,
            (arg as StoreTagListViewModel.StoreTagListUiState).tagName
        )
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onDradeDexClick() {
        (target as (DradeDexViewOldPage) -> Unit)(arg as DradeDexViewOldPage)
    }

    /**
     * Copies from the target InputStream into the arg OutputStream through copyPooled.
     */
    private inline fun copyStream() {
        ((target as InputStream).copyPooled(arg as OutputStream))
    }

    /**
     * The purchase dialog is dismissed first, and only then does the follow-up action in arg run.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun doAfterPurchase() {
        (target as BookGarriFenViewModel).dismissPurchaseDialog()
        (arg as () -> Unit)()
    }

    /**
     * Same order as kind 25, applied to the periodic view model.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun doAfterPurchase2() {
        (target as PeriodicGarriFenViewModel).dismissPurchaseDialog()
        (arg as () -> Unit)()
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun onGenderSelect() {
        (target as (Gender) -> Unit).invoke(
            arg as Gender
        )
    }

    // False only while a banner image is shown and the content is scrolled to the top.
    private inline fun isBannerHiddenOrScrolled(): Boolean =
        !((target as BannerInfo?)?.imageUrl != null && (arg as ScrollState).value == 0)

    private inline fun logScreen() {
        // When the view model has no custom tag id, nothing is logged to either logger.
        val customTagId = (arg as CustomTagListViewModel).customTagId
        (target as CustomTagListLogSender).let { sender ->
            customTagId?.let { nonNullCustomTagId ->
                val params = hashMapOf("custom_tag_id" to nonNullCustomTagId)
                // Referrer and referrer menu are added only when the sender returns them, so
                // absent values leave their keys out of the map instead of mapping to null.
                sender.getReferrerScreen()?.let { params["referrer"] = it }
                sender.getReferrerMenu()?.let { params["referrer_menu"] = it }
                // The sender gives its screen source only as a name, so no source object is passed.
                LineAnalyticsUtil.logScreen(
                    "custom_tag_list",
                    params,
                    null
                )
                // The page view goes to the second logger with the same custom tag id attached.
                WebtoonAnalytics.logPageView(
                    "custom_tag_list",
                    null
                ) {
                    putParam(nonNullCustomTagId, "custom_tag_id")
                }
            }
        }
    }

    /**
     * Each call runs its helper again, and nothing is cached between calls.
     */
    override fun invoke(): Any? {
        // Any kind outside 0 to 28, negatives included, falls to logScreen. Such a kind therefore
        // needs a CustomTagListLogSender target and a CustomTagListViewModel arg.
        return when (kind) {
            0 -> onThumbnailClick()
            1 -> selectBook()
            2 -> stopAnimation()
            3 -> onShareClick()
            4 -> onTagSectionClick()
            5 -> onHeaderTagClick()
            6 -> onSuggestSelect()
            7 -> setupWebView()
            8 -> setupGachaWebView()
            9 -> setNewEntryUrl()
            10 -> onGlobalLayout()
            11 -> logRetryImpression()
            12 -> onPurchase1Result()
            13 -> onCommercialTransactionsLawClick2()
            14 -> onCouponSelect()
            15 -> toggle()
            16 -> onConfirm()
            17 -> ackEvent()
            18 -> onGachaSelect()
            19 -> clearEvent()
            20 -> onBillingBonusClick()
            21 -> onBannerClick()
            22 -> onStoreTagListClick()
            23 -> onDradeDexClick()
            24 -> copyStream()
            25 -> doAfterPurchase()
            26 -> doAfterPurchase2()
            27 -> onGenderSelect()
            28 -> isBannerHiddenOrScrolled()
            else -> logScreen()
        }
    }
}
