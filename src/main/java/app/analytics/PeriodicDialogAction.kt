/*
 * Runs one of several click or impression handlers, chosen by caseIndex, and reads the five
 * untyped slots with casts that differ per case. The slot types are only checked at invoke time,
 * so a slot whose type does not match its index fails with ClassCastException when the action
 * runs, not when it is built. Index 0 handles the notes link in the periodic purchase dialog.
 * Index 1 handles a tab filter choice, 2 and 3 handle the daily bonus retry and cancel, 4 handles
 * the read-more click, and any other index logs the floating read-more impression once.
 */
package app.analytics

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView

import app.callbacks4.SwitchFunction0
import app.tracking.actions.PopupProductParamsLogAction

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.recommend.CancelDailyBonusRetryAction
import jp.quatenex.linemanga.android.utils.AppLovinDailyBonusReward
import jp.quatenex.linemanga.android.utils.NoticeUtils

import androidx.media3.extractor.text.a_2

import kotlin.Pair
import kotlin.Unit

class PeriodicDialogAction(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val caseIndex: Int,
) : Function0<Unit> {

    // Daily bonus retry callbacks: the first string is stored second, the second one third.
    constructor(
        function: Function0<*>,
        s: String,
        s1: String,
        group: ViewGroup,
        view: ComposeView,
        caseIndex: Int,
    ) : this(function as Any?, s1 as Any?, s as Any?, group as Any?, view as Any?, caseIndex)

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val handler = firstArg as PeriodicPurchaseDialogHandler
                val bookId: String = (fourthArg as Book).id
                val productId: String = (fifthArg as Product).id
                val menu = thirdArg as String
                val activity = secondArg as AppCompatActivity?
                if (activity != null) {
                    // The screen name separates the main activity from any other host, so the same
                    // click is logged under one of two screen names.
                    val screen = if (activity is LineMangaMainActivity) {
                        "description_periodic_popup"
                    } else {
                        "dradedex_periodic_popup"
                    }
                    // The click goes to two loggers: a parameter map here, and below a screen,
                    // menu and target call whose builder block adds the same book and product ids.
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.setScreen(screen)
                    builder.setMenu(menu)
                    builder.setBookId(bookId)
                    builder.setProductId(productId)
                    builder.setClickTarget("notes_on_purchase")
                    LineAnalyticsUtil.logClick(builder.params)
                    WebtoonAnalytics.logClick(
                        screen,
                        menu,
                        "notes_on_purchase"
                    ) {
                        bookId(bookId)
                        productId(productId)
                    }
                }
                // Dismissal runs whether or not an activity was given; a null activity skips only
                // the logging and the notice page.
                handler.dismissDialog()
                activity?.let { NoticeUtils.openSpecifiedCommercialTransactionsLaw(it) }
            }

            // In both branches the Boolean state in fifthArg is set to false after the callback
            // runs; pair.second must be a Number, or the cast fails before any callback.
            1 -> {
                val pair = thirdArg as Pair<*, *>
                // Only the COMPLETE tab maps the code to a CompletionSorting; every other tab type
                // maps it to a DraveRioGender. The first element of the pair is not read.
                if (firstArg as DraveRioTabType == DraveRioTabType.COMPLETE) {
                    val sorting = CompletionSorting.Companion.valueOf((pair.second as Number).toInt())
                    (secondArg as Function1<CompletionSorting, Unit>).invoke(sorting)
                } else {
                    val gender = DraveRioGender.Companion.valueOf((pair.second as Number).toInt())
                    (fourthArg as Function1<DraveRioGender, Unit>).invoke(gender)
                }
                (fifthArg as MutableState<Boolean>).value = false
            }

            2 -> {
                (firstArg as SwitchFunction0).invoke()
                // With the secondary constructor, thirdArg holds the constructor's first string s
                // and secondArg holds s1, so this call gets the strings in constructor order (s,
                // s1); case 3 does the same.
                AppLovinDailyBonusReward.logRewardRetryClick(
                    thirdArg as String,
                    secondArg as String
                )
                (fourthArg as ViewGroup).removeView(fifthArg as ComposeView)
            }

            3 -> {
                (firstArg as CancelDailyBonusRetryAction).invoke()
                AppLovinDailyBonusReward.logRewardRetryCancel(
                    thirdArg as String,
                    secondArg as String
                )
                (fourthArg as ViewGroup).removeView(fifthArg as ComposeView)
            }

            // The action in firstArg runs before any logging, and the type is read fresh from the
            // secondArg supplier on each invoke.
            4 -> {
                (firstArg as Function0<*>).invoke()
                val type = (secondArg as Function0<String>).invoke()
                val productId =
                    (thirdArg as RecommendPopupViewerProduct).landingProductId
                val popupProductId =
                    (fourthArg as PreviewedBook).landingProductId
                val builder = a_2.k(
                    "screen", "recommend_previewer",
                    "menu", "recommend_previewer_read_more_button_bottom"
                )
                builder.param("click_target", "read_more")
                builder.param("type", type)
                builder.param("product_id", productId)
                builder.param("popup_product_id", popupProductId)
                val extraParams =
                    fifthArg as Map<String, String?>
                builder.putAll(extraParams)
                LineAnalyticsUtil.logClick(builder.params)
                // The same type, ids and extra map go to the second logger, wrapped with index 1
                // here and index 2 in the impression case.
                WebtoonAnalytics.logClick(
                    "recommend_previewer",
                    "recommend_previewer_read_more_button_bottom",
                    "read_more",
                    PopupProductParamsLogAction(1, type, productId, popupProductId, extraParams)
                )
            }

            else -> {
                // state.value becomes true only after both loggers have run, so a later invoke
                // with the same state skips the block; resetting it to false lets the impression
                // be sent again.
                val state = fifthArg as MutableState<Boolean>
                // The floating button impression is sent only once.
                if (!state.value) {
                    // Slots shift by one compared with case 4: the type supplier is firstArg, the
                    // product and book are second and third, and the extra map is fourth.
                    val type = (firstArg as Function0<String>).invoke()
                    val productId =
                        (secondArg as RecommendPopupViewerProduct).landingProductId
                    val popupProductId =
                        (thirdArg as PreviewedBook).landingProductId
                    val builder = a_2.k(
                        "screen", "recommend_previewer",
                        "menu", "recommend_previewer_read_more_button_floating"
                    )
                    builder.param("type", type)
                    builder.param("product_id", productId)
                    builder.param("popup_product_id", popupProductId)
                    val extraParams =
                        fourthArg as Map<String, String?>
                    builder.putAll(extraParams)
                    LineAnalyticsUtil.logImpressionMap(builder.params)
                    WebtoonAnalytics.logImpression(
                        "recommend_previewer",
                        "recommend_previewer_read_more_button_floating",
                        PopupProductParamsLogAction(2, type, productId, popupProductId, extraParams)
                    )
                    state.value = true
                }
            }
        }
    }
}
