/*
 * Supplies dependencies to activities within the scope of one Activity. It keeps the singleton
 * component, the retained component and the Activity it was created for, and each inject method
 * writes the fields of one activity type. Most values come from the singleton component's
 * providers, and a few objects are built on the spot for each injection. Three assisted view-model
 * factories come from SwitchingProvider ids 0 to 2, each wrapped in SingleCheck so one factory
 * object is reused per component instance. The component also hands out fragment and view builders
 * with itself as parent, a view-model builder without itself, and the set of view-model class
 * names that getHiltInternalFactoryFactory pairs with that builder.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import android.content.Context

import com.google.common.collect.ImmutableMap

import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck

import jp.quatenex.linemanga.android.api.BookDataMigrationApi
import jp.quatenex.linemanga.android.api.BookshelfApi
import jp.quatenex.linemanga.android.api.BootstrapApi
import jp.quatenex.linemanga.android.api.LoginApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToAuth
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.fcm.FcmRegisterLifecycleObserver
import jp.quatenex.linemanga.android.fcm.FcmTokenManager
import jp.quatenex.linemanga.android.feature_auth.LoginActivity2
import jp.quatenex.linemanga.android.feature_compose.DevicePurgeViewModel
import jp.quatenex.linemanga.android.feature_auth.LogoutActivity
import jp.quatenex.linemanga.android.feature_auth.LogoutActivity_MembersInjector
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity_MembersInjector
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity_MembersInjector
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputActivity
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputActivity_MembersInjector
import jp.quatenex.linemanga.android.repository.AppSharedPreferenceRepositoryImpl
import jp.quatenex.linemanga.android.repository.di.CoroutineDispatcherModule_ProvideIODispatcherFactory
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity_MembersInjector
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity_MembersInjector
import jp.quatenex.linemanga.android.ui.comment.CommentListViewModel
import jp.quatenex.linemanga.android.ui.viewer.SaveReadDirectionUseCase
import jp.quatenex.linemanga.android.ui_core.widget.activity.OpenExternalUrlConfirmDialogActivity
import jp.quatenex.linemanga.android.ui_core.widget.activity.OpenExternalUrlConfirmDialogActivity_MembersInjector
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity_MembersInjector
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity_MembersInjector
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity_MembersInjector
import jp.quatenex.linemanga.android.viewer.LineMangaBookViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaBookViewerActivity_MembersInjector
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity_MembersInjector

/**
 * Holds no state beyond its three constructor arguments and the three cached factory providers. A
 * new instance serves one Activity, which is read directly only by injectLineMangaMainActivity,
 * for the FcmRegisterLifecycleObserver it builds.
 */
internal class ActivityCImpl(
  val singletonComponent: SingletonCImpl,
  val activityRetainedComponent: ActivityRetainedCImpl,
  val activity: Activity
) : LineManga_HiltComponents.ActivityC() {
  /**
   * Alias of this instance, passed as the parent component to ViewCBuilder and FragmentCBuilder.
   */
  val activityComponent: ActivityCImpl = this

  /**
   * Id 0 of SwitchingProvider. SingleCheck calls the inner get() on first use and hands back the
   * stored factory after that, so each UpdateActivity injected through this component instance
   * receives the same factory object. Each create call on that factory still builds a new
   * UpdateViewModel.
   */
  val updateViewModelFactoryProvider: Provider<UpdateViewModel.Factory> =
      SingleCheck.provider(SwitchingProvider<UpdateViewModel.Factory>(singletonComponent, 0))

  /**
   * Id 1, read only by injectActivity(CommentListActivity). It is cached the same way, so the
   * factory object is shared while each create call yields a new CommentListViewModel built from
   * its own arguments.
   */
  val commentListViewModelFactoryProvider: Provider<CommentListViewModel.Factory> =
      SingleCheck.provider(SwitchingProvider<CommentListViewModel.Factory>(singletonComponent, 1))

  /** Id 2: the factory of the device list screen that the old login screen opens. */
  val devicePurgeViewModelFactoryProvider: Provider<DevicePurgeViewModel.Factory> =
      SingleCheck.provider(SwitchingProvider<DevicePurgeViewModel.Factory>(singletonComponent, 2))

  /**
   * Combines the class-name map from getViewModelKeys with a ViewModelCBuilder that is created
   * anew on every call. That builder holds only the singleton and retained components, so the
   * returned factory-factory can reach view models through it without touching this activity
   * component.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), ViewModelCBuilder(singletonComponent,
      activityRetainedComponent))

  /**
   * The novel viewer gets only the network stater declared on BaseViewerActivity, which is the
   * same single field that inject(BaseViewerActivity) sets.
   */
  override fun inject(instance: LineMangaNovelViewerActivity) {
    BaseViewerActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
  }

  /**
   * Fills fields from the most general type down: BaseViewerActivity first, then
   * BaseBookViewerActivity, then LineMangaBookViewerActivity itself. The network stater is
   * requested from its provider twice, once for the base-type injector and once for the subclass
   * injector.
   */
  override fun inject(instance: LineMangaBookViewerActivity) {
    BaseViewerActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
    // The root OkHttp client comes from the singleton provider.
    // inject(BaseProgressiveBookViewerActivity) and the progressive viewer read the same provider
    // for their own fields.
    BaseBookViewerActivity_MembersInjector.injectRootOkHttpClient(instance,
        singletonComponent.rootOkHttpClientProvider.get())
    LineMangaBookViewerActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
    LineMangaBookViewerActivity_MembersInjector.injectPrefUtils(instance,
        singletonComponent.prefUtilsProvider.get())
  }

  /**
   * Both values come from singleton-component providers, not from anything held by this activity
   * component. Every screen that receives these two fields, whether through this method or by
   * direct assignment, is served by the same two providers.
   */
  override fun injectBaseFragmentActivity(instance: BaseFragmentActivity) {
    // These two base-type fields are also assigned directly in the other inject methods that set
    // rewardApi and presentApi, instead of by calling this method. A field added to the base
    // type has to be added to each of those methods too.
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
  }

  /**
   * Child view components take this instance as their activity parent, so a view resolves
   * activity-level bindings from the same component that injected its activity.
   */
  override fun viewComponentBuilder(): ViewComponentBuilder = ViewCBuilder(singletonComponent, activityRetainedComponent,
      activityComponent)

  /**
   * The main screen receives the base fields, preferences, network state, push-token handling and
   * the viewer-scheme repository. The FCM token manager and the lifecycle observer are constructed
   * anew on each injection, so each belongs to that one activity instance and is not shared with
   * other screens.
   */
  override fun injectLineMangaMainActivity(instance: LineMangaMainActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
    instance.prefUtils = singletonComponent.prefUtilsProvider.get()
    instance.networkStater = singletonComponent.networkStaterProvider.get()
    // This is the application context, not the activity. checkNotNullFromProvides throws a
    // NullPointerException if the module returns null. Its return value is not needed here because
    // context has already been assigned.
    val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule)
    Preconditions.checkNotNullFromProvides(context)
    instance.fcmTokenManager = FcmTokenManager(context,
        singletonComponent.pushNotificationRepositoryProvider.get())
    // Unlike the token manager, the observer receives the Activity this component was created
    // with. The push repository and the preference utility are each fetched again from their
    // providers.
    instance.fcmRegisterObserver = FcmRegisterLifecycleObserver(activity,
        singletonComponent.pushNotificationRepositoryProvider.get(),
        singletonComponent.prefUtilsProvider.get())
    instance.openViewerSchemeRepository =
        singletonComponent.openViewerSchemeRepositoryProvider.get()
  }

  /**
   * UpdateActivity gets the base fields and the factory cached in updateViewModelFactoryProvider.
   * The activity supplies the shouldUpdate flag later, when it calls create.
   */
  override fun injectMembers(instance: UpdateActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
    UpdateActivity_MembersInjector.injectViewModelFactory(instance,
        updateViewModelFactoryProvider.get())
  }

  /**
   * This screen gets no rewardApi or presentApi here, only preferences and an auth provider. That
   * provider is a new DefaultAppProviderToAuth on each injection, in the same way
   * injectLogoutActivity builds its own.
   */
  override fun injectLoginActivity2(instance: LoginActivity2) {
    instance.prefUtils = singletonComponent.prefUtilsProvider.get()
    instance.appProviderToAuth = DefaultAppProviderToAuth()
  }

  /**
   * Kotlin chooses between this overload and the root-package injectReviewInputActivity by the
   * static type of the argument. This one serves feature_user_post.ReviewInputActivity and sets
   * only its app provider.
   */
  override fun injectReviewInputActivity(instance: ReviewInputActivity) {
    ReviewInputActivity_MembersInjector.injectAppProvider(instance,
        singletonComponent.defaultAppProviderToUserPostProvider.get())
  }

  /**
   * createUiCoreProvider is called once per injection, so the activity receives whatever object
   * that call returns rather than one cached in this component.
   */
  override fun injectOpenExternalUrlConfirmDialogActivity(instance: OpenExternalUrlConfirmDialogActivity) {
    OpenExternalUrlConfirmDialogActivity_MembersInjector.injectDefaultAppProvider(instance,
        singletonComponent.createUiCoreProvider())
  }

  /**
   * Fields are set in order: the base fields, then BaseOriginalPeriodicViewerActivity's network
   * stater, then the subclass fields. SaveReadDirectionUseCase is constructed here around the
   * preference utility, so each injected activity gets its own use-case object.
   */
  override fun injectMembers(instance: OriginalPeriodicViewActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
    BaseOriginalPeriodicViewerActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
    OriginalPeriodicViewActivity_MembersInjector.injectReadDirectionUseCase(instance, SaveReadDirectionUseCase(singletonComponent.prefUtilsProvider.get()))
    // The preference store comes from the same singleton provider that supplies the progressive
    // book viewer's appSharedPreferenceStore.
    OriginalPeriodicViewActivity_MembersInjector.injectPreferenceStore(instance, singletonComponent.appSharedPreferenceStoreProvider.get())
  }

  /**
   * Sets the same fields as injectBaseOriginalPeriodicViewerActivity, but through this type's own
   * members injector.
   */
  override fun injectBaseLineMangaViewActivity(instance: BaseLineMangaViewActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
    BaseLineMangaViewActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
  }

  /**
   * The cast goes through Any, so the type test is made on the object at run time. If
   * CoinPurchaseActivity is a BaseFragmentActivity, both base fields are set; otherwise as? gives
   * null and the let block does not run. The billing client and preferences are set on
   * CoinPurchaseActivity itself in either case.
   */
  override fun injectCoinPurchaseActivity(instance: CoinPurchaseActivity) {
    // The base-type fields exist only while the activity extends BaseFragmentActivity.
    (instance as Any as? BaseFragmentActivity)?.let {
      it.rewardApi = singletonComponent.rewardApiProvider.get()
      it.presentApi = singletonComponent.presentApiProvider.get()
    }
    CoinPurchaseActivity_MembersInjector.injectPrefUtils(instance,
        singletonComponent.prefUtilsProvider.get())
    CoinPurchaseActivity_MembersInjector.injectBillingClient(instance,
        singletonComponent.lineBillingClientProvider.get())
  }

  // The older review screen of the root package; only its base-type fields are injected.
  override fun injectReviewInputActivity(instance: jp.quatenex.linemanga.android.ReviewInputActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
  }

  /**
   * The view-model factory comes from the id 2 provider and is cached like the other two. The
   * device list the activity passes to create shapes each DevicePurgeViewModel, while the
   * repository comes from the singleton component.
   */
  override fun injectDevicePurgeActivity(instance: DevicePurgeActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
    instance.viewModelFactory = devicePurgeViewModelFactoryProvider.get()
  }

  override fun injectLoginActivity(instance: LoginActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
    // The old login screen takes the legacy login API and the older preference classes, built here
    // from the main Retrofit and the application context.
    val context: Context = Preconditions.checkNotNullFromProvides(
        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule))
    // Retrofit.create returns a new implementation of the LoginApi interface on each injection,
    // backed by the main Retrofit instance, whose annotations on LoginApi define the requests.
    instance.loginApi = singletonComponent.retrofitProvider.get().create(LoginApi::class.java)
    // A new preference repository is built for each injection, from the application context rather
    // than from the activity.
    instance.appSharedPreferenceRepository = AppSharedPreferenceRepositoryImpl(context)
    // This PrefUtils is named with its full data.utils package and obtained through getInstance
    // with the same context. It does not come from the prefUtilsProvider used by the other
    // screens.
    instance.prefUtils = jp.quatenex.linemanga.android.data.utils.PrefUtils.getInstance(context)
  }

  /**
   * Sets the base fields first, then LoginAcceptActivity's network stater.
   */
  override fun injectMembers(instance: LoginAcceptActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
    LoginAcceptActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
  }

  /**
   * Like viewComponentBuilder, this passes this instance as parent, so fragments hosted by this
   * activity share its activity-level bindings.
   */
  override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentCBuilder(singletonComponent,
      activityRetainedComponent, activityComponent)

  // Class names of the view models available to this activity, keyed lazily by name.
  override fun getViewModelKeys(): Map<Class<*>, Boolean> {
    // The capacity hint of 109 equals the number of put calls below. A builder still grows past
    // its hint, so adding a name without raising the number only costs a resize.
    val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(109)
    // Every entry maps to this same value, so the entries differ only by class name.
    val enabled = true
    // Keys are full class names held as strings. Renaming or moving a view model without updating
    // its string here leaves that class out of the map without any error being raised.
    builder.put("jp.quatenex.linemanga.android.feature_viewer.navigation.AccessReadingBookmarkListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadViewModel",
        enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.AppInfoViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_book_list.AuthorProductListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListFragmentLifecycleViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.viewer.BookPurchaseViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.viewer.BookViewerDradeDexViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.backup.BookshelfBackupViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.BookshelfViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.ui.webview.DailyBonusGachaMainWebViewViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.DayNightModeViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_auth.DevicePurgeViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_viewer.navigation.EpubReadingBookmarkListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel",
        enabled)
    builder.put("jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.ui.recommend.HomeRecommendViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.ui.indies.ranking.IndiesRankingViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.ui.indies.IndiesTopViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.LaboViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.LineMangaMainViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_auth.LoginActivityViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.LoginManageViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_auth.LoginViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_book_list.MagazineProductListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.MainLaunchViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.MainPopupViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.MyGiftViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.MyMenuViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.MyPostListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.NoticeViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.NotificationListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.OriginalPeriodicViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.purchase.viewmodel.OutsidePurchaseViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.viewer.PeriodicPurchaseViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_original.periodic.DraveRioViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.PresentViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_product_detail.notice.ProductDetailNoticeViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.PushSettingViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_recommend.ranking.RankingTabViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_recommend.ranking.RankingViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_viewer.DallaRaViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_user_post.ReviewInputViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_search.SearchHeaderViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_search.SearchHistoryViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_search.SearchHomeViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_search.SearchMainTagListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_search.SearchResultProductsViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.series.SeriesProductListViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_mymenu.StickerViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_tankobon.StoreTopViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadSubscriptionViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportViewModel2", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_bookshelf.WishListViewModel", enabled)
    builder.put("jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreViewModel", enabled)
    // build is where a name put twice would throw IllegalArgumentException. The resulting
    // ImmutableMap keeps the insertion order of the puts.
    val map = builder.build()
    // LazyClassKeyMap lets callers query with Class objects against these name strings. Because
    // the map is built from names, none of the listed classes has to be loaded to build it.
    return LazyClassKeyMap.of(map)
  }

  /**
   * Sets the same two base fields plus the network stater. The inject method for
   * OriginalPeriodicViewActivity sets that network stater through the same members injector and
   * then adds its own fields.
   */
  override fun injectBaseOriginalPeriodicViewerActivity(instance: BaseOriginalPeriodicViewerActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
    BaseOriginalPeriodicViewerActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
  }

  /**
   * Fills three levels: BaseViewerActivity, BaseProgressiveBookViewerActivity, then this subclass,
   * matching inject(BaseProgressiveBookViewerActivity) for the first two. The preference utility
   * is fetched twice, once inside the new SaveReadDirectionUseCase and once for the subclass
   * field.
   */
  override fun inject(instance: LineMangaProgressiveBookViewerActivity) {
    BaseViewerActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
    BaseProgressiveBookViewerActivity_MembersInjector.injectSaveReadDirectionUseCase(instance,
        SaveReadDirectionUseCase(singletonComponent.prefUtilsProvider.get()))
    BaseProgressiveBookViewerActivity_MembersInjector.injectRootOkHttpClient(instance,
        singletonComponent.rootOkHttpClientProvider.get())
    LineMangaProgressiveBookViewerActivity_MembersInjector.injectPrefUtils(instance,
        singletonComponent.prefUtilsProvider.get())
    LineMangaProgressiveBookViewerActivity_MembersInjector.injectAppSharedPreferenceStore(instance,
        singletonComponent.appSharedPreferenceStoreProvider.get())
  }

  /**
   * The deep-link screen gets only preferences and no base fields from this component.
   */
  override fun injectDeeplinkReceiveActivity(instance: DeeplinkReceiveActivity) {
    DeeplinkReceiveActivity_MembersInjector.injectPrefUtils(instance,
        singletonComponent.prefUtilsProvider.get())
  }

  /**
   * Builds a new DefaultAppProviderToMyMenu per injection, with no dependency on the singleton
   * component.
   */
  override fun inject(instance: ProfileEditActivity) {
    ProfileEditActivity_MembersInjector.injectMenuProvider(instance, DefaultAppProviderToMyMenu())
  }

  /**
   * createPurchaseProvider is called on SingletonCImpl with the component passed in, and it runs
   * again on every injection.
   */
  override fun inject(instance: GarriFenActivity) {
    GarriFenActivity_MembersInjector.injectPurchase(instance,
        SingletonCImpl.createPurchaseProvider(singletonComponent))
  }

  /**
   * Injects just the base viewer's field. Subclasses that have their own inject method set this
   * same field themselves instead of calling here.
   */
  override fun inject(instance: BaseViewerActivity) {
    BaseViewerActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
  }

  /**
   * Sets the base viewer field, then the progressive viewer's read-direction use case and OkHttp
   * client. The use case is a new object per injection, wrapping the preference utility.
   */
  override fun inject(instance: BaseProgressiveBookViewerActivity) {
    BaseViewerActivity_MembersInjector.injectNetworkStater(instance,
        singletonComponent.networkStaterProvider.get())
    BaseProgressiveBookViewerActivity_MembersInjector.injectSaveReadDirectionUseCase(instance,
        SaveReadDirectionUseCase(singletonComponent.prefUtilsProvider.get()))
    BaseProgressiveBookViewerActivity_MembersInjector.injectRootOkHttpClient(instance,
        singletonComponent.rootOkHttpClientProvider.get())
  }

  /**
   * CommentListActivity gets the base fields directly and its factory from the id 1 provider. The
   * item type, essential id, title and post count are supplied later, when the activity calls
   * create.
   */
  override fun injectActivity(instance: CommentListActivity) {
    instance.rewardApi = singletonComponent.rewardApiProvider.get()
    instance.presentApi = singletonComponent.presentApiProvider.get()
    CommentListActivity_MembersInjector.injectViewModelFactory(instance,
        commentListViewModelFactoryProvider.get())
  }

  /**
   * Sets preferences and a fresh auth provider, without the BaseFragmentActivity fields.
   */
  override fun injectLogoutActivity(instance: LogoutActivity) {
    LogoutActivity_MembersInjector.injectPrefUtils(instance,
        singletonComponent.prefUtilsProvider.get())
    LogoutActivity_MembersInjector.injectAuthProvider(instance, DefaultAppProviderToAuth())
  }

  /**
   * The view-model builder gets only the singleton and retained components, not this instance, so
   * view models cannot depend on anything scoped to this activity. It is the same builder type
   * that getHiltInternalFactoryFactory creates.
   */
  override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelCBuilder(singletonComponent, activityRetainedComponent)

  // Builds the assisted view-model factory selected by id.
  class SwitchingProvider<T>(
    val singletonComponent: SingletonCImpl,
    val id: Int
  ) : Provider<T> {
    // Each call returns a new anonymous factory; only the SingleCheck wrappers at the top of the
    // class keep one. The cast to T is unchecked, so an id must be paired with its factory type,
    // as SwitchingProvider<UpdateViewModel.Factory> is paired with id 0. A mismatch shows up as a
    // ClassCastException where the caller uses the result. Any id other than 0, 1 or 2 throws
    // AssertionError carrying that id.
    override fun get(): T {
      when (id) {
        0 -> return object : UpdateViewModel.Factory {
          // Each create call builds a new UpdateRepositoryImpl from four API providers and the
          // application context, while the other five view-model dependencies come from singleton
          // providers. shouldUpdate is forwarded unchanged as the first constructor argument.
          override fun create(shouldUpdate: Boolean): UpdateViewModel {
            val bootstrapApi: BootstrapApi = singletonComponent.bootstrapApiProvider.get()
            val bookshelfApi: BookshelfApi = singletonComponent.bookshelfApiProvider.get()
            val periodicApi: PeriodicApi = singletonComponent.periodicApiProvider.get()
            val bookDataMigrationApi: BookDataMigrationApi = singletonComponent.bookDataMigrationApiProvider.get()
            val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule)
            // If the module returns null, this throws before any repository or view model is
            // constructed.
            Preconditions.checkNotNullFromProvides(context)
            val updateRepository = UpdateRepositoryImpl(bootstrapApi, bookshelfApi, periodicApi,
                bookDataMigrationApi, context)
            return UpdateViewModel(shouldUpdate, updateRepository,
                singletonComponent.genderContentFilterRepositoryProvider.get(),
                singletonComponent.dynamicConfigRepositoryProvider.get(),
                singletonComponent.notificationRepositoryProvider.get(),
                singletonComponent.prefUtilsProvider.get(),
                singletonComponent.splashMediaStateRepositoryProvider.get())
          }
        } as T
        1 -> return object : CommentListViewModel.Factory {
          // The caller's values go between the repository and the dispatcher, in the order type,
          // essentialId, title, totalPostCount. type may be null and is passed through as it is.
          // The IO dispatcher is read from the coroutine module on each create call.
          override fun create(
            type: ItemType?,
            essentialId: String,
            title: String,
            totalPostCount: Int
          ): CommentListViewModel = CommentListViewModel(singletonComponent.commentListRepositoryProvider.get(),
            type, essentialId,
            title,
            totalPostCount, CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonComponent.coroutineDispatcherModule))
        } as T
        2 -> return object : DevicePurgeViewModel.Factory {
          // The caller's device list is handed to the view model as given, together with the
          // login-manage repository from the singleton component.
          override fun create(deviceList: ArrayList<LoginDevice>): DevicePurgeViewModel =
            DevicePurgeViewModel(deviceList, singletonComponent.loginManageRepositoryProvider.get())
        } as T
        else -> throw AssertionError(id)
      }
    }
  }

  class LazyClassKeyProvider {
    companion object {
      const val KEY = 0
    }
  }
}
