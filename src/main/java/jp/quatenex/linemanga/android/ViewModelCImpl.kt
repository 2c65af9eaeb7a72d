/*
 * Supplies Hilt with the view models that can be created in a view-model scope.
 * getHiltViewModelMap maps each class to a SwitchingProvider, and getHiltViewModelAssistedMap maps
 * two classes to assisted factories. A SwitchingProvider carries the singleton component, an id
 * and, for view models that read their arguments, this component's SavedStateHandle. Its get()
 * switches on the id and builds the view model from the singleton component's providers and static
 * factory methods. The class key, the id in the map and the case in get() must agree, and a case
 * that reads the handle needs a provider made with one.
 */
package jp.quatenex.linemanga.android

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import jp.quatenex.linemanga.android.feature_auth.LoginViewModel
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemListViewModel
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingListViewModel
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendViewModel
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel
import jp.quatenex.linemanga.android.ui.indies.ranking.IndiesRankingViewModel
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogViewModel
import jp.quatenex.linemanga.android.purchase.viewmodel.OutsidePurchaseViewModel
import jp.quatenex.linemanga.android.ui.webview.DailyBonusGachaMainWebViewViewModel
import jp.quatenex.linemanga.android.viewer.BookPurchaseViewModel
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookshelf
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioViewModel
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2
import jp.quatenex.linemanga.android.feature_search.SearchHeaderViewModel
import jp.quatenex.linemanga.android.feature_search.SearchHomeViewModel
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreViewModel2
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadSubscriptionViewModel
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModel
import jp.quatenex.linemanga.android.repository.di.CoroutineDispatcherModule_ProvideIODispatcherFactory

/**
 * View-model component, built once per view model by ViewModelCBuilder. It binds the view models
 * named in ActivityCImpl.getViewModelKeys, each built from the singleton component's providers; a
 * view model class missing from these maps cannot be created through Hilt.
 */
internal class ViewModelCImpl(
  val singletonCImpl: SingletonCImpl,
  val activityRetainedCImpl: ActivityRetainedCImpl,
  val savedStateHandle: SavedStateHandle?,
) : LineManga_HiltComponents.ViewModelC() {

  /**
   * A new map with new providers is built on every call. Here the entries that pass
   * savedStateHandle are the ids whose case in get() reads it; an entry made without it leaves the
   * handle null. Ids 3 and 4 are absent because only the assisted map uses them.
   */
  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf<Class<*>, Provider<ViewModel>>(
    LineMangaMainViewModel::class.java to SwitchingProvider(singletonCImpl, 0),
    MainLaunchViewModel::class.java to SwitchingProvider(singletonCImpl, 1),
    MainPopupViewModel::class.java to SwitchingProvider(singletonCImpl, 2),
    NoticeViewModel::class.java to SwitchingProvider(singletonCImpl, 5),
    IndiesRankingViewModel::class.java to SwitchingProvider(singletonCImpl, 6, savedStateHandle),
    LoginViewModel::class.java to SwitchingProvider(singletonCImpl, 7),
    StoreTagListViewModel::class.java to SwitchingProvider(singletonCImpl, 8, savedStateHandle),
    HiddenRecommendViewModel::class.java to SwitchingProvider(singletonCImpl, 9, savedStateHandle),
    TagListViewModel::class.java to SwitchingProvider(singletonCImpl, 10, savedStateHandle),
    ChargeBoostItemListViewModel::class.java to SwitchingProvider(singletonCImpl, 11),
    UnreadNewestViewModel::class.java to SwitchingProvider(singletonCImpl, 12),
    OutsidePurchaseViewModel::class.java to SwitchingProvider(singletonCImpl, 13),
    BookPurchaseViewModel::class.java to SwitchingProvider(singletonCImpl, 14),
    DailyBonusGachaMainWebViewViewModel::class.java to SwitchingProvider(singletonCImpl, 15),
    NotificationPermissionDialogViewModel::class.java to SwitchingProvider(singletonCImpl, 16),
    HomeRecommendViewModel2::class.java to SwitchingProvider(singletonCImpl, 17),
    SearchHeaderViewModel::class.java to SwitchingProvider(singletonCImpl, 18),
    SearchHomeViewModel::class.java to SwitchingProvider(singletonCImpl, 19),
    DraveRioViewModel::class.java to SwitchingProvider(singletonCImpl, 20),
    BookStoreViewModel2::class.java to SwitchingProvider(singletonCImpl, 21),
    BookshelfViewModel::class.java to SwitchingProvider(singletonCImpl, 22),
    UnreadSubscriptionViewModel::class.java to SwitchingProvider(singletonCImpl, 23),
    PurchasedBookshelfViewModel::class.java to SwitchingProvider(singletonCImpl, 24),
    // Ids 25 and up: the other view models of the activity's key list, by class name.
    jp.quatenex.linemanga.android.feature_viewer.navigation.AccessReadingBookmarkListViewModel::class.java to SwitchingProvider(singletonCImpl, 25, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadViewModel::class.java to SwitchingProvider(singletonCImpl, 26, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel::class.java to SwitchingProvider(singletonCImpl, 27, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadViewModel::class.java to SwitchingProvider(singletonCImpl, 28, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListViewModel::class.java to SwitchingProvider(singletonCImpl, 29, savedStateHandle),
    jp.quatenex.linemanga.android.feature_mymenu.AppInfoViewModel::class.java to SwitchingProvider(singletonCImpl, 30),
    jp.quatenex.linemanga.android.feature_book_list.AuthorProductListViewModel::class.java to SwitchingProvider(singletonCImpl, 31, savedStateHandle),
    jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListFragmentLifecycleViewModel::class.java to SwitchingProvider(singletonCImpl, 32),
    jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListViewModel::class.java to SwitchingProvider(singletonCImpl, 33),
    jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenViewModel::class.java to SwitchingProvider(singletonCImpl, 34, savedStateHandle),
    jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailViewModel::class.java to SwitchingProvider(singletonCImpl, 35, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookViewModel::class.java to SwitchingProvider(singletonCImpl, 36, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductViewModel::class.java to SwitchingProvider(singletonCImpl, 37),
    jp.quatenex.linemanga.android.viewer.BookViewerDradeDexViewModel::class.java to SwitchingProvider(singletonCImpl, 38),
    jp.quatenex.linemanga.android.feature_bookshelf.backup.BookshelfBackupViewModel::class.java to SwitchingProvider(singletonCImpl, 39),
    jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuViewModel::class.java to SwitchingProvider(singletonCImpl, 40),
    jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshViewModel::class.java to SwitchingProvider(singletonCImpl, 41),
    jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseViewModel::class.java to SwitchingProvider(singletonCImpl, 42, savedStateHandle),
    jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListViewModel::class.java to SwitchingProvider(singletonCImpl, 43),
    jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseViewModel::class.java to SwitchingProvider(singletonCImpl, 44, savedStateHandle),
    jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel::class.java to SwitchingProvider(singletonCImpl, 45, savedStateHandle),
    jp.quatenex.linemanga.android.feature_mymenu.DayNightModeViewModel::class.java to SwitchingProvider(singletonCImpl, 46),
    jp.quatenex.linemanga.android.feature_auth.DevicePurgeViewModel::class.java to SwitchingProvider(singletonCImpl, 47, savedStateHandle),
    jp.quatenex.linemanga.android.feature_viewer.navigation.EpubReadingBookmarkListViewModel::class.java to SwitchingProvider(singletonCImpl, 48, savedStateHandle),
    jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel::class.java to SwitchingProvider(singletonCImpl, 49),
    jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListViewModel2::class.java to SwitchingProvider(singletonCImpl, 50, savedStateHandle),
    jp.quatenex.linemanga.android.ui.recommend.HomeRecommendViewModel::class.java to SwitchingProvider(singletonCImpl, 51),
    jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropViewModel::class.java to SwitchingProvider(singletonCImpl, 52),
    jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListViewModel::class.java to SwitchingProvider(singletonCImpl, 53, savedStateHandle),
    jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListViewModel::class.java to SwitchingProvider(singletonCImpl, 54, savedStateHandle),
    jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingViewModel2::class.java to SwitchingProvider(singletonCImpl, 55, savedStateHandle),
    jp.quatenex.linemanga.android.ui.indies.IndiesTopViewModel::class.java to SwitchingProvider(singletonCImpl, 56),
    jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoViewModel::class.java to SwitchingProvider(singletonCImpl, 57, savedStateHandle),
    jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerViewModel::class.java to SwitchingProvider(singletonCImpl, 58),
    jp.quatenex.linemanga.android.feature_auth.LoginActivityViewModel::class.java to SwitchingProvider(singletonCImpl, 59),
    jp.quatenex.linemanga.android.feature_mymenu.LoginManageViewModel::class.java to SwitchingProvider(singletonCImpl, 60),
    jp.quatenex.linemanga.android.feature_book_list.MagazineProductListViewModel::class.java to SwitchingProvider(singletonCImpl, 61, savedStateHandle),
    jp.quatenex.linemanga.android.feature_mymenu.MyGiftViewModel::class.java to SwitchingProvider(singletonCImpl, 62),
    jp.quatenex.linemanga.android.feature_mymenu.MyPostListViewModel::class.java to SwitchingProvider(singletonCImpl, 63),
    jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationViewModel::class.java to SwitchingProvider(singletonCImpl, 64, savedStateHandle),
    jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel::class.java to SwitchingProvider(singletonCImpl, 65, savedStateHandle),
    jp.quatenex.linemanga.android.feature_mymenu.NotificationListViewModel::class.java to SwitchingProvider(singletonCImpl, 66),
    jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryViewModel::class.java to SwitchingProvider(singletonCImpl, 67),
    jp.quatenex.linemanga.android.OriginalPeriodicViewModel::class.java to SwitchingProvider(singletonCImpl, 68),
    jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenViewModel::class.java to SwitchingProvider(singletonCImpl, 69, savedStateHandle),
    jp.quatenex.linemanga.android.viewer.PeriodicPurchaseViewModel::class.java to SwitchingProvider(singletonCImpl, 70),
    jp.quatenex.linemanga.android.feature_mymenu.PresentViewModel::class.java to SwitchingProvider(singletonCImpl, 71),
    jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListViewModel::class.java to SwitchingProvider(singletonCImpl, 72, savedStateHandle),
    jp.quatenex.linemanga.android.feature_product_detail.notice.ProductDetailNoticeViewModel::class.java to SwitchingProvider(singletonCImpl, 73, savedStateHandle),
    jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel::class.java to SwitchingProvider(singletonCImpl, 74, savedStateHandle),
    jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel::class.java to SwitchingProvider(singletonCImpl, 75, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookViewModel::class.java to SwitchingProvider(singletonCImpl, 76, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicViewModel::class.java to SwitchingProvider(singletonCImpl, 77, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdViewModel::class.java to SwitchingProvider(singletonCImpl, 78, savedStateHandle),
    jp.quatenex.linemanga.android.feature_mymenu.PushSettingViewModel::class.java to SwitchingProvider(singletonCImpl, 79),
    jp.quatenex.linemanga.android.feature_recommend.ranking.RankingTabViewModel::class.java to SwitchingProvider(singletonCImpl, 80),
    jp.quatenex.linemanga.android.feature_recommend.ranking.RankingViewModel::class.java to SwitchingProvider(singletonCImpl, 81, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryViewModel::class.java to SwitchingProvider(singletonCImpl, 82),
    jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListViewModel::class.java to SwitchingProvider(singletonCImpl, 83, savedStateHandle),
    jp.quatenex.linemanga.android.feature_viewer.DallaRaViewModel::class.java to SwitchingProvider(singletonCImpl, 84, savedStateHandle),
    jp.quatenex.linemanga.android.feature_user_post.ReviewInputViewModel::class.java to SwitchingProvider(singletonCImpl, 85, savedStateHandle),
    jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2::class.java to SwitchingProvider(singletonCImpl, 86, savedStateHandle),
    jp.quatenex.linemanga.android.feature_search.SearchHistoryViewModel::class.java to SwitchingProvider(singletonCImpl, 87),
    jp.quatenex.linemanga.android.feature_search.SearchMainTagListViewModel::class.java to SwitchingProvider(singletonCImpl, 88),
    jp.quatenex.linemanga.android.feature_search.SearchResultProductsViewModel::class.java to SwitchingProvider(singletonCImpl, 89),
    jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel::class.java to SwitchingProvider(singletonCImpl, 90, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.series.SeriesProductListViewModel2::class.java to SwitchingProvider(singletonCImpl, 91, savedStateHandle),
    jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerViewModel2::class.java to SwitchingProvider(singletonCImpl, 92, savedStateHandle),
    jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetViewModel::class.java to SwitchingProvider(singletonCImpl, 93),
    jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryViewModel::class.java to SwitchingProvider(singletonCImpl, 94),
    jp.quatenex.linemanga.android.feature_mymenu.StickerViewModel::class.java to SwitchingProvider(singletonCImpl, 95),
    jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridViewModel::class.java to SwitchingProvider(singletonCImpl, 96),
    jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListViewModel2::class.java to SwitchingProvider(singletonCImpl, 97),
    jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingViewModel2::class.java to SwitchingProvider(singletonCImpl, 98, savedStateHandle),
    jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListViewModel::class.java to SwitchingProvider(singletonCImpl, 99, savedStateHandle),
    jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportViewModel2::class.java to SwitchingProvider(singletonCImpl, 100, savedStateHandle),
    jp.quatenex.linemanga.android.feature_bookshelf.WishListViewModel::class.java to SwitchingProvider(singletonCImpl, 101),
    jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreViewModel::class.java to SwitchingProvider(singletonCImpl, 102),
    jp.quatenex.linemanga.android.feature_mymenu.MyMenuViewModel::class.java to SwitchingProvider(singletonCImpl, 103),
    jp.quatenex.linemanga.android.feature_mymenu.LaboViewModel::class.java to SwitchingProvider(singletonCImpl, 104),
    jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryViewModel::class.java to SwitchingProvider(singletonCImpl, 105),
    jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsViewModel::class.java to SwitchingProvider(singletonCImpl, 106),
    jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeViewModel2::class.java to SwitchingProvider(singletonCImpl, 107, savedStateHandle),
  )

  /**
   * Both factories get a provider without a handle. Ids 3 and 4 have no case in get(), so calling
   * get() on these two providers falls into the else branch and throws AssertionError.
   */
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = mapOf<Class<*>, Any>(
    ReviewListViewModel::class.java to ReviewListViewModelFactoryImpl(SwitchingProvider(singletonCImpl, 3)),
    IndiesRankingListViewModel::class.java to IndiesRankingListViewModelFactoryImpl(SwitchingProvider(singletonCImpl, 4)),
  )

  /**
   * Builds a new view model for its id on every get(). Ids 3 and 4 only carry the singleton
   * component to the assisted factories, which build their view models themselves. View models
   * that read their arguments get the handle of the ViewModelCImpl that made the provider.
   */
  class SwitchingProvider(
    val singletonImpl: SingletonCImpl,
    val id: Int,
    val savedStateHandle: SavedStateHandle? = null,
  ) : Provider<ViewModel> {
    // Every call builds a new view model and nothing is cached here; keeping one instance per
    // screen is left to the ViewModelStore that asks for it. Arguments are positional and must
    // follow each constructor's parameter order. Cases that need the handle use !!, which throws
    // NullPointerException when this provider, or the ViewModelCImpl that made it, holds none.
    override fun get(): ViewModel = when (id) {
      // The book detail repository comes from a static factory method on the singleton component,
      // called on each get(); the other dependencies come from its providers. The Context goes
      // through checkNotNullFromProvides, which throws if it is null.
      0 -> LineMangaMainViewModel(
        singletonImpl.bootstrapRepositoryProvider.get(),
        singletonImpl.genderContentFilterRepositoryProvider.get(),
        DaggerLineManga_HiltComponents_SingletonCImpl.createBookDetailRepository(singletonImpl),
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.giftTicketRepositoryProvider.get(),
        singletonImpl.analyticsRepositoryProvider.get(),
        singletonImpl.dynamicConfigRepositoryProvider.get(),
        singletonImpl.notificationRepositoryProvider.get(),
        singletonImpl.viewerCloseRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)),
      )
      // Shares the bootstrap, gender filter, dynamic config and preference providers with case 0,
      // but takes them in a different order, so the two argument lists cannot be copied from one
      // to the other.
      1 -> MainLaunchViewModel(
        singletonImpl.genderContentFilterRepositoryProvider.get(),
        singletonImpl.bootstrapRepositoryProvider.get(),
        singletonImpl.dynamicConfigRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.splashMediaStateRepositoryProvider.get(),
      )
      // Needs only the popup recommendation repository and no handle.
      2 -> MainPopupViewModel(singletonImpl.recommendPopupRepositoryProvider.get())
      // No handle: this view model gets nothing from the screen's arguments through Hilt.
      5 -> NoticeViewModel(singletonImpl.noticeRepositoryProvider.get(), singletonImpl.prefUtilsProvider.get())
      // Reads the handle with !!, so its map entry has to pass savedStateHandle, as it does. Case
      // 55 takes the same repository and the handle in the same order.
      6 -> IndiesRankingViewModel(singletonImpl.indiesRankingRepositoryProvider.get(), savedStateHandle!!)
      // The same network state provider also reaches 34, 69 and the bookshelf and ranking cases
      // further down.
      7 -> LoginViewModel(singletonImpl.loginManageRepositoryProvider.get(), singletonImpl.networkStaterProvider.get())
      // The handle sits second, between the repository and the download worker util.
      8 -> StoreTagListViewModel(
        singletonImpl.storeTagItemRepositoryProvider.get(),
        savedStateHandle!!,
        singletonImpl.downloadWorkerUtilProvider.get(),
      )
      // Takes only the handle, with no repository, so it fails at once if the handle is missing.
      9 -> HiddenRecommendViewModel(savedStateHandle!!)
      // The handle is the second of five arguments; the bookshelf repository, preferences and
      // download worker util follow it.
      10 -> TagListViewModel(
        singletonImpl.bookListTagItemRepositoryProvider.get(),
        savedStateHandle!!,
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.downloadWorkerUtilProvider.get(),
      )
      // Shares its repository with cases 42 and 103.
      11 -> ChargeBoostItemListViewModel(singletonImpl.chargeBoostItemRepositoryProvider.get())
      // Shares the notification repository with cases 0, 33 and 66.
      12 -> UnreadNewestViewModel(singletonImpl.notificationRepositoryProvider.get())
      // Its preferences and billing client are fields, set after construction.
      13 -> OutsidePurchaseViewModel(singletonImpl.billingRepositoryProvider.get()).also {
        // Both assignments run inside also, after the constructor and before get() returns. The
        // view model's own init code therefore cannot use them, but anyone holding the returned
        // instance finds both set.
        it.prefUtils = singletonImpl.prefUtilsProvider.get()
        it.billingClient = singletonImpl.lineBillingClientProvider.get()
      }
      14 -> BookPurchaseViewModel(singletonImpl.bookPurchaseRepositoryProvider.get(), singletonImpl.downloadRepositoryProvider.get())
      // Built with no dependencies at all.
      15 -> DailyBonusGachaMainWebViewViewModel()
      // Takes the notification API provider directly rather than a repository.
      16 -> NotificationPermissionDialogViewModel(singletonImpl.notificationApiProvider.get())
      // Ids 17 to 24 back the root screens of the five tabs.
      17 -> HomeRecommendViewModel2(
        singletonImpl.homeRecommendRepository2Provider.get(),
        singletonImpl.genderContentFilterRepositoryProvider.get(),
        DefaultAppProviderToRecommend(),
        singletonImpl.dailyBonusRepositoryProvider.get(),
        singletonImpl.bootPerformanceRepositoryProvider.get(),
        singletonImpl.appSharedPreferenceStoreProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
      )
      // The search history repository is also used by case 87.
      18 -> SearchHeaderViewModel(
        singletonImpl.searchHistoryRepositoryProvider.get(),
        singletonImpl.searchSuggestRepositoryProvider.get(),
        singletonImpl.defaultAppProviderToSearchProvider.get(),
      )
      // Two repositories: search home and search ranking.
      19 -> SearchHomeViewModel(singletonImpl.searchHomeRepositoryProvider.get(), singletonImpl.searchRankingRepositoryProvider.get())
      // Takes the periodic repository, which case 107 also uses.
      20 -> DraveRioViewModel(singletonImpl.periodicRepositoryProvider.get(), singletonImpl.genderContentFilterRepositoryProvider.get())
      // The gender content filter repository reaches this case as it does 0, 1, 17, 20, 51, 56 and
      // 102.
      21 -> BookStoreViewModel2(singletonImpl.storeRepositoryProvider.get(), singletonImpl.genderContentFilterRepositoryProvider.get())
      // Needs only preferences.
      22 -> BookshelfViewModel(singletonImpl.prefUtilsProvider.get())
      // The subscriptions repository also reaches cases 82 and 106.
      23 -> UnreadSubscriptionViewModel(singletonImpl.subscriptionsRepositoryProvider.get())
      // Ten arguments. DefaultAppProviderToBookshelf is constructed inline on each get(), unlike
      // the injected dependencies around it.
      24 -> PurchasedBookshelfViewModel(
        singletonImpl.downloadRepositoryProvider.get(),
        singletonImpl.purchasedBookshelfRepositoryProvider.get(),
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.bookshelfBackupRepositoryProvider.get(),
        singletonImpl.bookDownloadEditRepositoryProvider.get(),
        singletonImpl.lineRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.downloadWorkerUtilProvider.get(),
        DefaultAppProviderToBookshelf(),
        singletonImpl.localBroadcastManagerProvider.get(),
      )
      // Bookmark repository first, then the handle; case 48 has the same shape.
      25 -> jp.quatenex.linemanga.android.feature_viewer.navigation.AccessReadingBookmarkListViewModel(
        singletonImpl.bookmarkRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Cases 26 to 29 take the same four arguments in the same order and differ only in the class
      // they build.
      26 -> jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadViewModel(
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.downloadRepositoryProvider.get(),
        singletonImpl.addToBookshelfRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Same arguments as 26, handle last.
      27 -> jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel(
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.downloadRepositoryProvider.get(),
        singletonImpl.addToBookshelfRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Same arguments as 26, handle last.
      28 -> jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadViewModel(
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.downloadRepositoryProvider.get(),
        singletonImpl.addToBookshelfRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Same arguments as 26, handle last.
      29 -> jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListViewModel(
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.downloadRepositoryProvider.get(),
        singletonImpl.addToBookshelfRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // DefaultAppProviderToMyMenu is created inline on each get().
      30 -> jp.quatenex.linemanga.android.feature_mymenu.AppInfoViewModel(
        singletonImpl.lineNoticeRepositoryProvider.get(),
        DefaultAppProviderToMyMenu(),
      )
      // Shares the search product list repository with 53 and 61; each of the three takes the
      // handle second.
      31 -> jp.quatenex.linemanga.android.feature_book_list.AuthorProductListViewModel(
        singletonImpl.searchProductListRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Built with no dependencies.
      32 -> jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListFragmentLifecycleViewModel()
      // Takes the bonus coin and notification repositories plus NotificationManagerCompat, which
      // 74 and 79 also take.
      33 -> jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListViewModel(
        singletonImpl.bonusCoinRepositoryProvider.get(),
        singletonImpl.notificationRepositoryProvider.get(),
        singletonImpl.notificationManagerCompatProvider.get(),
      )
      // Handle first, then preferences and network state. The purchase provider comes from a
      // static factory on the singleton component, and the IO dispatcher comes last. Case 69 has
      // the same shape, with the periodic repository in place of the book one.
      34 -> jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenViewModel(
        savedStateHandle!!,
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.networkStaterProvider.get(),
        DaggerLineManga_HiltComponents_SingletonCImpl.createPurchaseProvider(singletonImpl),
        singletonImpl.garriFenRepository2Provider.get(),
        singletonImpl.bookGarriFenRepositoryProvider.get(),
        singletonImpl.promotionCalculationRepository2Provider.get(),
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
      )
      // The book detail repository comes from the same static factory as in case 0. The handle is
      // fifth and the IO dispatcher last.
      35 -> jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailViewModel(
        DaggerLineManga_HiltComponents_SingletonCImpl.createBookDetailRepository(singletonImpl),
        singletonImpl.reviewRepositoryProvider.get(),
        singletonImpl.wishListRepositoryProvider.get(),
        singletonImpl.downloadWorkerUtilProvider.get(),
        savedStateHandle!!,
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
      )
      // Needs the handle last, while its sibling 37 takes no handle.
      36 -> jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookViewModel(
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.downloadRepositoryProvider.get(),
        singletonImpl.bookDownloadEditRepositoryProvider.get(),
        singletonImpl.downloadWorkerUtilProvider.get(),
        savedStateHandle!!,
      )
      // No handle, so its map entry is made without one.
      37 -> jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductViewModel(
        singletonImpl.downloadRepositoryProvider.get(),
        singletonImpl.bookDownloadEditRepositoryProvider.get(),
        singletonImpl.downloadWorkerUtilProvider.get(),
      )
      // Both the book detail and the book viewer repositories come from static factories on the
      // singleton component rather than from stored providers.
      38 -> jp.quatenex.linemanga.android.viewer.BookViewerDradeDexViewModel(
        DaggerLineManga_HiltComponents_SingletonCImpl.createBookDetailRepository(singletonImpl),
        singletonImpl.recommendRepositoryProvider.get(),
        singletonImpl.lineRepositoryProvider.get(),
        DaggerLineManga_HiltComponents_SingletonCImpl.createBookViewerRepository(singletonImpl),
      )
      // Shares the backup repository with case 24.
      39 -> jp.quatenex.linemanga.android.feature_bookshelf.backup.BookshelfBackupViewModel(singletonImpl.bookshelfBackupRepositoryProvider.get())
      // Preferences come before the bookshelf repository here.
      40 -> jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuViewModel(
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.bookShelfRepositoryProvider.get(),
      )
      // Needs only preferences.
      41 -> jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshViewModel(singletonImpl.prefUtilsProvider.get())
      // Shares the charge boost item repository with 11 and 103, and adds the handle.
      42 -> jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseViewModel(
        singletonImpl.chargeBoostItemRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Needs only the coin history repository.
      43 -> jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListViewModel(singletonImpl.coinHistoryRepository2Provider.get())
      // Handle first, as in 34 and 69, then billing, the purchase provider from a static factory,
      // and the shared preference store.
      44 -> jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseViewModel(
        savedStateHandle!!,
        singletonImpl.billingRepositoryProvider.get(),
        DaggerLineManga_HiltComponents_SingletonCImpl.createPurchaseProvider(singletonImpl),
        singletonImpl.appSharedPreferenceStoreProvider.get(),
      )
      // Custom tag repository, then the handle.
      45 -> jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel(
        singletonImpl.customTagListRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Needs only preferences.
      46 -> jp.quatenex.linemanga.android.feature_mymenu.DayNightModeViewModel(singletonImpl.prefUtilsProvider.get())
      // Uses the login management repository with the handle; 7, 59 and 60 use the same repository
      // without one.
      47 -> jp.quatenex.linemanga.android.feature_auth.DevicePurgeViewModel(
        singletonImpl.loginManageRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Same shape as case 25: the bookmark repository, then the handle.
      48 -> jp.quatenex.linemanga.android.feature_viewer.navigation.EpubReadingBookmarkListViewModel(
        singletonImpl.bookmarkRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Needs only its list repository.
      49 -> jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel(singletonImpl.freeBookRecommendListRepositoryProvider.get())
      // Repository first, then the handle.
      50 -> jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListViewModel2(
        singletonImpl.hiddenRecommendListRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Takes seven arguments; the last comes from createRepositoryProvider on the singleton
      // component, not from a stored provider.
      51 -> jp.quatenex.linemanga.android.ui.recommend.HomeRecommendViewModel(
        singletonImpl.homeRecommendRepositoryImplProvider.get(),
        singletonImpl.genderContentFilterRepositoryProvider.get(),
        singletonImpl.dailyBonusRepositoryProvider.get(),
        singletonImpl.appSharedPreferenceStoreProvider.get(),
        singletonImpl.bootPerformanceRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        DaggerLineManga_HiltComponents_SingletonCImpl.createRepositoryProvider(singletonImpl),
      )
      // Takes the Application, checked non-null, and the IO dispatcher, with no repository.
      52 -> jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropViewModel(
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)),
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
      )
      // Same shape as case 31: the search product list repository, then the handle.
      53 -> jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListViewModel(
        singletonImpl.searchProductListRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // The handle comes first here, unlike most cases, where it comes last.
      54 -> jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListViewModel(
        savedStateHandle!!,
        singletonImpl.tagItemOldRepositoryProvider.get(),
      )
      // Same repository as case 6, with the handle second.
      55 -> jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingViewModel2(
        singletonImpl.indiesRankingRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // The Application is checked non-null, as in every case that takes it.
      56 -> jp.quatenex.linemanga.android.ui.indies.IndiesTopViewModel(
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)),
        singletonImpl.indiesRepositoryProvider.get(),
        singletonImpl.genderContentFilterRepositoryProvider.get(),
      )
      // Two repositories, then the handle last.
      57 -> jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoViewModel(
        singletonImpl.integratedProductRepositoryProvider.get(),
        singletonImpl.searchTagRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // The Application, the iine repository, the book viewer repository from a static factory and
      // the recommend repository, in the same order as case 68.
      58 -> jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerViewModel(
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)),
        singletonImpl.iineRepositoryProvider.get(),
        DaggerLineManga_HiltComponents_SingletonCImpl.createBookViewerRepository(singletonImpl),
        singletonImpl.recommendRepositoryProvider.get(),
      )
      // Uses the same login management repository as 60, without preferences.
      59 -> jp.quatenex.linemanga.android.feature_auth.LoginActivityViewModel(singletonImpl.loginManageRepositoryProvider.get())
      // Repository first, then preferences.
      60 -> jp.quatenex.linemanga.android.feature_mymenu.LoginManageViewModel(
        singletonImpl.loginManageRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
      )
      // The third user of the search product list repository, with the handle second.
      61 -> jp.quatenex.linemanga.android.feature_book_list.MagazineProductListViewModel(
        singletonImpl.searchProductListRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Gift ticket repository and preferences.
      62 -> jp.quatenex.linemanga.android.feature_mymenu.MyGiftViewModel(
        singletonImpl.giftTicketRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
      )
      // Needs only its post list repository.
      63 -> jp.quatenex.linemanga.android.feature_mymenu.MyPostListViewModel(singletonImpl.myPostListRepositoryProvider.get())
      // The comment repository, shared with 103, then the handle.
      64 -> jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationViewModel(
        singletonImpl.commentRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // The search tag repository, shared with 57, 88 and 90, then the handle.
      65 -> jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel(
        singletonImpl.searchTagRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Needs only the notification repository.
      66 -> jp.quatenex.linemanga.android.feature_mymenu.NotificationListViewModel(singletonImpl.notificationRepositoryProvider.get())
      // Needs only its library repository.
      67 -> jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryViewModel(singletonImpl.ossLibraryRepositoryProvider.get())
      // Same arguments, in the same order, as case 58.
      68 -> jp.quatenex.linemanga.android.OriginalPeriodicViewModel(
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)),
        singletonImpl.iineRepositoryProvider.get(),
        DaggerLineManga_HiltComponents_SingletonCImpl.createBookViewerRepository(singletonImpl),
        singletonImpl.recommendRepositoryProvider.get(),
      )
      // Same shape as case 34, with the periodic repository in place of the book repository.
      69 -> jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenViewModel(
        savedStateHandle!!,
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.networkStaterProvider.get(),
        DaggerLineManga_HiltComponents_SingletonCImpl.createPurchaseProvider(singletonImpl),
        singletonImpl.garriFenRepository2Provider.get(),
        singletonImpl.periodicGarriFenRepositoryProvider.get(),
        singletonImpl.promotionCalculationRepository2Provider.get(),
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
      )
      // Takes the bookShelfRealmDao provider directly besides the repositories, with the IO
      // dispatcher last.
      70 -> jp.quatenex.linemanga.android.viewer.PeriodicPurchaseViewModel(
        singletonImpl.periodicPurchaseRepositoryProvider.get(),
        singletonImpl.giftTicketRepositoryProvider.get(),
        singletonImpl.zeroPassRepositoryProvider.get(),
        singletonImpl.bookShelfRealmDaoProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.appSharedPreferenceStoreProvider.get(),
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
      )
      // The present repository is also used by case 103.
      71 -> jp.quatenex.linemanga.android.feature_mymenu.PresentViewModel(singletonImpl.presentRepositoryProvider.get())
      // The dispatcher comes before the handle here.
      72 -> jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListViewModel(
        singletonImpl.productDetailBookListRepositoryProvider.get(),
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
        savedStateHandle!!,
      )
      // Handle first, then the integrated product repository.
      73 -> jp.quatenex.linemanga.android.feature_product_detail.notice.ProductDetailNoticeViewModel(
        savedStateHandle!!,
        singletonImpl.integratedProductRepositoryProvider.get(),
      )
      // Twelve arguments. DefaultAppProviderToProductDetail is built inline on each get(), the
      // Application is checked non-null, the handle is ninth, and the IO dispatcher comes last.
      74 -> jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel(
        singletonImpl.integratedProductRepositoryProvider.get(),
        singletonImpl.appSharedPreferenceStoreProvider.get(),
        singletonImpl.bookPurchaseRepositoryProvider.get(),
        singletonImpl.giftTicketRepositoryProvider.get(),
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.openViewerSchemeRepositoryProvider.get(),
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)),
        singletonImpl.prefUtilsProvider.get(),
        savedStateHandle!!,
        singletonImpl.notificationManagerCompatProvider.get(),
        jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToProductDetail(),
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
      )
      // Member, profile image and line repositories, then the handle.
      75 -> jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel(
        singletonImpl.memberRepositoryProvider.get(),
        singletonImpl.profileImageRepositoryProvider.get(),
        singletonImpl.lineRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Eight arguments, with the handle last.
      76 -> jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookViewModel(
        singletonImpl.downloadRepositoryProvider.get(),
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.bookDownloadEditRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.networkStaterProvider.get(),
        singletonImpl.purchasedBookshelfRepositoryProvider.get(),
        singletonImpl.downloadWorkerUtilProvider.get(),
        savedStateHandle!!,
      )
      // Six arguments, with the handle last; network state comes before the purchased bookshelf
      // repository.
      77 -> jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicViewModel(
        singletonImpl.downloadRepositoryProvider.get(),
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.networkStaterProvider.get(),
        singletonImpl.purchasedBookshelfRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        savedStateHandle!!,
      )
      // Handle last, after the bookshelf repository.
      78 -> jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdViewModel(
        singletonImpl.purchasedBookshelfRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.bookShelfRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // The push notification repository, then NotificationManagerCompat.
      79 -> jp.quatenex.linemanga.android.feature_mymenu.PushSettingViewModel(
        singletonImpl.pushNotificationRepositoryProvider.get(),
        singletonImpl.notificationManagerCompatProvider.get(),
      )
      // No handle, while case 81, built with the same repository, reads it.
      80 -> jp.quatenex.linemanga.android.feature_recommend.ranking.RankingTabViewModel(singletonImpl.rankingTabRepositoryProvider.get())
      // Reads the handle, so its map entry passes one.
      81 -> jp.quatenex.linemanga.android.feature_recommend.ranking.RankingViewModel(
        singletonImpl.rankingTabRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // The IO dispatcher comes last.
      82 -> jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryViewModel(
        singletonImpl.readHistoryRepositoryProvider.get(),
        singletonImpl.subscriptionsRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
      )
      // The more-list repository, then the handle.
      83 -> jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListViewModel(
        singletonImpl.moreListRepository2Provider.get(),
        savedStateHandle!!,
      )
      // Takes only the handle.
      84 -> jp.quatenex.linemanga.android.feature_viewer.DallaRaViewModel(savedStateHandle!!)
      // Member and review repositories, then the handle; the review repository is shared with 35.
      85 -> jp.quatenex.linemanga.android.feature_user_post.ReviewInputViewModel(
        singletonImpl.memberRepositoryProvider.get(),
        singletonImpl.reviewRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Takes only the handle.
      86 -> jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2(savedStateHandle!!)
      // Needs only the search history repository.
      87 -> jp.quatenex.linemanga.android.feature_search.SearchHistoryViewModel(singletonImpl.searchHistoryRepositoryProvider.get())
      88 -> jp.quatenex.linemanga.android.feature_search.SearchMainTagListViewModel(singletonImpl.searchTagRepositoryProvider.get())
      // Needs only the search product repository.
      89 -> jp.quatenex.linemanga.android.feature_search.SearchResultProductsViewModel(singletonImpl.searchProductRepositoryProvider.get())
      // Search tag repository, then the handle.
      90 -> jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel(
        singletonImpl.searchTagRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Handle last, after network state.
      91 -> jp.quatenex.linemanga.android.feature_bookshelf.series.SeriesProductListViewModel2(
        singletonImpl.seriesProductListRepositoryProvider.get(),
        singletonImpl.networkStaterProvider.get(),
        savedStateHandle!!,
      )
      // Five arguments, with the handle last.
      92 -> jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerViewModel2(
        singletonImpl.stickerBookListRepositoryProvider.get(),
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.downloadWorkerUtilProvider.get(),
        singletonImpl.networkStaterProvider.get(),
        savedStateHandle!!,
      )
      // Needs only the share content repository.
      93 -> jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetViewModel(singletonImpl.shareContentRepositoryProvider.get())
      94 -> jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryViewModel(singletonImpl.stickerHistoryRepositoryProvider.get())
      // Needs only the mission sticker repository.
      95 -> jp.quatenex.linemanga.android.feature_mymenu.StickerViewModel(singletonImpl.missionStickerRepositoryProvider.get())
      // No handle, unlike case 98.
      96 -> jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridViewModel(
        singletonImpl.rankingListRepositoryProvider.get(),
        singletonImpl.networkStaterProvider.get(),
      )
      // Five arguments and no handle.
      97 -> jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListViewModel2(
        singletonImpl.rankingListRepositoryProvider.get(),
        singletonImpl.garriFenRepository2Provider.get(),
        singletonImpl.networkStaterProvider.get(),
        singletonImpl.downloadWorkerUtilProvider.get(),
        singletonImpl.bookShelfRepositoryProvider.get(),
      )
      // Handle last, after network state.
      98 -> jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingViewModel2(
        singletonImpl.storeRankingRepositoryProvider.get(),
        singletonImpl.networkStaterProvider.get(),
        savedStateHandle!!,
      )
      // Takes the more-list API provider directly rather than a repository.
      99 -> jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListViewModel(
        singletonImpl.moreListApiProvider.get(),
        savedStateHandle!!,
      )
      // Repository first, then the handle.
      100 -> jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportViewModel2(
        singletonImpl.userReportRepositoryProvider.get(),
        savedStateHandle!!,
      )
      // Shares the wish list repository with case 35.
      101 -> jp.quatenex.linemanga.android.feature_bookshelf.WishListViewModel(singletonImpl.wishListRepositoryProvider.get())
      // Repository, then the gender content filter.
      102 -> jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreViewModel(
        singletonImpl.homeRecommendMoreZeroPassRepository2Provider.get(),
        singletonImpl.genderContentFilterRepositoryProvider.get(),
      )
      // Thirteen arguments. A new CouponRepositoryImpl is constructed inline around the coupon API
      // on each get(), rather than taken from a provider.
      103 -> jp.quatenex.linemanga.android.feature_mymenu.MyMenuViewModel(
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.coinRepositoryProvider.get(),
        singletonImpl.commentRepositoryProvider.get(),
        singletonImpl.lineNoticeRepositoryProvider.get(),
        singletonImpl.presentRepositoryProvider.get(),
        singletonImpl.memberRepositoryProvider.get(),
        singletonImpl.lineRepositoryProvider.get(),
        singletonImpl.chargeBoostItemRepositoryProvider.get(),
        singletonImpl.gachaRepositoryProvider.get(),
        singletonImpl.myMenuRepositoryProvider.get(),
        jp.quatenex.linemanga.android.repository.CouponRepositoryImpl(singletonImpl.couponApiProvider.get()),
        singletonImpl.dailyBonusRepositoryProvider.get(),
        singletonImpl.appSharedPreferenceStoreProvider.get(),
      )
      // GlideCacheUtils is made on each get() from the Context, and the Application is passed
      // separately; both are checked non-null.
      104 -> jp.quatenex.linemanga.android.feature_mymenu.LaboViewModel(
        singletonImpl.prefUtilsProvider.get(),
        jp.quatenex.linemanga.android.ui_core.glide.GlideCacheUtils(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule))),
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)),
      )
      // Each of the four lists pages through purchases with a loader of its own.
      105 -> jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryViewModel(
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
        jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryAutoPagingLoader2(singletonImpl.bookPurchaseHistoryRepository2Provider.get()),
        jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryAutoPagingLoader2(singletonImpl.bookPurchaseHistoryRepository2Provider.get()),
        jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryAutoPagingLoader2(singletonImpl.bookPurchaseHistoryRepository2Provider.get()),
        jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryAutoPagingLoader2(singletonImpl.bookPurchaseHistoryRepository2Provider.get()),
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.bookPurchaseHistoryRepository2Provider.get(),
      )
      // Takes the default dispatcher, where other cases take the IO one.
      106 -> jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsViewModel(
        singletonImpl.subscriptionsRepositoryProvider.get(),
        singletonImpl.lineRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        jp.quatenex.linemanga.android.repository.di.CoroutineDispatcherModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(singletonImpl.coroutineDispatcherModule),
      )
      // The handle comes last. The IO dispatcher comes from the same module call used elsewhere,
      // written here with its full name.
      107 -> jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeViewModel2(
        singletonImpl.shortenChargeRepository2Provider.get(),
        singletonImpl.periodicRepositoryProvider.get(),
        jp.quatenex.linemanga.android.repository.di.CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
        savedStateHandle!!,
      )
      else -> throw AssertionError(id)
    }
  }
}
