/*
 * Packs up to four captured values and an int into one Function2 object, whose invoke dispatches
 * on kind. Most kinds re-run a composable with those values, and kind 16 turns a ranking component
 * into a home recommendation item. The constructors differ only in which argument lands in which
 * slot, so invoke must read each slot back with the cast that matches the constructor used for
 * that kind. For composable kinds, p1 is the Composer, p2 is ignored and changedFlags goes through
 * updateChangedFlags with bit 0 set. For kind 16, p1 and p2 are a component index and the
 * component itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.data.MoreZeroPassSortType
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.RankingSection
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItemType
import jp.quatenex.linemanga.android.data.recommend.SectionUiType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import jp.quatenex.linemanga.android.data.search.SearchSuggestItem
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductItemView
import jp.quatenex.linemanga.android.feature_bookshelf.backup.BookshelfBackupScreen
import jp.quatenex.linemanga.android.feature_bookshelf.backup.BookshelfBackupViewModel
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListScreen
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListViewModel
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageScreen
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageView
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageViewModel
import jp.quatenex.linemanga.android.feature_mymenu.myPostListItem
import jp.quatenex.linemanga.android.feature_mymenu.PresentListView
import jp.quatenex.linemanga.android.feature_mymenu.PresentScreen
import jp.quatenex.linemanga.android.feature_mymenu.PresentViewModel
import jp.quatenex.linemanga.android.feature_mymenu.StickerViewModel
import jp.quatenex.linemanga.android.feature_mymenu.stickerListScreen
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListScreen
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListViewModel
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropScreen
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropViewModel
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListViewModel
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingList
import jp.quatenex.linemanga.android.feature_original.indies.indiesProductListScreen
import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioTabList
import jp.quatenex.linemanga.android.feature_product_detail.info.integratedProductInfoConstraints
import jp.quatenex.linemanga.android.feature_purchase.CouponDropDownMenu
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.Header
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorWithCodeDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseErrorWithCodeDialogState
import jp.quatenex.linemanga.android.feature_recommend.home.component.DailyBonusGacha
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.SubscribedAuthorsCarouselSet
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassSort
import jp.quatenex.linemanga.android.feature_search.searchHistoryItemRow
import jp.quatenex.linemanga.android.feature_search.searchSuggestItemRow
import jp.quatenex.linemanga.android.feature_search.SearchTagResultScreen
import jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.feature_tankobon.SubscribedNewBookPager
import jp.quatenex.linemanga.android.feature_tankobon.storeTopBigBanner
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridScreen
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridScreenListener
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridViewModel
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListScreen
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListScreenListener
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListViewModel2
import jp.quatenex.linemanga.android.repository.util.HomeRecommendSectionUtil
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.bookTitle
import kotlinx.coroutines.flow.Flow

/**
 * Re-invokes one of several composables with its captured arguments; [kind] selects the target.
 * For kind 16 it instead maps a ranking component to a [HomeRecommendComponentItem.Ranking],
 * with [changedFlags] holding the section index.
 */
class ScreenLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * The four slots change meaning with kind, so they are typed Any? and cast in invoke.
     * changedFlags is the Compose changed bitmask for every composable kind but plain data for
     * kind 16.
     */
    @JvmField val kind: Int; @JvmField val changedFlags: Int; @JvmField val first: Any?; @JvmField val second: Any?; @JvmField val third: Any?; @JvmField val fourth: Any?

    constructor(changedFlags: Int, first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    /**
     * Fills the same slots as the constructor above, only from a different parameter order.
     */
    constructor(first: Any?, fourth: Any?, second: Any?, third: Any?, changedFlags: Int, kind: Int, marker: Boolean) {
        this.kind = kind
        this.first = first
        this.fourth = fourth
        this.second = second
        this.third = third
        this.changedFlags = changedFlags
    }

    /**
     * Types second as a Function1 so a one-argument callback lands in that slot; invoke casts it
     * back to (Any?) -> Unit.
     */
    constructor(first: Any?, third: Any?, fourth: Any?, second: Function1<*, *>?, changedFlags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
        this.changedFlags = changedFlags
    }

    /**
     * Like the previous constructor but with fourth after second in the parameter list; slots are
     * assigned by name, not by position.
     */
    constructor(first: Any?, third: Any?, second: Function1<*, *>?, fourth: Any?, changedFlags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    /**
     * Both second and third are typed as functions here, matching kinds where those two slots hold
     * callbacks.
     */
    constructor(first: Any?, second: Function<*>?, fourth: Any?, third: Function<*>?, changedFlags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
        this.changedFlags = changedFlags
    }

    /**
     * Fixes kind to 6. The slot layout mirrors case 6 in invoke, which passes first, fourth,
     * third, second in that order, so list, text, onClick and onSelect reach LoginManageView in
     * its parameter order.
     */
    constructor(list: List<*>?, text: String?, onClick: Function0<*>?, onSelect: Function1<*, *>?, changedFlags: Int) {
        this.kind = 6
        this.first = list
        this.fourth = text
        this.third = onClick
        this.second = onSelect
        this.changedFlags = changedFlags
    }

    /**
     * Fixes kind to 16 and stores the section index in changedFlags. No Composer is involved for
     * this kind, so the field carries data rather than flags.
     */
    constructor(section: HomeRecommendSection?, index: Int, uiType: SectionUiType?, viewType: UiViewType?, repository: DefaultAppProviderToRepository?) {
        this.kind = 16
        this.first = section
        this.changedFlags = index
        this.second = uiType
        this.third = viewType
        this.fourth = repository
    }

    /**
     * Each branch casts the slots to the callee's parameter types. Function, list, Flow and
     * MutableState casts are erased on the JVM, so only the raw type is checked here and a wrong
     * element type fails later inside the callee. A slot holding the wrong class throws
     * ClassCastException at this point.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Setting bit 0 before updateChangedFlags asks the callee to run even if its
                // inputs look unchanged, as Compose does when a restart scope re-invokes a
                // composable.
                val flags = updateChangedFlags(changedFlags or 1)
                // Slots go in first-to-fourth order; the String parameter comes from fourth.
                AddToBookshelfByProductItemView(
                    first as AddToBookshelfByProductItem,
                    second as (Any?) -> Unit,
                    third as (Any?) -> Unit,
                    fourth as String,
                    composer,
                    flags,
                )
            }
            1 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // The view model sits in third and the snackbar callback in fourth, so the
                // constructor for kind 1 must place them there.
                val viewModel = third as BookshelfBackupViewModel
                val onShowSnackbar = fourth as () -> Unit
                BookshelfBackupScreen(
                    first as () -> Unit,
                    second as (Any?) -> Unit,
                    viewModel,
                    onShowSnackbar,
                    composer,
                    flags,
                )
            }
            2 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // second may be null because the cast is to Boolean?; the Flow's element type is
                // not checked.
                DailyBonusGacha(
                    first as Modifier,
                    second as Boolean?,
                    third as Flow<Nothing>,
                    fourth as () -> Unit,
                    composer,
                    flags,
                )
            }
            3 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // The call order is first, fourth, second, third: the author image URL comes from
                // fourth and the button text from second.
                val authorImageUrl = fourth as String
                val buttonText = second as String
                val modifier = third as Modifier
                SubscribedAuthorsCarouselSet(
                    first as Thumbnails,
                    authorImageUrl,
                    buttonText,
                    modifier,
                    composer,
                    flags,
                )
            }
            4 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // The call order differs from the slot order here: third and fourth supply the two
                // no-argument callbacks and second the one-argument callback.
                BonusCoinListScreen(
                    first as BonusCoinListViewModel,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    second as (Any?) -> Unit,
                    composer,
                    flags,
                )
            }
            5 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // The one-argument home callback comes from second and the thumbnail callback from
                // fourth, after the no-argument callback from third.
                val onClickHome = second as (Any?) -> Unit
                val onClickThumbnail = fourth as () -> Unit
                LoginManageScreen(
                    first as LoginManageViewModel,
                    third as () -> Unit,
                    onClickHome,
                    onClickThumbnail,
                    composer,
                    flags,
                )
            }
            6 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                LoginManageView(
                    first as List<Nothing>,
                    fourth as String,
                    third as () -> Unit,
                    second as (Any?) -> Unit,
                    composer,
                    flags,
                )
            }
            7 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // All three callbacks are cast to one-argument functions, so swapping their slots
                // would still pass the casts and only change behavior.
                myPostListItem(
                    first as MyComment,
                    second as (Any?) -> Unit,
                    third as (Any?) -> Unit,
                    fourth as (Any?) -> Unit,
                    composer,
                    flags,
                )
            }
            8 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                PresentScreen(
                    first as PresentViewModel,
                    second as (Any?) -> Unit,
                    third as (Any?) -> Unit,
                    fourth as () -> Unit,
                    composer,
                    flags,
                )
            }
            9 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // first and third are both lists and the casts are erased, so swapping these slots
                // would pass the casts and hand the lists to the wrong parameters.
                PresentListView(
                    first as List<Nothing>,
                    third as List<Nothing>,
                    second as (Any?) -> Unit,
                    fourth as () -> Unit,
                    composer,
                    flags,
                )
            }
            10 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                val onClickBack = third as (Any?) -> Unit
                val createEditCoverImage = fourth as () -> Unit
                stickerListScreen(
                    first as StickerViewModel,
                    second as (Any?) -> Unit,
                    onClickBack,
                    createEditCoverImage,
                    composer,
                    flags,
                )
            }
            11 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // Unlike most kinds, first holds a CoinHistoryType and the view model sits in
                // third.
                val getCoinId = second as (Any?) -> Unit
                val onClickDueDate = fourth as () -> Unit
                CoinHistoryListScreen(
                    first as CoinHistoryType,
                    third as CoinHistoryListViewModel,
                    getCoinId,
                    onClickDueDate,
                    composer,
                    flags,
                )
            }
            12 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                ImageCropScreen(
                    first as ImageCropViewModel,
                    second as (Any?) -> Unit,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    composer,
                    flags,
                )
            }
            13 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // fourth, a no-argument callback, is passed before third, a one-argument callback.
                indiesProductListScreen(
                    first as IndiesProductListViewModel,
                    second as (Any?) -> Unit,
                    fourth as () -> Unit,
                    third as (Any?) -> Unit,
                    composer,
                    flags,
                )
            }
            14 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // fourth is cast to a two-argument callback; second must hold a LazyGridState, not
                // a list state.
                IndiesRankingList(
                    first as List<Nothing>,
                    second as LazyGridState,
                    third as () -> Unit,
                    fourth as (Any?, Any?) -> Unit,
                    composer,
                    flags,
                )
            }
            15 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // The MoreZeroPassSortType comes from fourth and sits between Gender and the two
                // callbacks.
                ZeroPassSort(
                    first as Gender,
                    fourth as MoreZeroPassSortType,
                    second as (Any?) -> Unit,
                    third as (Any?) -> Unit,
                    composer,
                    flags,
                )
            }
            16 -> {
                // Here p1 is the component's index within the section and p2 the component; this
                // branch builds data instead of emitting UI.
                val index = p1 as Int
                val component = p2 as RankingSection.Component
                val section = first as HomeRecommendSection
                val sectionType = section.sectionType
                // Item id is built from the section index and the component index
                val itemId = HomeRecommendComponentItemType.makeItemId(changedFlags, index)
                val uiType = second as SectionUiType
                // For section index 3 and component index 1, makeItemId(3, 1) supplies the id, and
                // the item type combines it with the section's sectionType and the stored uiType.
                val itemType = HomeRecommendComponentItemType(sectionType, itemId, uiType)
                val gender = component.gender
                val logContext = component.logContext
                // A missing title becomes an empty string and missing items an empty list, so a
                // Ranking item is still produced for a component that has neither.
                val title = component.title ?: ""
                val items = component.items ?: emptyList()
                // Trimming is left to limitItems, which gets the repository from fourth, the
                // section type and uiType, plus the fixed arguments 0 and 48.
                val rankingItems = HomeRecommendSectionUtil.limitItems(
                    fourth as DefaultAppProviderToRepository,
                    items,
                    section.sectionType,
                    uiType,
                    0,
                    48,
                )
                val viewType = third as UiViewType
                // This is the only branch whose result is a value built here; the caller receives
                // the Ranking item.
                HomeRecommendComponentItem.Ranking(itemType, gender, viewType, logContext, title, rankingItems)
            }
            17 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                val onClickTab = second as (Any?) -> Unit
                val modifier = fourth as Modifier
                // first and third are both nullable DraveRioTabType values, so their order alone
                // decides which role each tab value fills.
                DraveRioTabList(
                    first as DraveRioTabType?,
                    third as DraveRioTabType?,
                    onClickTab,
                    modifier,
                    composer,
                    flags,
                )
            }
            18 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // The call order is first, fourth, second, third: the history word comes from
                // fourth, ahead of the two one-argument callbacks.
                searchHistoryItemRow(
                    first as Modifier,
                    fourth as SearchHistoryWord,
                    second as (Any?) -> Unit,
                    third as (Any?) -> Unit,
                    composer,
                    flags,
                )
            }
            19 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // The suggest item comes from third and the String from fourth, both ahead of the
                // callback in second.
                searchSuggestItemRow(
                    first as Modifier,
                    third as SearchSuggestItem,
                    fourth as String,
                    second as (Any?) -> Unit,
                    composer,
                    flags,
                )
            }
            20 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                val onEvent = second as (Any?) -> Unit
                val onErrorSnackbar = third as (Any?) -> Unit
                // The no-argument callback in fourth is passed before the two one-argument
                // callbacks in second and third.
                SearchTagResultScreen(
                    first as SearchTagResultViewModel,
                    fourth as () -> Unit,
                    onEvent,
                    onErrorSnackbar,
                    composer,
                    flags,
                )
            }
            21 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // first must be the ConstraintLayoutScope; second and third are both
                // ConstrainedLayoutReference, so their order decides which reference fills each
                // role.
                integratedProductInfoConstraints(
                    first as ConstraintLayoutScope,
                    fourth as String,
                    second as ConstrainedLayoutReference,
                    third as ConstrainedLayoutReference,
                    composer,
                    flags,
                )
            }
            22 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // third holds a two-argument callback and is passed before the one-argument
                // callback in second.
                storeTopBigBanner(
                    first as StoreTopItem.BannerItem,
                    third as (Any?, Any?) -> Unit,
                    second as (Any?) -> Unit,
                    fourth as Modifier,
                    composer,
                    flags,
                )
            }
            23 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // The cast is to ArrayList, not List, so a list of any other class throws here.
                val newBookPagerDataList = first as ArrayList<jp.quatenex.linemanga.android.data.recommend.Author>
                val newBookPagerTimestamp = third as (Any?, Any?) -> Unit
                val modifier = fourth as Modifier
                SubscribedNewBookPager(
                    newBookPagerDataList,
                    second as (Any?) -> Unit,
                    newBookPagerTimestamp,
                    modifier,
                    composer,
                    flags,
                )
            }
            24 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // The selected item comes from fourth and the options list from third; the list's
                // element type is not checked.
                val selectedItem = fourth as CouponSelectorItem
                val onSelect = second as (Any?) -> Unit
                CouponDropDownMenu(
                    first as Modifier,
                    third as List<Nothing>,
                    selectedItem,
                    onSelect,
                    composer,
                    flags,
                )
            }
            25 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                val genre = second as RankingGenre
                val genreType = third as StoreRankingGridGenreType
                val listener = fourth as StoreRankingGridScreenListener
                // Kind 26 uses the same slot layout; only the view model, genre type and listener
                // classes differ.
                StoreRankingGridScreen(
                    first as StoreRankingGridViewModel,
                    genre,
                    genreType,
                    listener,
                    composer,
                    flags,
                )
            }
            26 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                val genre = second as RankingGenre
                val genreType = third as StoreRankingListGenreType
                val listener = fourth as StoreRankingListScreenListener
                // Kind 25 uses the same slot layout; only the grid classes differ.
                StoreRankingListScreen(
                    first as StoreRankingListViewModel2,
                    genre,
                    genreType,
                    listener,
                    composer,
                    flags,
                )
            }
            27 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // first may be null; the String in fourth sits between the two no-argument
                // callbacks from second and third.
                Header(
                    first as LazyListState?,
                    second as () -> Unit,
                    fourth as String,
                    third as () -> Unit,
                    composer,
                    flags,
                )
            }
            28 -> {
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                // Only MutableState itself is checked; its value type is erased at runtime.
                PurchaseErrorWithCodeDialog(
                    first as MutableState<jp.quatenex.linemanga.android.data.PurchaseErrorCode?>,
                    second as PurchaseErrorWithCodeDialogState,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    composer,
                    flags,
                )
            }
            else -> {
                // Any kind not matched above, including 29 and out-of-range values, lands here, so
                // a wrong kind shows up as a ClassCastException from these casts.
                val composer = p1 as Composer
                val flags = updateChangedFlags(changedFlags or 1)
                val modifier = second as Modifier
                val onClick = third as () -> Unit
                // first may be null because it is cast to Int?; the String title comes from
                // fourth.
                bookTitle(
                    first as Int?,
                    fourth as String,
                    modifier,
                    onClick,
                    composer,
                    flags,
                )
            }
        }
    }
}
