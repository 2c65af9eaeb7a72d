/*
 * Handles per-item events of the free-book recommend list, with the Int carrying a position or
 * offset and the second argument a UI-state payload. Type 0 is a tap: it navigates to the book or
 * product and logs a click. Type 1 is the hide action: it opens a hide dialog wired to a
 * FreeBookDeleteAction, then logs the click and an impression of the hide menu. Any other type
 * logs impressions for a slice of visible items, using the fragment's logSender key set to avoid
 * repeats across calls.
 */
package app.booklist.recommend

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookDeleteAction
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListFragment
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil
import app.recommend.HiddenRecommendListener

class FreeBookRecommendListHandler(
    private val binding: FreeBookRecommendListFragment,
    private val type: Int
) : Function2<Int, Any?, Unit> {

    override fun invoke(arg1: Int, arg2: Any?) {
        when (type) {
            0 -> {
                val state = arg2 as FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState
                // Periodic items open by product and the rest by book, but both routes are given
                // the same productId.
                if (state.isPeriodic) {
                    this.binding.openProductById(state.productId)
                } else {
                    this.binding.openBookById(state.productId)
                }
                // This throws if the item has no bookDTO, and by then the navigation above has
                // already started.
                val bookDTO = state.bookDTO!!
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.setScreen("recommend_book_campaign")
                paramBuilder.setMenu("home_free_book_recommend_list")
                // arg1 is the item's list position, reported as-is.
                paramBuilder.setPosition(arg1)
                paramBuilder.setClickTarget("product")
                val itemType = bookDTO.type
                // A PRODUCT logs its product id and a BOOK logs the book's own id; any other type
                // logs neither.
                if (ItemType.PRODUCT == itemType) {
                    paramBuilder.setProductId(bookDTO.product.id)
                } else if (ItemType.BOOK == itemType) {
                    paramBuilder.setBookId(bookDTO.book.id)
                }
                LineAnalyticsUtil.logClick(paramBuilder.params)
            }
            1 -> {
                val state = arg2 as FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState
                // Without an attached activity no dialog can be shown, so the method returns
                // before any logging.
                val activity = binding.getActivity()
                    ?: return

                val bookDTO = state.bookDTO!!
                binding.getAppProvider()
                val fragmentManager = binding.getChildFragmentManager()
                val onSelectItemHidden = FreeBookDeleteAction(binding, bookDTO)
                // The trailing code (0 for BOOK, 1 for PRODUCT) tells HiddenRecommendListener
                // which kind of item it hides; each kind also gets its own id source and
                // description string.
                when (bookDTO.getType()) {
                    ItemType.BOOK -> HiddenRecommendUtil.showHideDialog(
                        activity,
                        fragmentManager,
                        bookDTO.book.productId,
                        "recommend_book_campaign",
                        activity.getString(R.string.hide_this_description_paid),
                        HiddenRecommendListener(onSelectItemHidden, bookDTO, 0)
                    )
                    ItemType.PRODUCT -> HiddenRecommendUtil.showHideDialog(
                        activity,
                        fragmentManager,
                        bookDTO.product.id,
                        "recommend_book_campaign",
                        activity.getString(R.string.hide_this_description),
                        HiddenRecommendListener(onSelectItemHidden, bookDTO, 1)
                    )
                    else -> NeloUtil.logWithLevel(
                        NeloUtil.NeloDebugLevel.WARN,
                        "unknown bookDTO item type",
                        "unknown bookDTO item type"
                    )
                }

                val clickParamBuilder = LineAnalyticsUtil.ParamBuilder()
                clickParamBuilder.setScreen("recommend_book_campaign")
                clickParamBuilder.setMenu("home_free_book_recommend_list")
                clickParamBuilder.setPosition(arg1)
                clickParamBuilder.setClickTarget("hidden")
                val clickItemType = bookDTO.type
                if (ItemType.PRODUCT == clickItemType) {
                    clickParamBuilder.setProductId(bookDTO.product.id)
                } else if (ItemType.BOOK == clickItemType) {
                    // Unlike the tap click in type 0, a BOOK here is logged under its productId.
                    clickParamBuilder.setBookId(bookDTO.book.productId)
                }
                LineAnalyticsUtil.logClick(clickParamBuilder.params)

                // This second event records that the hide menu was shown, with the id always
                // placed under the product key.
                val hiddenParamBuilder = LineAnalyticsUtil.ParamBuilder()
                hiddenParamBuilder.setScreen("recommend_book_campaign")
                hiddenParamBuilder.setMenu("recommend_hidden")
                val hiddenItemType = bookDTO.type
                if (ItemType.PRODUCT == hiddenItemType) {
                    hiddenParamBuilder.setProductId(bookDTO.product.id)
                } else if (ItemType.BOOK == hiddenItemType) {
                    hiddenParamBuilder.setProductId(bookDTO.book.productId)
                }
                LineAnalyticsUtil.logImpressionMap(hiddenParamBuilder.params)
            }
            else -> {
                // arg1 is the list index of the first element of arg2, so each item's position is
                // that offset plus its index within the slice.
                val displayItemList = arg2 as List<*>
                val sender = this.binding.logSender
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.setScreen("recommend_book_campaign")
                paramBuilder.setMenu("home_free_book_recommend_list")
                val itemListBuilder = ItemListBuilder2()
                displayItemList.forEachIndexed { index, item ->
                    val state = item as FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState
                    // For example, arg1 = 5 and the third item (index 2) give position 7 and the
                    // key bookId_7.
                    val position = index + arg1
                    val loggedKeys = sender.logs
                    // each book/position pair is only logged once
                    if (!loggedKeys.contains(state.bookDTO!!.id + "_" + position)) {
                        val bookDTO = state.bookDTO!!
                        itemListBuilder.addRaw(buildMap {
                            put("position", position.toString())
                            put("book_id", bookDTO.id)
                        })
                        // Recording the key in the sender's shared set is what makes later calls
                        // with overlapping ranges skip this item.
                        loggedKeys.add(bookDTO.id + "_" + position)
                    }
                }
                // The impression is sent even when every item was already logged and the list
                // built here has no entries.
                paramBuilder.setItemList(itemListBuilder.toJson())
                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
            }
        }
    }
}
