/*
 * Turns one function value into many ProductDetailFragment callbacks: each instance keeps the
 * fragment and a fixed caseIndex, and invoke casts its single argument to the type that case
 * expects before acting on the fragment, its view model or its host activity. An argument of the
 * wrong type fails the cast before any work is done. Several cases build further callbacks from
 * this class, ProductDetailEventHandler2, ProductDetailLazyAction or ActionFunction, so one case
 * can hand work to another, such as download messages routed to case 24. Every case returns Unit,
 * and any index outside 0 to 27 falls through to the free-book landing branch.
 */
package app.productdetail.callbacks

import android.view.View
import androidx.core.os.bundleOf
import androidx.media3.extractor.text.a_2
import app.dispatch2.ActionFunction
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.extensions.toBook
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.data.reward.PreloadAdInfo
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import jp.quatenex.linemanga.android.feature_bookshelf.series.SeriesProductListFragment2
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseDialogFragment
import jp.quatenex.linemanga.android.feature_product_detail.notice.ProductDetailNoticeFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListFragment
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.utils.PurchaseAnimationUtils
import jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetController
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward
import jp.quatenex.linemanga.android.utils.ViewerUtil
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseEvent
import jp.quatenex.linemanga.android.viewer.dispatchRequestEvent
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager

// Single-argument callbacks of ProductDetailFragment; caseIndex selects which one runs.
class ProductDetailEventHandler(
    val fragment: ProductDetailFragment,
    val caseIndex: Int,
) : (Any?) -> Any {
    /**
     * The argument is untyped so one class can serve callbacks of many signatures; whoever chose
     * caseIndex must pass the matching type, or the cast in that branch throws.
     */
    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            // Kinds 0, 1, 4 and 5 routed the periodic purchase events; the product detail
            // fragment here observes those events itself, so nothing is left to do.
            0, 1 -> {
                // The cast still runs, so a non-Event argument throws even though the value is
                // never read.
                p1 as Event<*>
                return Unit
            }
            2 -> {
                val it = p1 as PeriodicPurchaseEvent.OpenCoinCharge
                // The fourth argument is the coin shortfall: a selling price of 300 with a balance
                // of 120 passes 180, followed by the price and the balance themselves.
                CoinPurchaseActivity.start(
                    fragment.getActivity(),
                    it.productId,
                    it.bookId,
                    it.sellingPrice - it.coinBalance,
                    it.sellingPrice,
                    it.coinBalance
                )
                return Unit
            }
            3 -> {
                val reload = p1 as PeriodicPurchaseEvent.Reload
                // Only reloadProduct on the view model is called; nothing in the Reload event is
                // read.
                fragment.productDetailViewModel.reloadProduct()
                return Unit
            }
            4, 5 -> {
                p1 as Event<*>
                return Unit
            }
            6 -> {
                fragment.pushFragment(
                    SeriesProductListFragment2.create(
                        null,
                        p1 as String
                    )
                )
                return Unit
            }
            7 -> {
                val productId = p1 as String
                // The id is always shared as ItemType.PRODUCT, whichever list the tap came from.
                fragment.shareSheetController.shareProduct(ItemType.PRODUCT, productId)
                return Unit
            }
            8 -> {
                val tag = p1 as String
                // Both log keys are picked by isPeriodicMode, so the tag list is logged under the
                // periodic or the regular keys to match this screen.
                fragment.pushFragment(
                    CustomTagListFragment.newInstance(
                        tag,
                        IntegratedProductDetailLogSender.descriptionKey(fragment.productDetailViewModel.isPeriodicMode),
                        IntegratedProductDetailLogSender.listDescriptionKey(fragment.productDetailViewModel.isPeriodicMode)
                    )
                )
                return Unit
            }
            9 -> {
                val it = p1 as Product
                fragment.openProductEntry(it)
                return Unit
            }
            10 -> {
                val it = p1 as PeriodicProduct?
                val builder = a_2.k(
                    "screen",
                    "description_periodic_zero_pass_info_popup",
                    "menu",
                    "description_periodic_zero_pass_info_popup"
                )
                // With no periodic product, product_id is passed as null.
                builder.putValue("product_id", if (it != null) it.id else null)
                val params = builder.params
                val activity = fragment.getActivity()
                // Name and zeroPassEndAt fall back to null the same way, so the popup call is made
                // even when no periodic product is known.
                val name = if (it != null) it.name else null
                val zeroPassEndAt = if (it != null) it.zeroPassEndAt else null
                ZeroPassManager.showInfoPopup(
                    activity,
                    name,
                    zeroPassEndAt,
                    R.string.zero_pass_popup_more_btn,
                    params
                )
                return Unit
            }
            11 -> {
                val it = p1 as PreloadAdInfo?
                if (it != null) {
                    // A missing URL list ends the case early, and preloading also needs an
                    // attached activity, so a detached fragment skips it without any message.
                    val contentUrlList = it.contentUrlList ?: return Unit
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        AppLovinMovieReward.preloadAd(activity, contentUrlList)
                    }
                }
                return Unit
            }
            12 -> {
                val it = p1 as Product
                // Stops when detached, since requireActivity below would throw otherwise.
                if (fragment.getActivity() == null) {
                    return Unit
                }
                // Reward ads are set up only for products that allow video rewards; the
                // two-argument callback passed to initialize forwards both values to
                // ProductDetailEventHandler2 with case 0.
                if (it.canVideoReward) {
                    val activity = fragment.requireActivity()
                    val prefs = fragment.appSharedPreferenceStore
                    AppLovinMovieReward.initialize(
                        activity,
                        prefs,
                        { a, b -> ProductDetailEventHandler2(fragment, 0).invoke(a, b) }
                    )
                }
                return Unit
            }
            13 -> {
                val it = p1 as Book
                fragment.handleBookClick(it)
                return Unit
            }
            14 -> {
                val it = p1 as BookShelfItem?
                if (fragment.prefUtils.isOldBookShelfMode()) {
                    val host = fragment.getActivity() as? LineMangaMainActivity
                    if (host != null && it != null) {
                        val context = fragment.requireContext()
                        val book = it.toBook()
                        val viewLifecycleOwner = fragment.getViewLifecycleOwner()
                        DownloadWorkManager.enqueueDownload(
                            context,
                            book,
                            viewLifecycleOwner,
                            { message -> ProductDetailEventHandler(fragment, 24).invoke(message) }
                        )
                    }
                } else if (!fragment.prefUtils.isOldBookShelfMode() && it != null) {
                    // Otherwise the shelf item is converted to shelf data and opened in the viewer
                    // with the main activity's navigation listener; any other host drops it.
                    val activity = fragment.getActivity() as? LineMangaMainActivity
                    if (activity != null) {
                        val bookShelfData = it.toBookShelfData()
                        ViewerUtil.openBookFromShelf(
                            activity,
                            bookShelfData,
                            activity.bookViewerNavigationListener
                        )
                    }
                }
                return Unit
            }
            15 -> {
                val bookId = p1 as String
                fragment.openBookByIdString(bookId)
                return Unit
            }
            16 -> {
                val it = p1 as Book
                fragment.openBookDetail(it)
                // Unlike cases 13 and 17, this case also sets i2iButtonPending on the view model,
                // after openBookDetail is called.
                fragment.productDetailViewModel.i2iButtonPending = true
                return Unit
            }
            17 -> {
                val it = p1 as Book
                fragment.handleBookClick(it)
                return Unit
            }
            18 -> {
                val it = p1 as PeriodicProduct
                // The periodic product is converted to a Product and its id goes into the
                // ChargeProduct reason, so the dialog and its reason describe one product; the
                // dialog is shown in the child fragment manager under a fixed tag.
                val product = it.toProduct()
                val id = product.id
                ChargeBoostItemUseDialogFragment.newInstance(
                    product,
                    ChargeBoostItemUseReason.ChargeProduct(id)
                ).show(
                    fragment.getChildFragmentManager(),
                    "ChargeBoostItemUseDialogFragment"
                )
                return Unit
            }
            19 -> {
                val pushScheme = p1 as String?
                try {
                    // A null scheme is sent as an empty string.
                    OpenPushNotificationSettingDialog.showPushNotificationGuide(
                        fragment.requireActivity(),
                        pushScheme.orEmpty(),
                        R.layout.popup_content_open__push_notification_type_1_periodic
                    )
                    val baseFragmentActivity = fragment.getActivity() as? BaseFragmentActivity
                    if (baseFragmentActivity != null) {
                        // Mission polling gets ProductDetailLazyAction case 9, which requests
                        // notification permission if the fragment is still added; hosts that
                        // aren't BaseFragmentActivity skip this step.
                        baseFragmentActivity.pollMissionEvent(
                            { ProductDetailLazyAction(fragment, 9).invoke() }
                        )
                    }
                    val impl = (fragment.getActivity() as LineMangaMainActivity)
                        .tabDelegator
                    // The pulse runs only when the tab delegator has a view for the bookshelf tab,
                    // and tab_icon is asserted non-null inside that view.
                    val view = impl.tabViews?.get(TabType.BOOKSHELF)
                    if (view != null) {
                        val iconView = view.findViewById<View>(R.id.tab_icon)!!
                        // The bookshelf tab icon pulses to show where the subscription went.
                        PurchaseAnimationUtils.animatePulse(1.33f, iconView)
                    }
                } catch (ignored: Throwable) {
                }
                return Unit
            }
            20 -> {
                val ids = p1 as IntegratedProductId?
                if (ids != null) {
                    var fragmentInstance: ProductDetailNoticeFragment? = null
                    val representative = ids.representative
                    // Example: a representative of "" or "  " pushes nothing, while "123" pushes a
                    // notice screen whose arguments hold the whole IntegratedProductId and "123"
                    // under product_id.
                    if (representative != null && !representative.isBlank()) {
                        fragmentInstance = ProductDetailNoticeFragment()
                        val id = ids.representative
                        fragmentInstance.setArguments(
                            bundleOf(
                                "integrated_product_id" to ids,
                                "product_id" to id
                            )
                        )
                    }
                    if (fragmentInstance != null) {
                        fragment.pushFragment(fragmentInstance)
                    }
                }
                return Unit
            }
            21 -> {
                val url = p1 as String
                // An empty URL is ignored, and only a LineMangaMainActivity host opens a non-empty
                // one.
                if (!(url.length == 0)) {
                    val activity = fragment.getActivity() as? LineMangaMainActivity
                    if (activity != null) {
                        activity.openIabUrl(null, url, null, false, false)
                    }
                }
                return Unit
            }
            22 -> {
                val it = p1 as IntegratedProductDetail.Ranking
                val name = it.text
                val type = it.categoryType
                val urlArg = it.genreId
                // Category is built from the ranking's text, category type and genre id with false
                // as its last flag, and createInstance also gets true and the ranking's gender.
                fragment.pushFragment(
                    RankingListFragment.createInstance(
                        Category(name, type, urlArg, false),
                        true,
                        it.gender
                    )
                )
                return Unit
            }
            23 -> {
                val it = p1 as Book
                fragment.openBook(it)
                return Unit
            }
            24 -> {
                // Reached from case 14's download callback; requireActivity throws if the fragment
                // is detached when a message arrives.
                fragment.requireActivity().showMessage(p1 as String)
                return Unit
            }
            25 -> {
                val it = p1 as Book
                // Only a LineMangaMainActivity host goes on; the lookup callback ignores its
                // argument, so ActionFunction case 15 runs whatever the database check answers,
                // once it calls back.
                if (fragment.getActivity() !is LineMangaMainActivity) {
                    return Unit
                }
                // ActionFunction 15 with no shelf item opens the book through the view model.
                fragment.productDetailViewModel.hasBookDataInDatabase(it.book_unique_id) { _ ->
                    ActionFunction(15, fragment, it).invoke(null)
                }
                return Unit
            }
            26 -> {
                val it = p1 as Book
                fragment.openBookLanding(it)
                return Unit
            }
            27 -> {
                val it = p1 as Book
                val freeBook = it.freeBook
                // A book without a free edition does nothing; otherwise the free book, not the
                // tapped one, is looked up and opened the same way as in case 25.
                if (freeBook == null) {
                    return Unit
                }
                if (fragment.getActivity() !is LineMangaMainActivity) {
                    return Unit
                }
                fragment.productDetailViewModel.hasBookDataInDatabase(freeBook.book_unique_id) {
                    ActionFunction(15, fragment, freeBook).invoke(null)
                }
                return Unit
            }
            else -> {
                val it = p1 as Book
                // Reached by any caseIndex not listed above; opens the free book's landing, or
                // does nothing when the book has none.
                val freeBook = it.freeBook ?: return Unit
                fragment.openBookLanding(freeBook)
                return Unit
            }
        }
    }
}
