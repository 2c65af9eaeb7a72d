/*
 * Packs the arguments of many different screen and list composables into one reusable two-argument
 * function object, so a single class can stand in for each of their callbacks. The private primary
 * constructor stores a selector, five untyped slots and an Int word, and the public constructors
 * fill those slots in different orders, some also fixing the selector. invoke switches on the
 * selector, casts the slots back to the types the chosen composable takes, and calls it with the
 * Composer from its first argument and flags built from the stored word. Selector 9 differs: it
 * takes an Int and a Component and returns a home recommendation item instead of drawing anything.
 * The file-level suppressions permit the unchecked generic casts and references to declarations
 * that are not normally visible here.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import android.view.WindowManager

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.ViewModel

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.IndiesListType
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.api.recommend.Component
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItemType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.SectionUiType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductView
import jp.quatenex.linemanga.android.feature_bookshelf.backupDialog
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.addToBookshelfItem
import jp.quatenex.linemanga.android.feature_mymenu.giftHeaderHeight
import jp.quatenex.linemanga.android.feature_mymenu.myGiftScreen
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftViewModel
import jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationScreen
import jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationViewModel
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListScreen
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListViewModel
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingScreen
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingViewModel
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryScreen
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryViewModel
import jp.quatenex.linemanga.android.feature_original.indies.indiesProductListContent
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingScreen
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingViewModel2
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioSorting
import jp.quatenex.linemanga.android.feature_original.periodic.component.sortSelector
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookGarriFenItemList
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicGarriFenItemList
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.shortenChargeScreen
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeViewModel2
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultScreen
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel
import jp.quatenex.linemanga.android.feature_search.SearchMainTagListContent
import jp.quatenex.linemanga.android.feature_search.SearchMainTagListScreen
import jp.quatenex.linemanga.android.feature_search.SearchMainTagListViewModel
import jp.quatenex.linemanga.android.feature_search.searchResultProductsScreen
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsViewModel
import jp.quatenex.linemanga.android.feature_search.component.SearchGenderFilterSection
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.feature_tankobon.top.storeTopItemView
import jp.quatenex.linemanga.android.feature_user_post.userreport.userReportScreen
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportViewModel2
import jp.quatenex.linemanga.android.feature_viewer.ContinueEpisodeCard
import jp.quatenex.linemanga.android.feature_viewer.ScrollBottomTopThumbnailAnimate
import jp.quatenex.linemanga.android.feature_viewer.ViewerNetworkImage
import jp.quatenex.linemanga.android.logoverlay.LogOverlayScreen
import jp.quatenex.linemanga.android.repository.util.HomeRecommendSectionUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.AuthorHeaderItem

import kotlinx.coroutines.CoroutineScope

/**
 * Shared two-argument lambda for several screens; [selector] picks the branch run by [invoke].
 */
class ScreenLambda private constructor(
    private val selector: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val quinary: Any?,
    private val changedBits: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Stores viewModel in primary, oneArgFunction in secondary, argument in tertiary, function in
     * quaternary and noArgFunction in quinary. The parameter order matches the argument order of
     * branches 3, 5 and 13, so a caller passes values in the order those screens take them.
     * Nothing links the selector to the constructor, so a mismatched pair only fails when invoke
     * runs.
     */
    constructor(
        viewModel: ViewModel,
        argument: Any?,
        function: Function<*>,
        noArgFunction: Function0<*>,
        oneArgFunction: Function1<*, *>,
        changedBits: Int,
        selector: Int
    ) : this(selector, viewModel, oneArgFunction, argument, function, noArgFunction, changedBits)

    /**
     * Slot mapping is primary=first, quinary=second, secondary=third, tertiary=fourth,
     * quaternary=function. Branches 22 and 25 read the slots in exactly that order (primary,
     * quinary, secondary, tertiary, quaternary), so the parameters follow the argument order of
     * those composables.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        function: Function<*>,
        changedBits: Int,
        selector: Int
    ) : this(selector, first, third, fourth, function, second, changedBits)

    /**
     * Slot mapping is primary=first, quaternary=second, secondary=oneArgFunction,
     * tertiary=otherOneArgFunction, quinary=third. This is the order read by branches 10, 16, 17,
     * 20 and 21, which pass primary, quaternary, secondary, tertiary, quinary.
     */
    constructor(
        first: Any?,
        second: Any?,
        oneArgFunction: Function1<*, *>,
        otherOneArgFunction: Function1<*, *>,
        third: Any?,
        changedBits: Int,
        selector: Int
    ) : this(selector, first, oneArgFunction, otherOneArgFunction, second, third, changedBits)

    /**
     * Slots receive the parameters unchanged and in order, which is what branches such as 0, 1, 4
     * and 24 read back, from primary through quinary.
     */
    constructor(
        first: Any?,
        function: Function<*>,
        second: Any?,
        third: Any?,
        fourth: Any?,
        changedBits: Int,
        selector: Int
    ) : this(selector, first, function, second, third, fourth, changedBits)

    /**
     * Slot mapping is primary=first, tertiary=noArgFunction, secondary=oneArgFunction,
     * quaternary=second, quinary=third. Branch 11 and the else branch read the slots in this
     * parameter order.
     */
    constructor(
        first: Any?,
        noArgFunction: Function0<*>,
        oneArgFunction: Function1<*, *>,
        second: Any?,
        third: Any?,
        changedBits: Int,
        selector: Int
    ) : this(selector, first, oneArgFunction, noArgFunction, second, third, changedBits)

    /**
     * Fixes selector 14. The slots are arranged so that branch 14 passes text, filter, list,
     * oneArgFunction and modifier to SearchGenderFilterSection in the same order they appear here.
     */
    constructor(
        text: String,
        filter: SearchGenderFilter,
        list: List<*>,
        oneArgFunction: Function1<*, *>,
        modifier: Modifier,
        changedBits: Int
    ) : this(14, filter, oneArgFunction, list, modifier, text, changedBits)

    /**
     * Fixes selector 7. Branch 7 reads back listType, list, noArgFunction, oneArgFunction and
     * otherNoArgFunction in this parameter order.
     */
    constructor(
        listType: IndiesListType,
        list: List<*>,
        noArgFunction: Function0<*>,
        oneArgFunction: Function1<*, *>,
        otherNoArgFunction: Function0<*>,
        changedBits: Int
    ) : this(7, listType, oneArgFunction, list, noArgFunction, otherNoArgFunction, changedBits)

    /**
     * Fixes selector 9 and stores index in the changedBits slot, so here that word is a position,
     * not Compose flags. Only branch 9 uses it, as the first number of the item id. For example,
     * index 3 combined with a later invoke(5, component) builds the id from intArrayOf(3, 5).
     */
    constructor(
        section: HomeRecommendSection,
        index: Int,
        sectionUiType: SectionUiType?,
        gender: Gender,
        uiViewType: UiViewType,
        repository: DefaultAppProviderToRepository
    ) : this(9, section, sectionUiType, gender, uiViewType, repository, index)

    /**
     * Fixes selector 8. Branch 8 reads back viewModel, oneArgFunction, noArgFunction,
     * otherOneArgFunction and fragment in this parameter order, even though the two one-arg
     * functions sit in secondary and tertiary.
     */
    constructor(
        viewModel: IndiesRankingViewModel2,
        oneArgFunction: Function1<*, *>,
        noArgFunction: Function0<*>,
        otherOneArgFunction: Function1<*, *>,
        fragment: ScreenSource.Fragment,
        changedBits: Int
    ) : this(8, viewModel, oneArgFunction, otherOneArgFunction, noArgFunction, fragment, changedBits)

    /**
     * For every selector except 9, p1 must be the Composer and p2 an Int, and the result is Unit.
     * For selector 9, p1 is an Int position and p2 a Component, and the result is a
     * HomeRecommendComponentItem.CustomTag.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Selectors 0 through 25 each have their own branch. Any other value, such as 26 or -1,
        // falls to the else branch and shows backupDialog.
        return when (selector) {
            0 -> {
                // A null or a non-Composer p1 makes this cast throw before anything is drawn.
                val composer = p1 as Composer
                // Only the type of p2 is checked; a non-Int value throws here. The flags passed on
                // come from the stored changedBits, not from p2.
                p2 as Int
                // Setting bit 0, which Compose uses as its force flag, makes the call run in full.
                // For example, a stored 6 (0b110) becomes 7 (0b111).
                val reference = changedBits or 1
                // The Compose runtime helper rewrites the forced flag word into the form the
                // called composable expects for its changed parameter.
                val wrapper = updateChangedFlags(reference)
                // The generic casts below are unchecked because of type erasure. A slot holding a
                // function with a different parameter type passes the cast and only fails when
                // that function is called, and two swapped Function0 slots would not fail at all.
                addToBookshelfItem(
                    primary as AddToBookshelfByProductDownloadItem,
                    secondary as Function1<Boolean, Unit>,
                    tertiary as Function1<Exception, Unit>,
                    quaternary as Function1<IndiesListType?, Unit>,
                    quinary as String?,
                    composer,
                    wrapper
                )
                // Composable branches return Unit so that invoke has a value for its Any? result.
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // Same cast-then-call pattern as branch 0, with the slots read in constructor
                // order.
                LogOverlayScreen(
                    primary as WindowManager.LayoutParams,
                    secondary as Function0<Unit>,
                    tertiary as Function0<Unit>,
                    quaternary as Function0<Unit>,
                    quinary as Function2<Any?, Any?, Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                p2 as Int
                val height = giftHeaderHeight
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // The five slots are passed in stored order, with the view model first.
                myGiftScreen(
                    primary as MyGiftViewModel,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    quaternary as Function3<Any?, Any?, Any?, Unit>,
                    quinary as Function0<Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // The callbacks are read tertiary, quaternary, quinary and then secondary, so the
                // one-arg callback stored in secondary is passed last.
                MyPostNotificationScreen(
                    primary as MyPostNotificationViewModel,
                    tertiary as Function0<Unit>,
                    quaternary as Function0<Unit>,
                    quinary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            4 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // Slots are passed in stored order; tertiary must be a one-arg function taking a
                // String.
                NotificationListScreen(
                    primary as NotificationListViewModel,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function1<String, Unit>,
                    quaternary as Function2<Any?, Any?, Unit>,
                    quinary as Function0<Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            5 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // As in branch 3, the one-arg callback in secondary goes last. Here quaternary is
                // a two-arg function taking a String and a Boolean.
                PushSettingScreen(
                    primary as PushSettingViewModel,
                    tertiary as Function0<Unit>,
                    quaternary as Function2<String, Boolean, Unit>,
                    quinary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            6 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                StickerHistoryScreen(
                    primary as StickerHistoryViewModel,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quaternary as Function0<Unit>,
                    quinary as Function0<Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            7 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // The list sits in tertiary and the first no-arg callback in quaternary, which is
                // why the constructor at 151 places them there.
                indiesProductListContent(
                    primary as IndiesListType,
                    tertiary as List<*>,
                    quaternary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    quinary as Function0<Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            8 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // quinary must hold a ScreenSource.Fragment; any other value throws at this cast.
                IndiesRankingScreen(
                    primary as IndiesRankingViewModel2,
                    secondary as Function1<Any?, Unit>,
                    quaternary as Function0<Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quinary as ScreenSource.Fragment,
                    composer,
                    wrapper
                )
                Unit
            }
            9 -> {
                // Here p1 is the item's position within the section, not a Composer.
                val p1Int = p1 as Int
                // A null or a non-Component p2 throws at this cast.
                val componentItem = p2 as Component
                val section = primary as HomeRecommendSection
                // The nullable cast accepts a null sectionUiType and passes it through to the item
                // type and to limitItems.
                val sectionUiType = secondary as SectionUiType?
                val itemTypeId = HomeRecommendComponentItemType.makeItemId(intArrayOf(changedBits, p1Int))
                // The type pairs the section's type with the id built from the stored index and
                // p1, so two components at different positions get different ids.
                val homeRecommendComponentItemType = HomeRecommendComponentItemType(
                    section.sectionType,
                    itemTypeId,
                    sectionUiType
                )
                val logContext = componentItem.logContext
                // A missing title becomes an empty string; tag and logContext are passed on
                // unchanged, including null.
                val title = componentItem.title ?: ""
                val tag = componentItem.tag
                // A missing item list becomes empty, so limitItems always receives a list.
                val items = componentItem.items ?: emptyList()
                // The repository supplies both the context used for the resource lookups below and
                // the first argument of limitItems.
                val repository = quinary as DefaultAppProviderToRepository
                // The cap is read from resources on each call. CUSTOM_TAG_INFINITY sections use
                // home_recommend_item_infinity_custom_tag_grid_max_count, and every other section
                // type uses home_recommend_item_grid_max_count. The fixed 32 is passed as the
                // final argument.
                val products = HomeRecommendSectionUtil.limitItems(
                    repository,
                    items,
                    section.sectionType,
                    sectionUiType,
                    if (section.sectionType == SectionType.CUSTOM_TAG_INFINITY)
                        repository.context.resources.getInteger(R.integer.home_recommend_item_infinity_custom_tag_grid_max_count)
                    else
                        repository.context.resources.getInteger(R.integer.home_recommend_item_grid_max_count),
                    32
                )
                // This is the only branch whose result is not Unit. Gender and UiViewType come
                // from tertiary and quaternary, as stored by the constructor at 160.
                HomeRecommendComponentItem.CustomTag(
                    homeRecommendComponentItemType,
                    tertiary as Gender,
                    quaternary as UiViewType,
                    logContext,
                    title,
                    tag,
                    products
                )
            }
            10 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // The current sorting in quaternary is passed second, ahead of the two callbacks
                // held in secondary and tertiary.
                sortSelector(
                    primary as DraveRioTabType,
                    quaternary as DraveRioSorting,
                    secondary as Function1<DraveRioSorting, Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quinary as Modifier,
                    composer,
                    wrapper
                )
                Unit
            }
            11 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // tertiary must be a Function0 and secondary a Function1, as the constructor at
                // 132 arranges them.
                SearchMainTagListScreen(
                    primary as SearchMainTagListViewModel,
                    tertiary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    quaternary as Function2<Any?, Any?, Unit>,
                    quinary as Function3<Any?, Any?, Any?, Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            12 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // Slots are passed in stored order; tertiary must be a five-argument function.
                SearchMainTagListContent(
                    primary as List<*>,
                    secondary as Function2<Any?, Any?, Unit>,
                    tertiary as Function5<Any?, Any?, Any?, Any?, Any?, Unit>,
                    quaternary as Function2<Any?, Any?, Unit>,
                    quinary as Function2<Any?, Any?, Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            13 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // The SearchItem in tertiary is passed second, and the one-arg callback in
                // secondary goes last.
                searchResultProductsScreen(
                    primary as SearchResultProductsViewModel,
                    tertiary as SearchItem,
                    quaternary as Function2<Any?, Any?, Unit>,
                    quinary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            14 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // The text in quinary is passed first, matching the constructor at 142, which
                // stores text there.
                SearchGenderFilterSection(
                    quinary as String,
                    primary as SearchGenderFilter,
                    tertiary as List<*>,
                    secondary as Function1<Any?, Unit>,
                    quaternary as Modifier,
                    composer,
                    wrapper
                )
                Unit
            }
            15 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // Slots are passed in stored order, with the Modifier last.
                storeTopItemView(
                    primary as StoreTopItem,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function2<Any?, Any?, Unit>,
                    quaternary as Function2<Any?, Any?, Unit>,
                    quinary as Modifier,
                    composer,
                    wrapper
                )
                Unit
            }
            16 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // The no-arg callback in quaternary is passed ahead of the two one-arg callbacks.
                // quinary must be a LazyListState.
                BookGarriFenItemList(
                    primary as BookGarriFenUiState,
                    quaternary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quinary as LazyListState,
                    composer,
                    wrapper
                )
                Unit
            }
            17 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // Same slot order as branch 16, with a PeriodicGarriFenUiState in place of the
                // book state.
                PeriodicGarriFenItemList(
                    primary as PeriodicGarriFenUiState,
                    quaternary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quinary as LazyListState,
                    composer,
                    wrapper
                )
                Unit
            }
            18 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // All four callbacks are one-arg functions, so a swapped pair would pass every
                // cast unnoticed.
                AuthorHeaderItem(
                    primary as Author,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quaternary as Function1<Any?, Unit>,
                    quinary as Function1<Any?, Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            19 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // Slots are passed in stored order; secondary must accept a String.
                shortenChargeScreen(
                    primary as ShortenChargeViewModel2,
                    secondary as Function1<String, Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quaternary as Function1<Any?, Unit>,
                    quinary as Function0<Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            20 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // The no-arg callback in quaternary is passed second, the order produced by the
                // constructor at 112.
                userReportScreen(
                    primary as UserReportViewModel2,
                    quaternary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quinary as Function0<Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            21 -> {
                val composer = p1 as Composer
                p2 as Int
                val reference = changedBits or 1
                val wrapper = updateChangedFlags(reference)
                // Same slot order as branch 20.
                NewProductResultScreen(
                    primary as NewProductResultViewModel,
                    quaternary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quinary as Function0<Unit>,
                    composer,
                    wrapper
                )
                Unit
            }
            22 -> {
                val composer = p1 as Composer
                p2 as Int
                // Same force-bit step as the other branches, written on one line.
                val captureWrapper = updateChangedFlags(changedBits or 1)
                // Three Strings are read quinary, secondary, tertiary, following the mapping of
                // the constructor at 102.
                ContinueEpisodeCard(
                    primary as Modifier,
                    quinary as String,
                    secondary as String,
                    tertiary as String,
                    quaternary as Function0<Unit>,
                    composer,
                    captureWrapper
                )
                Unit
            }
            23 -> {
                val composer = p1 as Composer
                p2 as Int
                val captureWrapper = updateChangedFlags(changedBits or 1)
                // Slots are passed in stored order; quinary must be a two-arg function.
                ScrollBottomTopThumbnailAnimate(
                    primary as Modifier,
                    secondary as Function0<Unit>,
                    tertiary as Function0<Unit>,
                    quaternary as Function0<Unit>,
                    quinary as Function2<Any?, Any?, Unit>,
                    composer,
                    captureWrapper
                )
                Unit
            }
            24 -> {
                val composer = p1 as Composer
                p2 as Int
                val captureWrapper = updateChangedFlags(changedBits or 1)
                // The first two slots hold functions that return strings when invoked, not
                // strings; the second may return null.
                ViewerNetworkImage(
                    primary as () -> String,
                    secondary as () -> String?,
                    tertiary as Modifier,
                    quaternary as ContentScale,
                    quinary as Function0<Unit>,
                    composer,
                    captureWrapper
                )
                Unit
            }
            25 -> {
                val composer = p1 as Composer
                p2 as Int
                val captureWrapper = updateChangedFlags(changedBits or 1)
                // The no-arg callback in quinary is passed second, followed by the three one-arg
                // callbacks in stored order.
                BookDownloadEditByProductView(
                    primary as List<*>,
                    quinary as Function0<Unit>,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function1<Any?, Unit>,
                    quaternary as Function1<Any?, Unit>,
                    composer,
                    captureWrapper
                )
                Unit
            }
            else -> {
                // This branch catches every selector outside 0 through 25, so an unplanned value
                // reaches backupDialog. It can then fail at these casts if the slots hold other
                // types.
                val composer = p1 as Composer
                p2 as Int
                val captureWrapper = updateChangedFlags(changedBits or 1)
                // primary must be a MutableState of Boolean and quaternary a CoroutineScope. The
                // no-arg callback in tertiary is passed ahead of the one-arg callback in
                // secondary.
                backupDialog(
                    primary as MutableState<Boolean>,
                    tertiary as () -> Unit,
                    secondary as Function1<Any?, Unit>,
                    quaternary as CoroutineScope,
                    quinary as List<*>,
                    composer,
                    captureWrapper
                )
                Unit
            }
        }
    }
}
