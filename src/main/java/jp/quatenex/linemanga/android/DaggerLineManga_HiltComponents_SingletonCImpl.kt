/*
 * Builds and holds the app-wide object graph: API clients, HTTP clients, Realm DAOs, preference
 * stores and repositories are each reached through a Provider field that builds its object the
 * first time get() is called. Every such field wraps a SwitchingProvider that carries a numeric
 * id. Its get() runs the matching when-branch, and that branch builds the object by calling get()
 * on the fields it depends on, so asking for one object builds its whole dependency chain on
 * demand. The application object receives its dependencies through injectLineManga, which also
 * assembles the WorkManager worker factory. The DefaultAppProvider wrappers made by the create
 * functions and the companion helpers are not cached and are rebuilt on each call.
 */
package jp.quatenex.linemanga.android

import android.app.Application

import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import com.linecorp.billing.google.api.LineBillingClient
import com.linecorp.billing.google.api.LineBillingClientBuilder
import com.linecorp.billing.google.api.LineBillingServerType
import com.linecorp.billing.google.api.internal.LineBillingClientImpl
import com.naver.webtoon.loguploader.work.LogWorkerFactory

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck

import java.util.Locale

import jp.quatenex.linemanga.android.api.AnalyticsApi2
import jp.quatenex.linemanga.android.api.BillingApi
import jp.quatenex.linemanga.android.api.BillingApi2
import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.BookDataMigrationApi
import jp.quatenex.linemanga.android.api.BookshelfApi
import jp.quatenex.linemanga.android.api.BookshelfApi2
import jp.quatenex.linemanga.android.api.BookshelfBackupApi2
import jp.quatenex.linemanga.android.api.BootPerformanceApi
import jp.quatenex.linemanga.android.api.BootstrapApi
import jp.quatenex.linemanga.android.api.GarriFenApi
import jp.quatenex.linemanga.android.api.GarriFenApi2
import jp.quatenex.linemanga.android.api.ChargeBoostItemApi
import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.api.CommentUserReportApi
import jp.quatenex.linemanga.android.api.CommentUserReportApi2
import jp.quatenex.linemanga.android.api.CouponApi
import jp.quatenex.linemanga.android.api.CustomTagApi
import jp.quatenex.linemanga.android.api.DailyBonusApi
import jp.quatenex.linemanga.android.api.DynamicConfigApi
import jp.quatenex.linemanga.android.api.GachaApi
import jp.quatenex.linemanga.android.api.GenreApi
import jp.quatenex.linemanga.android.api.GiftTicketApi
import jp.quatenex.linemanga.android.api.IineApi
import jp.quatenex.linemanga.android.api.IineApi2
import jp.quatenex.linemanga.android.api.IndiesApi2
import jp.quatenex.linemanga.android.api.IndiesUserReportApi
import jp.quatenex.linemanga.android.api.IntegratedProductApi2
import jp.quatenex.linemanga.android.api.LineApi
import jp.quatenex.linemanga.android.api.LineApi2
import jp.quatenex.linemanga.android.api.LoginApi2
import jp.quatenex.linemanga.android.api.LogoutApi2
import jp.quatenex.linemanga.android.api.MemberApi
import jp.quatenex.linemanga.android.api.MissionStickerApi
import jp.quatenex.linemanga.android.api.MissionStickerApi2
import jp.quatenex.linemanga.android.api.MoreListApi
import jp.quatenex.linemanga.android.api.MyMenuApi2
import jp.quatenex.linemanga.android.api.NextRemindApi2
import jp.quatenex.linemanga.android.api.NoticeApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.PeriodicApi2
import jp.quatenex.linemanga.android.api.PresentApi
import jp.quatenex.linemanga.android.api.PresentApi2
import jp.quatenex.linemanga.android.api.ProductApi2
import jp.quatenex.linemanga.android.api.ProductStatusApi
import jp.quatenex.linemanga.android.api.PromotionCalculationApi
import jp.quatenex.linemanga.android.api.PushNotificationApi2
import jp.quatenex.linemanga.android.api.QuestApi
import jp.quatenex.linemanga.android.api.RankingApi
import jp.quatenex.linemanga.android.api.RecommendApi2
import jp.quatenex.linemanga.android.api.RecommendPopupV1Api
import jp.quatenex.linemanga.android.api.ReviewApi
import jp.quatenex.linemanga.android.api.RewardApi
import jp.quatenex.linemanga.android.api.SearchApi
import jp.quatenex.linemanga.android.api.SearchProductApi
import jp.quatenex.linemanga.android.api.SearchTagApi
import jp.quatenex.linemanga.android.api.SeriesApi
import jp.quatenex.linemanga.android.api.ShareContentApi
import jp.quatenex.linemanga.android.api.StoreApi
import jp.quatenex.linemanga.android.api.SubscriptionApi
import jp.quatenex.linemanga.android.api.SubscriptionApi2
import jp.quatenex.linemanga.android.api.TagApi2
import jp.quatenex.linemanga.android.api.TimeShorteningApi
import jp.quatenex.linemanga.android.api.ViewerCloseApi
import jp.quatenex.linemanga.android.api.WishListApi2
import jp.quatenex.linemanga.android.api.ZeroPassApi
import jp.quatenex.linemanga.android.api.bookshelf.ReadHistoryApi2
import jp.quatenex.linemanga.android.api.bookshelf.SubscriptionsApi2
import jp.quatenex.linemanga.android.api.di.ApiModule
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideAnalyticsApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideBillingApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideBillingApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideBookApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideBookDataMigrationApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideBookshelfApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideBookshelfApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideBookshelfBackupApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideBootPerformanceApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideBootstrapApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideGarriFenApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideGarriFenApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideChargeBoostItemApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideCoinApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideCommentUserReportApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideCommentUserReportApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideCouponApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideCustomTagApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideDailyBonusApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideDynamicConfigApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideGachaApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideGenreApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideGiftTicketApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideHomeRecommendApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideIineApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideIineApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideIndiesApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideIndiesUserReportApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideIntegratedProductApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideLineApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideLineApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideLoginApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideLogoutApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideMemberApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideMissionStickerApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideMissionStickerApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideMoreListApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideMyMenuApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideNewRecommendPopupApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideNextRemindApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideNoticeApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideNotificationApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvidePeriodicApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvidePeriodicApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvidePresentApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvidePresentApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideProductApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideProductStatusApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideProfileImageApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvidePromotionCalculationApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvidePushNotificationApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideQuestApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideRankingApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideReadHistoryApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideRecommendApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideReviewApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideRewardApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideSearchApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideSearchProductApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideSearchTagApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideSeriesApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideShareContentApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideStoreApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideSubscriptionApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideSubscriptionFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideSubscriptionsApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideTagApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideTimeShorteningApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideViewerCloseApiFactory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideWishListApi2Factory
import jp.quatenex.linemanga.android.api.di.ApiModule_ProvideZeroPassApiFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideDownloadOkHttpFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideEpubDownloadOkHttpFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideEpubDownloadRetrofitFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideEpubPreDownloadOkHttpFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideEpubPreDownloadRetrofitFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideOkHttpFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideRetrofitFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideRetrofitForProfileImageFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideRootOkHttpClientFactory
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule_ProvideWebtoonAnalyticsOkHttpFactory
import jp.quatenex.linemanga.android.api.download.DownloaderImpl
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.api.notification.NotificationApi
import jp.quatenex.linemanga.android.api.profile.ProfileImageApi
import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi
import jp.quatenex.linemanga.android.database.di.RealmDaoModule
import jp.quatenex.linemanga.android.database.realmdao.AccessReadingRealmDao
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubDRMRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubOriginalDeliveryMetaDataRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubReadingRealmDao
import jp.quatenex.linemanga.android.database.realmdao.NotificationPopupRealmDao
import jp.quatenex.linemanga.android.database.realmdao.ProgressiveRealmDao
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStoreImpl
import jp.quatenex.linemanga.android.datastore.di.DataStoreModule
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.BillingClientProviderModule
import jp.quatenex.linemanga.android.di.NotificationManagerModule
import jp.quatenex.linemanga.android.di.NotificationManagerModule_ProvideNotificationManagerCompatFactory
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToApi
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToOriginal
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToProductDetail
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToPurchase
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToSearch
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUserPost
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToWorkManager
import jp.quatenex.linemanga.android.fcm.FcmTokenRegisterWorker_AssistedFactory
import jp.quatenex.linemanga.android.fcm.NotifyWorker_AssistedFactory
import jp.quatenex.linemanga.android.repository.AddToBookshelfRepositoryImpl
import jp.quatenex.linemanga.android.repository.AnalyticsRepositoryImpl
import jp.quatenex.linemanga.android.repository.BillingRepositoryImpl
import jp.quatenex.linemanga.android.repository.BonusCoinRepositoryImpl
import jp.quatenex.linemanga.android.repository.BookGarriFenRepositoryImpl
import jp.quatenex.linemanga.android.repository.BookDetailRepositoryImpl
import jp.quatenex.linemanga.android.repository.BookDownloadEditRepositoryImpl
import jp.quatenex.linemanga.android.repository.BookListTagItemRepositoryImpl
import jp.quatenex.linemanga.android.repository.BookPurchaseHistoryRepository2Impl
import jp.quatenex.linemanga.android.repository.BookPurchaseRepositoryImpl
import jp.quatenex.linemanga.android.repository.BookShelfRepositoryImpl
import jp.quatenex.linemanga.android.repository.BookmarkRepositoryImpl
import jp.quatenex.linemanga.android.repository.BookshelfBackupRepositoryImpl
import jp.quatenex.linemanga.android.repository.BootPerformanceRepositoryImpl
import jp.quatenex.linemanga.android.repository.BootstrapRepositoryImpl
import jp.quatenex.linemanga.android.repository.GarriFenRepository2Impl
import jp.quatenex.linemanga.android.repository.ChargeBoostItemRepositoryImpl
import jp.quatenex.linemanga.android.repository.CoinHistoryRepository2Impl
import jp.quatenex.linemanga.android.repository.CoinRepositoryImpl
import jp.quatenex.linemanga.android.repository.CommentListRepositoryImpl
import jp.quatenex.linemanga.android.repository.CommentRepositoryImpl
import jp.quatenex.linemanga.android.repository.CustomTagListRepositoryImpl
import jp.quatenex.linemanga.android.repository.DailyBonusRepositoryImpl
import jp.quatenex.linemanga.android.repository.DownloadRepositoryImpl
import jp.quatenex.linemanga.android.repository.DynamicConfigRepositoryImpl
import jp.quatenex.linemanga.android.repository.FreeBookRecommendListRepositoryImpl
import jp.quatenex.linemanga.android.repository.GachaRepositoryImpl
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepositoryImpl
import jp.quatenex.linemanga.android.repository.GiftTicketRepositoryImpl
import jp.quatenex.linemanga.android.repository.HiddenRecommendListRepositoryImpl
import jp.quatenex.linemanga.android.repository.HomeRecommendMoreZeroPassRepository2Impl
import jp.quatenex.linemanga.android.repository.HomeRecommendRepository2Impl
import jp.quatenex.linemanga.android.repository.IineRepositoryImpl
import jp.quatenex.linemanga.android.repository.IndiesRankingRepositoryImp
import jp.quatenex.linemanga.android.repository.IndiesRepositoryImpl
import jp.quatenex.linemanga.android.repository.IntegratedProductRepositoryImpl
import jp.quatenex.linemanga.android.repository.LineMangaProgressiveBookViewerRepositoryImpl
import jp.quatenex.linemanga.android.repository.LineNoticeRepositoryImpl
import jp.quatenex.linemanga.android.repository.LineRepositoryImpl
import jp.quatenex.linemanga.android.repository.LoginManageRepositoryImpl
import jp.quatenex.linemanga.android.repository.MemberRepositoryImpl
import jp.quatenex.linemanga.android.repository.MissionStickerRepositoryImpl
import jp.quatenex.linemanga.android.repository.MoreListRepository2Impl
import jp.quatenex.linemanga.android.repository.MyMenuRepositoryImpl
import jp.quatenex.linemanga.android.repository.MyPostListRepositoryImpl
import jp.quatenex.linemanga.android.repository.NoticeRepositoryImpl
import jp.quatenex.linemanga.android.repository.NotificationRepositoryImpl
import jp.quatenex.linemanga.android.repository.OSSLibraryRepositoryImpl
import jp.quatenex.linemanga.android.repository.OpenViewerSchemeRepositoryImpl
import jp.quatenex.linemanga.android.repository.PeriodicGarriFenRepositoryImpl
import jp.quatenex.linemanga.android.repository.PeriodicPurchaseRepositoryImpl
import jp.quatenex.linemanga.android.repository.PeriodicRepositoryImpl
import jp.quatenex.linemanga.android.repository.PresentRepositoryImpl
import jp.quatenex.linemanga.android.repository.ProductDetailBookListRepositoryImpl
import jp.quatenex.linemanga.android.repository.ProfileImageRepositoryImpl
import jp.quatenex.linemanga.android.repository.PromotionCalculationRepository2Impl
import jp.quatenex.linemanga.android.repository.PurchasedBookshelfRepositoryImpl
import jp.quatenex.linemanga.android.repository.PushNotificationRepositoryImpl
import jp.quatenex.linemanga.android.repository.RankingListRepositoryImpl
import jp.quatenex.linemanga.android.repository.RankingTabRepositoryImpl
import jp.quatenex.linemanga.android.repository.ReadHistoryRepositoryImpl
import jp.quatenex.linemanga.android.repository.RecommendPopupRepositoryImpl
import jp.quatenex.linemanga.android.repository.RecommendRepositoryImpl
import jp.quatenex.linemanga.android.repository.ReserveBookRepositoryImpl
import jp.quatenex.linemanga.android.repository.ReviewRepositoryImpl
import jp.quatenex.linemanga.android.repository.SearchHistoryRepositoryImpl
import jp.quatenex.linemanga.android.repository.SearchHomeRepositoryImpl
import jp.quatenex.linemanga.android.repository.SearchProductListRepositoryImpl
import jp.quatenex.linemanga.android.repository.SearchProductRepositoryImpl
import jp.quatenex.linemanga.android.repository.SearchRankingRepositoryImpl
import jp.quatenex.linemanga.android.repository.SearchSuggestRepositoryImpl
import jp.quatenex.linemanga.android.repository.SearchTagRepositoryImpl
import jp.quatenex.linemanga.android.repository.SeriesProductListRepositoryImpl
import jp.quatenex.linemanga.android.repository.ShareContentRepositoryImpl
import jp.quatenex.linemanga.android.repository.ShortenChargeRepository2Impl
import jp.quatenex.linemanga.android.repository.SplashMediaStateRepositoryImpl
import jp.quatenex.linemanga.android.repository.StickerBookListRepositoryImpl
import jp.quatenex.linemanga.android.repository.StickerHistoryRepositoryImpl
import jp.quatenex.linemanga.android.repository.StoreRankingRepositoryImpl
import jp.quatenex.linemanga.android.repository.StoreRepositoryImpl
import jp.quatenex.linemanga.android.repository.StoreTagItemRepositoryImpl
import jp.quatenex.linemanga.android.repository.SubscriptionsRepositoryImpl
import jp.quatenex.linemanga.android.repository.TagItemOldRepositoryImpl
import jp.quatenex.linemanga.android.repository.UserReportRepositoryImpl
import jp.quatenex.linemanga.android.repository.ViewerCloseRepositoryImpl
import jp.quatenex.linemanga.android.repository.WishListRepositoryImpl
import jp.quatenex.linemanga.android.repository.ZeroPassRepositoryImpl
import jp.quatenex.linemanga.android.repository.di.CoroutineDispatcherModule
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendRepositoryImpl
import jp.quatenex.linemanga.android.ui_core.di.LocalBroadcastManagerModule
import jp.quatenex.linemanga.android.ui_core.di.LocalBroadcastManagerModule_ProvideLocalBroadcastManagerFactory
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.workmanager.AppWorkerFactory
import jp.quatenex.linemanga.android.workmanager.SplashMovieDownloadWorker_AssistedFactory
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtilByInject
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorker_AssistedFactory

import jp.quatenex.linemanga.android.fcm.FcmTokenRegisterWorker
import jp.quatenex.linemanga.android.fcm.NotifyWorker
import jp.quatenex.linemanga.android.workmanager.SplashMovieDownloadWorker
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorker
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Shorter alias for the component class. It names the same type, so either spelling works in
 * signatures and casts without any conversion.
 */
internal typealias SingletonCImpl = DaggerLineManga_HiltComponents_SingletonCImpl

/**
 * The constructor only stores the module instances and creates the lazy provider wrappers.
 * DoubleCheck.provider and SingleCheck.provider just wrap the SwitchingProvider, so no binding is
 * built until some get() runs and building the component touches no network, preferences or Realm.
 * Field initialisers run top to bottom, but no get() runs during construction, so a provider may
 * name a field declared below it without seeing null.
 */
internal class DaggerLineManga_HiltComponents_SingletonCImpl(
    apiModule: ApiModule,
    applicationContextModule: ApplicationContextModule,
    billingClientProviderModule: BillingClientProviderModule,
    coroutineDispatcherModule: CoroutineDispatcherModule,
    dataStoreModule: DataStoreModule,
    localBroadcastManagerModule: LocalBroadcastManagerModule,
    notificationManagerModule: NotificationManagerModule,
    okhttpRetrofitModule: OkhttpRetrofitModule,
    realmDaoModule: RealmDaoModule
) : LineManga_HiltComponents.SingletonC() {
    /**
     * Self-reference, the same object as this. It lets retainedComponentBuilder hand the singleton
     * component to ActivityRetainedCBuilder under the same name the SwitchingProvider uses for its
     * back-reference.
     */
    val singletonCImpl: DaggerLineManga_HiltComponents_SingletonCImpl = this

    /**
     * The ApiModule instance is passed to every ApiModule_Provide...Factory call in
     * SwitchingProvider.get(), together with a Retrofit instance. It is read again each time a
     * binding is first built, not only once at startup.
     */
    val apiModule: ApiModule = apiModule

    /**
     * Source of the Context and Application objects.
     * ApplicationContextModule_ProvideContextFactory.provideContext is called anew for each
     * construction that needs a context. Each result is wrapped in
     * Preconditions.checkNotNullFromProvides, which throws NullPointerException rather than
     * letting a null context reach a constructor.
     */
    val applicationContextModule: ApplicationContextModule = applicationContextModule

    val billingClientProviderModule: BillingClientProviderModule = billingClientProviderModule

    val coroutineDispatcherModule: CoroutineDispatcherModule = coroutineDispatcherModule

    val dataStoreModule: DataStoreModule = dataStoreModule

    val localBroadcastManagerModule: LocalBroadcastManagerModule = localBroadcastManagerModule

    val notificationManagerModule: NotificationManagerModule = notificationManagerModule

    /**
     * Passed to each OkhttpRetrofitModule factory call (ids 1, 7, 8, 12, 28 to 32 and 158). Those
     * calls build the layered OkHttpClient and Retrofit objects below.
     */
    val okhttpRetrofitModule: OkhttpRetrofitModule = okhttpRetrofitModule

    val realmDaoModule: RealmDaoModule = realmDaoModule

    /**
     * DoubleCheck caches the first result behind a lock, so ids 26, 43, 44, 99, 107, 159 and 171
     * and injectLineManga all receive the one AppSharedPreferenceStoreImpl. Id 0 builds it from
     * the application context alone.
     */
    val appSharedPreferenceStoreProvider: Provider<AppSharedPreferenceStore> = DoubleCheck.provider<AppSharedPreferenceStore>(SwitchingProvider<AppSharedPreferenceStore>(this, 0))

    /**
     * Base of the HTTP stack. The general client (id 8), the download client (id 12), the two EPUB
     * clients (ids 29 and 31), the analytics client (id 32), createUiCoreProvider and the root
     * property all start from this one cached instance. Building it first creates a
     * DefaultAppProviderToApi through createApiProvider.
     */
    val rootOkHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(this, 1))

    /**
     * Id 5 wraps PrefUtils.getInstance(context). The DoubleCheck cache sits on top of whatever
     * instance getInstance returns. A null return throws at checkNotNullFromProvides instead of
     * being stored.
     */
    val prefUtilsProvider: Provider<PrefUtils> = DoubleCheck.provider<PrefUtils>(SwitchingProvider<PrefUtils>(this, 5))

    /**
     * This field is declared with id 4 although it appears after id 5. Ids are lookup keys for
     * SwitchingProvider, not positions, so declaration order and numbering do not have to agree.
     * Building it pulls PrefUtils through prefUtilsProvider first.
     */
    val epubDrmRealmDaoProvider: Provider<EpubDRMRealmDao> = DoubleCheck.provider<EpubDRMRealmDao>(SwitchingProvider<EpubDRMRealmDao>(this, 4))

    /**
     * General API client (id 8), built from the context, the root client, a fresh
     * DefaultAppProviderToApi and PrefUtils. It feeds both the main Retrofit (id 7) and the
     * profile image Retrofit (id 158), so those two share this client instance.
     */
    val okHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(this, 8))

    /**
     * Main Retrofit instance, read by nearly every ApiModule binding. Example: the first
     * bookApi2Provider.get() runs id 6, which asks for id 7, which asks for id 8, which in turn
     * asks for ids 1 and 5. Every later call at any of those levels returns the cached object
     * without rebuilding anything.
     */
    val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider<Retrofit>(SwitchingProvider<Retrofit>(this, 7))

    /**
     * BookApi2 (id 6) is one cached instance shared by ids 3, 9, 36, 50, 70, 74, 79, 80, 121, 145,
     * 155 and 174 and by createBookDetailRepository. Only the first of those requests pays for
     * building the Retrofit chain.
     */
    val bookApi2Provider: Provider<BookApi2> = DoubleCheck.provider<BookApi2>(SwitchingProvider<BookApi2>(this, 6))

    /**
     * Id 3 needs ids 4, 5 and 6 plus a DefaultAppProviderToRepository made by
     * createRepositoryProvider. That wrapper is built inside the branch, but the field caches the
     * repository, so the branch runs only once.
     */
    val reserveBookRepositoryProvider: Provider<ReserveBookRepositoryImpl> = DoubleCheck.provider<ReserveBookRepositoryImpl>(SwitchingProvider<ReserveBookRepositoryImpl>(this, 3))

    /**
     * Bookshelf Realm DAO (id 10), built from the application context. getBookShelfRealmDao
     * returns it directly, and many repositories below take it as well, all receiving this one
     * cached object.
     */
    val bookShelfRealmDaoProvider: Provider<BookShelfRealmDao> = DoubleCheck.provider<BookShelfRealmDao>(SwitchingProvider<BookShelfRealmDao>(this, 10))

    /**
     * Download client derived from the root client (id 1) with its own DefaultAppProviderToApi. In
     * this component it is read only when DownloaderImpl (id 11) is built.
     */
    val downloadOkHttpProvider: Provider<OkHttpClient> = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(this, 12))

    /**
     * A single DownloaderImpl reused by DownloadRepositoryImpl (id 9),
     * SplashMediaStateRepositoryImpl (id 26) and ProfileImageRepositoryImpl (id 156). Through it
     * they also share the download client from id 12.
     */
    val downloaderProvider: Provider<DownloaderImpl> = DoubleCheck.provider<DownloaderImpl>(SwitchingProvider<DownloaderImpl>(this, 11))

    /**
     * Id 13 is built with no arguments but is still cached, so ids 9, 14, 78 and 99 share one
     * instance instead of each getting its own.
     */
    val epubOriginalDeliveryMetaDataRealmDaoProvider: Provider<EpubOriginalDeliveryMetaDataRealmDao> = DoubleCheck.provider<EpubOriginalDeliveryMetaDataRealmDao>(SwitchingProvider<EpubOriginalDeliveryMetaDataRealmDao>(this, 13))

    /**
     * The first get() of id 9 pulls in the bookshelf DAO, the downloader chain (ids 11, 12 and 1),
     * a new DefaultAppProviderToRepository, the DRM and delivery-metadata DAOs, PrefUtils,
     * BookApi2 and the context. This is one of the heavier first requests in the graph.
     */
    val downloadRepositoryProvider: Provider<DownloadRepositoryImpl> = DoubleCheck.provider<DownloadRepositoryImpl>(SwitchingProvider<DownloadRepositoryImpl>(this, 9))

    val bookshelfApi2Provider: Provider<BookshelfApi2> = DoubleCheck.provider<BookshelfApi2>(SwitchingProvider<BookshelfApi2>(this, 15))

    /**
     * BookshelfBackupApi2 (id 16) is shared by BookShelfRepositoryImpl (id 14) and
     * BookshelfBackupRepositoryImpl (id 90).
     */
    val bookshelfBackupApi2Provider: Provider<BookshelfBackupApi2> = DoubleCheck.provider<BookshelfBackupApi2>(SwitchingProvider<BookshelfBackupApi2>(this, 16))

    /**
     * PeriodicApi (id 17) is a separate binding from PeriodicApi2 (id 38). Ids 14, 79 and 121 take
     * PeriodicApi. Ids 36, 149, 150 and 154 and createBookViewerRepository take PeriodicApi2.
     */
    val periodicApiProvider: Provider<PeriodicApi> = DoubleCheck.provider<PeriodicApi>(SwitchingProvider<PeriodicApi>(this, 17))

    /**
     * AccessReadingRealmDao and EpubReadingRealmDao (ids 18 and 19) take no constructor arguments.
     * BookShelfRepositoryImpl (id 14), BookmarkRepositoryImpl (id 60) and
     * LoginManageRepositoryImpl (id 99) all receive this same pair.
     */
    val accessReadingRealmDaoProvider: Provider<AccessReadingRealmDao> = DoubleCheck.provider<AccessReadingRealmDao>(SwitchingProvider<AccessReadingRealmDao>(this, 18))

    val epubReadingRealmDaoProvider: Provider<EpubReadingRealmDao> = DoubleCheck.provider<EpubReadingRealmDao>(SwitchingProvider<EpubReadingRealmDao>(this, 19))

    /**
     * Id 14 takes nine arguments: three APIs (BookshelfApi2, BookshelfBackupApi2 and PeriodicApi),
     * five Realm DAOs and PrefUtils. Its first get() therefore builds every one of them that is
     * not yet cached.
     */
    val bookShelfRepositoryProvider: Provider<BookShelfRepositoryImpl> = DoubleCheck.provider<BookShelfRepositoryImpl>(SwitchingProvider<BookShelfRepositoryImpl>(this, 14))

    /**
     * Unlike the context-based wrappers made by createApiProvider and createRepositoryProvider,
     * this DefaultAppProviderToWorkManager (id 20) is cached. Everything that reads it shares one
     * instance.
     */
    val defaultAppProviderToWorkManagerProvider: Provider<DefaultAppProviderToWorkManager> = DoubleCheck.provider<DefaultAppProviderToWorkManager>(SwitchingProvider<DefaultAppProviderToWorkManager>(this, 20))

    /**
     * SingleCheck caches after the first get() but without locking. Two threads racing on the very
     * first call may each build a DownloadWorkerAssistedFactoryImpl, and either may end up stored.
     * Later calls return the stored one. This field is registered under DownloadWorker's class
     * name in injectLineManga.
     */
    val downloadWorkerFactoryProvider: Provider<DownloadWorker_AssistedFactory> = SingleCheck.provider(SwitchingProvider<DownloadWorker_AssistedFactory>(this, 2))

    /**
     * The PushNotificationApi2 object (id 23) is shared by PushNotificationRepositoryImpl (id 22)
     * and IntegratedProductRepositoryImpl (id 121).
     */
    val pushNotificationApi2Provider: Provider<PushNotificationApi2> = DoubleCheck.provider<PushNotificationApi2>(SwitchingProvider<PushNotificationApi2>(this, 23))

    val pushNotificationRepositoryProvider: Provider<PushNotificationRepositoryImpl> = DoubleCheck.provider<PushNotificationRepositoryImpl>(SwitchingProvider<PushNotificationRepositoryImpl>(this, 22))

    /**
     * SingleCheck-cached factory for FcmTokenRegisterWorker. Id 21 hands the factory its
     * SwitchingProvider, and through that provider's singletonCImpl field the factory can reach
     * the component's cached providers.
     */
    val fcmTokenRegisterWorkerFactoryProvider: Provider<FcmTokenRegisterWorker_AssistedFactory> = SingleCheck.provider(SwitchingProvider<FcmTokenRegisterWorker_AssistedFactory>(this, 21))

    /**
     * Id 24 builds NotifyWorkerAssistedFactoryImpl with no arguments, unlike ids 2, 21 and 25,
     * whose factories receive the SwitchingProvider.
     */
    val notifyWorkerFactoryProvider: Provider<NotifyWorker_AssistedFactory> = SingleCheck.provider(SwitchingProvider<NotifyWorker_AssistedFactory>(this, 24))

    /**
     * SplashMediaStateRepositoryImpl (id 26) combines the preference store, the application
     * context and the shared DownloaderImpl. Requesting it first therefore also builds the
     * download client chain.
     */
    val splashMediaStateRepositoryProvider: Provider<SplashMediaStateRepositoryImpl> = DoubleCheck.provider<SplashMediaStateRepositoryImpl>(SwitchingProvider<SplashMediaStateRepositoryImpl>(this, 26))

    /**
     * The splash worker factory (id 25) is cached by SingleCheck, like the other worker factories.
     * injectLineManga registers it under SplashMovieDownloadWorker's class name.
     */
    val splashMovieDownloadWorkerFactoryProvider: Provider<SplashMovieDownloadWorker_AssistedFactory> = SingleCheck.provider(SwitchingProvider<SplashMovieDownloadWorker_AssistedFactory>(this, 25))

    /**
     * EPUB downloads use their own client and Retrofit pair. Id 29 derives a client from the root
     * client, and id 28 wraps it in Retrofit.
     */
    val epubDownloadOkHttpProvider: Provider<OkHttpClient> = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(this, 29))

    val epubDownloadRetrofitProvider: Provider<Retrofit> = DoubleCheck.provider<Retrofit>(SwitchingProvider<Retrofit>(this, 28))

    /**
     * A second, separate pair serves pre-download: id 31 derives its client from the root client,
     * and id 30 wraps it in Retrofit. Its only reader is LegacyApi (id 27), which is also the only
     * reader of the EPUB download pair.
     */
    val epubPreDownloadOkHttpProvider: Provider<OkHttpClient> = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(this, 31))

    val epubPreDownloadRetrofitProvider: Provider<Retrofit> = DoubleCheck.provider<Retrofit>(SwitchingProvider<Retrofit>(this, 30))

    /**
     * LegacyApi (id 27) is constructed directly rather than through ApiModule, from three Retrofit
     * instances: the main one and the two EPUB ones. Requesting it therefore builds all three
     * client chains in one go. It is assigned to the application object.
     */
    val legacyApiProvider: Provider<LegacyApi> = DoubleCheck.provider<LegacyApi>(SwitchingProvider<LegacyApi>(this, 27))

    /**
     * Separate analytics client derived from the root client (id 32). It is not wrapped in
     * Retrofit here and is handed straight to the application object in injectLineManga.
     */
    val webtoonAnalyticsOkHttpProvider: Provider<OkHttpClient> = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(this, 32))

    val rewardApiProvider: Provider<RewardApi> = DoubleCheck.provider<RewardApi>(SwitchingProvider<RewardApi>(this, 33))

    val presentApiProvider: Provider<PresentApi> = DoubleCheck.provider<PresentApi>(SwitchingProvider<PresentApi>(this, 34))

    /**
     * NetworkStater (id 35) is built from the application context and cached, so all callers share
     * one instance.
     */
    val networkStaterProvider: Provider<NetworkStater> = DoubleCheck.provider<NetworkStater>(SwitchingProvider<NetworkStater>(this, 35))

    val productApi2Provider: Provider<ProductApi2> = DoubleCheck.provider<ProductApi2>(SwitchingProvider<ProductApi2>(this, 37))

    val periodicApi2Provider: Provider<PeriodicApi2> = DoubleCheck.provider<PeriodicApi2>(SwitchingProvider<PeriodicApi2>(this, 38))

    val indiesApi2Provider: Provider<IndiesApi2> = DoubleCheck.provider<IndiesApi2>(SwitchingProvider<IndiesApi2>(this, 39))

    /**
     * Id 36 depends on four API bindings (BookApi2, ProductApi2, PeriodicApi2 and IndiesApi2), the
     * bookshelf DAO and PrefUtils. Its first get() therefore builds ids 37, 38 and 39 if they are
     * not yet cached.
     */
    val openViewerSchemeRepositoryProvider: Provider<OpenViewerSchemeRepositoryImpl> = DoubleCheck.provider<OpenViewerSchemeRepositoryImpl>(SwitchingProvider<OpenViewerSchemeRepositoryImpl>(this, 36))

    val bootstrapApiProvider: Provider<BootstrapApi> = DoubleCheck.provider<BootstrapApi>(SwitchingProvider<BootstrapApi>(this, 40))

    val bookshelfApiProvider: Provider<BookshelfApi> = DoubleCheck.provider<BookshelfApi>(SwitchingProvider<BookshelfApi>(this, 41))

    val bookDataMigrationApiProvider: Provider<BookDataMigrationApi> = DoubleCheck.provider<BookDataMigrationApi>(SwitchingProvider<BookDataMigrationApi>(this, 42))

    /**
     * GenderContentFilterRepositoryImpl (id 43) reads both preference layers,
     * AppSharedPreferenceStore (id 0) and PrefUtils (id 5), and needs no network binding.
     */
    val genderContentFilterRepositoryProvider: Provider<GenderContentFilterRepositoryImpl> = DoubleCheck.provider<GenderContentFilterRepositoryImpl>(SwitchingProvider<GenderContentFilterRepositoryImpl>(this, 43))

    val dynamicConfigApiProvider: Provider<DynamicConfigApi> = DoubleCheck.provider<DynamicConfigApi>(SwitchingProvider<DynamicConfigApi>(this, 45))

    /**
     * This field is declared after its API field (id 45) but numbered before it (id 44). As with
     * many of the pairs below, the repository id comes first while the API field is declared
     * first. Only the id passed to SwitchingProvider decides which branch runs.
     */
    val dynamicConfigRepositoryProvider: Provider<DynamicConfigRepositoryImpl> = DoubleCheck.provider<DynamicConfigRepositoryImpl>(SwitchingProvider<DynamicConfigRepositoryImpl>(this, 44))

    /**
     * NotificationApi (id 47) comes from ApiModule_ProvideNotificationApiFactory. It is a
     * different binding from PushNotificationApi2 (id 23), which uses
     * ApiModule_ProvidePushNotificationApiFactory.
     */
    val notificationApiProvider: Provider<NotificationApi> = DoubleCheck.provider<NotificationApi>(SwitchingProvider<NotificationApi>(this, 47))

    val notificationRepositoryProvider: Provider<NotificationRepositoryImpl> = DoubleCheck.provider<NotificationRepositoryImpl>(SwitchingProvider<NotificationRepositoryImpl>(this, 46))

    /**
     * Ids 48, 54, 56 and 59 build DefaultAppProvider wrappers with no arguments and are still
     * cached. The context-based wrappers made by the create functions are not cached and are built
     * fresh on each use.
     */
    val defaultAppProviderToUserPostProvider: Provider<DefaultAppProviderToUserPost> = DoubleCheck.provider<DefaultAppProviderToUserPost>(SwitchingProvider<DefaultAppProviderToUserPost>(this, 48))

    /**
     * Id 49 builds the billing client from the Application object with a fixed server type and
     * stamps it with the locale current at first request. Because this field caches the client,
     * that locale stays on it for the process lifetime, as far as this code is concerned.
     */
    val lineBillingClientProvider: Provider<LineBillingClient> = DoubleCheck.provider<LineBillingClient>(SwitchingProvider<LineBillingClient>(this, 49))

    val memberApiProvider: Provider<MemberApi> = DoubleCheck.provider<MemberApi>(SwitchingProvider<MemberApi>(this, 51))

    val iineApiProvider: Provider<IineApi> = DoubleCheck.provider<IineApi>(SwitchingProvider<IineApi>(this, 52))

    /**
     * CommentListRepositoryImpl (id 50) combines MemberApi (id 51), IineApi (id 52), BookApi2 and
     * IndiesApi2. MemberApi is also shared with MemberRepositoryImpl (id 141).
     */
    val commentListRepositoryProvider: Provider<CommentListRepositoryImpl> = DoubleCheck.provider<CommentListRepositoryImpl>(SwitchingProvider<CommentListRepositoryImpl>(this, 50))

    /**
     * Id 53 passes the application context to the LocalBroadcastManager module factory, and the
     * result is cached like the other singletons.
     */
    val localBroadcastManagerProvider: Provider<LocalBroadcastManager> = DoubleCheck.provider<LocalBroadcastManager>(SwitchingProvider<LocalBroadcastManager>(this, 53))

    val defaultAppProviderToOriginalProvider: Provider<DefaultAppProviderToOriginal> = DoubleCheck.provider<DefaultAppProviderToOriginal>(SwitchingProvider<DefaultAppProviderToOriginal>(this, 54))

    /**
     * IndiesApi2 (id 39) is shared by IndiesRepositoryImpl (id 55), OpenViewerSchemeRepositoryImpl
     * (id 36), CommentListRepositoryImpl (id 50) and MyPostListRepositoryImpl (id 145).
     */
    val indiesRepositoryProvider: Provider<IndiesRepositoryImpl> = DoubleCheck.provider<IndiesRepositoryImpl>(SwitchingProvider<IndiesRepositoryImpl>(this, 55))

    val defaultAppProviderToProductDetailProvider: Provider<DefaultAppProviderToProductDetail> = DoubleCheck.provider<DefaultAppProviderToProductDetail>(SwitchingProvider<DefaultAppProviderToProductDetail>(this, 56))

    val rankingApiProvider: Provider<RankingApi> = DoubleCheck.provider<RankingApi>(SwitchingProvider<RankingApi>(this, 58))

    /**
     * RankingApi (id 58) is one instance shared by RankingListRepositoryImpl (id 57) and
     * RankingTabRepositoryImpl (id 161).
     */
    val rankingListRepositoryProvider: Provider<RankingListRepositoryImpl> = DoubleCheck.provider<RankingListRepositoryImpl>(SwitchingProvider<RankingListRepositoryImpl>(this, 57))

    val defaultAppProviderToSearchProvider: Provider<DefaultAppProviderToSearch> = DoubleCheck.provider<DefaultAppProviderToSearch>(SwitchingProvider<DefaultAppProviderToSearch>(this, 59))

    /**
     * BookmarkRepositoryImpl (id 60) is built only from the two reading DAOs. It needs no network
     * binding, so requesting it never builds the HTTP chain.
     */
    val bookmarkRepositoryProvider: Provider<BookmarkRepositoryImpl> = DoubleCheck.provider<BookmarkRepositoryImpl>(SwitchingProvider<BookmarkRepositoryImpl>(this, 60))

    val addToBookshelfRepositoryProvider: Provider<AddToBookshelfRepositoryImpl> = DoubleCheck.provider<AddToBookshelfRepositoryImpl>(SwitchingProvider<AddToBookshelfRepositoryImpl>(this, 61))

    val lineNoticeRepositoryProvider: Provider<LineNoticeRepositoryImpl> = DoubleCheck.provider<LineNoticeRepositoryImpl>(SwitchingProvider<LineNoticeRepositoryImpl>(this, 62))

    /**
     * SearchApi (id 64) feeds five repositories: ids 63, 123, 169, 170 and 171. Id 123 also takes
     * SearchTagApi (id 124).
     */
    val searchApiProvider: Provider<SearchApi> = DoubleCheck.provider<SearchApi>(SwitchingProvider<SearchApi>(this, 64))

    val searchProductListRepositoryProvider: Provider<SearchProductListRepositoryImpl> = DoubleCheck.provider<SearchProductListRepositoryImpl>(SwitchingProvider<SearchProductListRepositoryImpl>(this, 63))

    val coinApiProvider: Provider<CoinApi> = DoubleCheck.provider<CoinApi>(SwitchingProvider<CoinApi>(this, 66))

    val bonusCoinRepositoryProvider: Provider<BonusCoinRepositoryImpl> = DoubleCheck.provider<BonusCoinRepositoryImpl>(SwitchingProvider<BonusCoinRepositoryImpl>(this, 65))

    /**
     * Id 67 passes the application context to NotificationManagerModule's factory, and the result
     * is cached once.
     */
    val notificationManagerCompatProvider: Provider<NotificationManagerCompat> = DoubleCheck.provider<NotificationManagerCompat>(SwitchingProvider<NotificationManagerCompat>(this, 67))

    /**
     * GarriFenApi2 (id 69) is read by ids 68, 80, 104, 121, 155, 186 and 187, all sharing one
     * instance.
     */
    val garriFenApi2Provider: Provider<GarriFenApi2> = DoubleCheck.provider<GarriFenApi2>(SwitchingProvider<GarriFenApi2>(this, 69))

    val garriFenRepository2Provider: Provider<GarriFenRepository2Impl> = DoubleCheck.provider<GarriFenRepository2Impl>(SwitchingProvider<GarriFenRepository2Impl>(this, 68))

    /**
     * BookGarriFenRepositoryImpl (id 70) is built from BookApi2 alone and takes neither
     * GarriFenApi nor GarriFenApi2.
     */
    val bookGarriFenRepositoryProvider: Provider<BookGarriFenRepositoryImpl> = DoubleCheck.provider<BookGarriFenRepositoryImpl>(SwitchingProvider<BookGarriFenRepositoryImpl>(this, 70))

    val promotionCalculationApiProvider: Provider<PromotionCalculationApi> = DoubleCheck.provider<PromotionCalculationApi>(SwitchingProvider<PromotionCalculationApi>(this, 72))

    val promotionCalculationRepository2Provider: Provider<PromotionCalculationRepository2Impl> = DoubleCheck.provider<PromotionCalculationRepository2Impl>(SwitchingProvider<PromotionCalculationRepository2Impl>(this, 71))

    val reviewApiProvider: Provider<ReviewApi> = DoubleCheck.provider<ReviewApi>(SwitchingProvider<ReviewApi>(this, 73))

    /**
     * ReviewApi (id 73) is shared between ReviewRepositoryImpl (id 74) and
     * createBookDetailRepository. Id 74 also takes BookApi2 and IineApi. Here the API id comes
     * before the repository id, unlike most pairs.
     */
    val reviewRepositoryProvider: Provider<ReviewRepositoryImpl> = DoubleCheck.provider<ReviewRepositoryImpl>(SwitchingProvider<ReviewRepositoryImpl>(this, 74))

    val wishListApi2Provider: Provider<WishListApi2> = DoubleCheck.provider<WishListApi2>(SwitchingProvider<WishListApi2>(this, 76))

    val wishListRepositoryProvider: Provider<WishListRepositoryImpl> = DoubleCheck.provider<WishListRepositoryImpl>(SwitchingProvider<WishListRepositoryImpl>(this, 75))

    /**
     * DownloadWorkerUtilByInject (id 77) is built from the application context and cached.
     */
    val downloadWorkerUtilProvider: Provider<DownloadWorkerUtilByInject> = DoubleCheck.provider<DownloadWorkerUtilByInject>(SwitchingProvider<DownloadWorkerUtilByInject>(this, 77))

    /**
     * BookDownloadEditRepositoryImpl (id 78) works only on local state: PrefUtils and three Realm
     * DAOs (bookshelf, DRM and delivery metadata).
     */
    val bookDownloadEditRepositoryProvider: Provider<BookDownloadEditRepositoryImpl> = DoubleCheck.provider<BookDownloadEditRepositoryImpl>(SwitchingProvider<BookDownloadEditRepositoryImpl>(this, 78))

    val bookPurchaseHistoryRepository2Provider: Provider<BookPurchaseHistoryRepository2Impl> = DoubleCheck.provider<BookPurchaseHistoryRepository2Impl>(SwitchingProvider<BookPurchaseHistoryRepository2Impl>(this, 79))

    /**
     * BookPurchaseRepositoryImpl (id 80) takes BookApi2, CoinApi, GarriFenApi2, the bookshelf DAO
     * and PrefUtils. The two API objects are the same instances used by ids 68 and 93.
     */
    val bookPurchaseRepositoryProvider: Provider<BookPurchaseRepositoryImpl> = DoubleCheck.provider<BookPurchaseRepositoryImpl>(SwitchingProvider<BookPurchaseRepositoryImpl>(this, 80))

    val storeApiProvider: Provider<StoreApi> = DoubleCheck.provider<StoreApi>(SwitchingProvider<StoreApi>(this, 82))

    val storeRepositoryProvider: Provider<StoreRepositoryImpl> = DoubleCheck.provider<StoreRepositoryImpl>(SwitchingProvider<StoreRepositoryImpl>(this, 81))

    val recommendApi2Provider: Provider<RecommendApi2> = DoubleCheck.provider<RecommendApi2>(SwitchingProvider<RecommendApi2>(this, 84))

    val recommendRepositoryProvider: Provider<RecommendRepositoryImpl> = DoubleCheck.provider<RecommendRepositoryImpl>(SwitchingProvider<RecommendRepositoryImpl>(this, 83))

    val lineApiProvider: Provider<LineApi> = DoubleCheck.provider<LineApi>(SwitchingProvider<LineApi>(this, 86))

    val lineApi2Provider: Provider<LineApi2> = DoubleCheck.provider<LineApi2>(SwitchingProvider<LineApi2>(this, 87))

    val myMenuApi2Provider: Provider<MyMenuApi2> = DoubleCheck.provider<MyMenuApi2>(SwitchingProvider<MyMenuApi2>(this, 88))

    /**
     * LineRepositoryImpl (id 85) takes LineApi (id 86), LineApi2 (id 87) and MyMenuApi2 (id 88).
     * MyMenuApi2 is shared with MyMenuRepositoryImpl (id 144).
     */
    val lineRepositoryProvider: Provider<LineRepositoryImpl> = DoubleCheck.provider<LineRepositoryImpl>(SwitchingProvider<LineRepositoryImpl>(this, 85))

    /**
     * NextRemindApi2 (id 89) has no repository branch in SwitchingProvider. It is read only by
     * createBookViewerRepository, which pairs it with PeriodicApi2.
     */
    val nextRemindApi2Provider: Provider<NextRemindApi2> = DoubleCheck.provider<NextRemindApi2>(SwitchingProvider<NextRemindApi2>(this, 89))

    /**
     * BookshelfBackupRepositoryImpl (id 90) takes the backup API, PrefUtils, the bookshelf DAO and
     * the application context.
     */
    val bookshelfBackupRepositoryProvider: Provider<BookshelfBackupRepositoryImpl> = DoubleCheck.provider<BookshelfBackupRepositoryImpl>(SwitchingProvider<BookshelfBackupRepositoryImpl>(this, 90))

    val chargeBoostItemApiProvider: Provider<ChargeBoostItemApi> = DoubleCheck.provider<ChargeBoostItemApi>(SwitchingProvider<ChargeBoostItemApi>(this, 92))

    val chargeBoostItemRepositoryProvider: Provider<ChargeBoostItemRepositoryImpl> = DoubleCheck.provider<ChargeBoostItemRepositoryImpl>(SwitchingProvider<ChargeBoostItemRepositoryImpl>(this, 91))

    val coinHistoryRepository2Provider: Provider<CoinHistoryRepository2Impl> = DoubleCheck.provider<CoinHistoryRepository2Impl>(SwitchingProvider<CoinHistoryRepository2Impl>(this, 93))

    val billingApiProvider: Provider<BillingApi> = DoubleCheck.provider<BillingApi>(SwitchingProvider<BillingApi>(this, 95))

    val billingApi2Provider: Provider<BillingApi2> = DoubleCheck.provider<BillingApi2>(SwitchingProvider<BillingApi2>(this, 96))

    /**
     * BillingRepositoryImpl (id 94) takes both BillingApi (id 95) and BillingApi2 (id 96) plus the
     * application context. These are two separate bindings built by different ApiModule factories.
     */
    val billingRepositoryProvider: Provider<BillingRepositoryImpl> = DoubleCheck.provider<BillingRepositoryImpl>(SwitchingProvider<BillingRepositoryImpl>(this, 94))

    val customTagApiProvider: Provider<CustomTagApi> = DoubleCheck.provider<CustomTagApi>(SwitchingProvider<CustomTagApi>(this, 98))

    val customTagListRepositoryProvider: Provider<CustomTagListRepositoryImpl> = DoubleCheck.provider<CustomTagListRepositoryImpl>(SwitchingProvider<CustomTagListRepositoryImpl>(this, 97))

    val loginApi2Provider: Provider<LoginApi2> = DoubleCheck.provider<LoginApi2>(SwitchingProvider<LoginApi2>(this, 100))

    val logoutApi2Provider: Provider<LogoutApi2> = DoubleCheck.provider<LogoutApi2>(SwitchingProvider<LogoutApi2>(this, 101))

    /**
     * ProgressiveRealmDao (id 102) and NotificationPopupRealmDao (id 103) take no arguments.
     * NotificationPopupRealmDao is also shared with IntegratedProductRepositoryImpl (id 121).
     */
    val progressiveRealmDaoProvider: Provider<ProgressiveRealmDao> = DoubleCheck.provider<ProgressiveRealmDao>(SwitchingProvider<ProgressiveRealmDao>(this, 102))

    val notificationPopupRealmDaoProvider: Provider<NotificationPopupRealmDao> = DoubleCheck.provider<NotificationPopupRealmDao>(SwitchingProvider<NotificationPopupRealmDao>(this, 103))

    /**
     * LoginManageRepositoryImpl (id 99) takes thirteen arguments. These are the login and logout
     * APIs, all seven Realm DAO bindings of this component, PrefUtils, AppSharedPreferenceStore, a
     * fresh DefaultAppProviderToRepository and the context. Its first get() therefore builds every
     * DAO binding not yet cached.
     */
    val loginManageRepositoryProvider: Provider<LoginManageRepositoryImpl> = DoubleCheck.provider<LoginManageRepositoryImpl>(SwitchingProvider<LoginManageRepositoryImpl>(this, 99))

    /**
     * TagApi2 (id 105) is read by ids 104, 118, 186 and 187.
     */
    val tagApi2Provider: Provider<TagApi2> = DoubleCheck.provider<TagApi2>(SwitchingProvider<TagApi2>(this, 105))

    val freeBookRecommendListRepositoryProvider: Provider<FreeBookRecommendListRepositoryImpl> = DoubleCheck.provider<FreeBookRecommendListRepositoryImpl>(SwitchingProvider<FreeBookRecommendListRepositoryImpl>(this, 104))

    val hiddenRecommendListRepositoryProvider: Provider<HiddenRecommendListRepositoryImpl> = DoubleCheck.provider<HiddenRecommendListRepositoryImpl>(SwitchingProvider<HiddenRecommendListRepositoryImpl>(this, 106))

    /**
     * HomeRecommendApi (id 108) is shared by HomeRecommendRepository2Impl (id 107),
     * HomeRecommendRepositoryImpl (id 115) and HomeRecommendMoreZeroPassRepository2Impl (id 191).
     */
    val homeRecommendApiProvider: Provider<HomeRecommendApi> = DoubleCheck.provider<HomeRecommendApi>(SwitchingProvider<HomeRecommendApi>(this, 108))

    /**
     * SubscriptionApi2 (id 109) is built by ApiModule_ProvideSubscriptionFactory, while
     * SubscriptionApi (id 116) uses ApiModule_ProvideSubscriptionApiFactory. Ids 107 and 121 take
     * SubscriptionApi2, and id 115 takes SubscriptionApi.
     */
    val subscriptionApi2Provider: Provider<SubscriptionApi2> = DoubleCheck.provider<SubscriptionApi2>(SwitchingProvider<SubscriptionApi2>(this, 109))

    val couponApiProvider: Provider<CouponApi> = DoubleCheck.provider<CouponApi>(SwitchingProvider<CouponApi>(this, 110))

    /**
     * Id 107 combines AppSharedPreferenceStore, HomeRecommendApi, SubscriptionApi2, CouponApi (id
     * 110) and a fresh DefaultAppProviderToRepository.
     */
    val homeRecommendRepository2Provider: Provider<HomeRecommendRepository2Impl> = DoubleCheck.provider<HomeRecommendRepository2Impl>(SwitchingProvider<HomeRecommendRepository2Impl>(this, 107))

    val dailyBonusApiProvider: Provider<DailyBonusApi> = DoubleCheck.provider<DailyBonusApi>(SwitchingProvider<DailyBonusApi>(this, 112))

    val dailyBonusRepositoryProvider: Provider<DailyBonusRepositoryImpl> = DoubleCheck.provider<DailyBonusRepositoryImpl>(SwitchingProvider<DailyBonusRepositoryImpl>(this, 111))

    val bootPerformanceApiProvider: Provider<BootPerformanceApi> = DoubleCheck.provider<BootPerformanceApi>(SwitchingProvider<BootPerformanceApi>(this, 114))

    val bootPerformanceRepositoryProvider: Provider<BootPerformanceRepositoryImpl> = DoubleCheck.provider<BootPerformanceRepositoryImpl>(SwitchingProvider<BootPerformanceRepositoryImpl>(this, 113))

    val subscriptionApiProvider: Provider<SubscriptionApi> = DoubleCheck.provider<SubscriptionApi>(SwitchingProvider<SubscriptionApi>(this, 116))

    val questApiProvider: Provider<QuestApi> = DoubleCheck.provider<QuestApi>(SwitchingProvider<QuestApi>(this, 117))

    /**
     * HomeRecommendRepositoryImpl (id 115) is a separate binding from
     * HomeRecommendRepository2Impl. It takes HomeRecommendApi, SubscriptionApi, QuestApi (id 117)
     * and the CouponApi instance also used by id 107.
     */
    val homeRecommendRepositoryImplProvider: Provider<HomeRecommendRepositoryImpl> = DoubleCheck.provider<HomeRecommendRepositoryImpl>(SwitchingProvider<HomeRecommendRepositoryImpl>(this, 115))

    val tagItemOldRepositoryProvider: Provider<TagItemOldRepositoryImpl> = DoubleCheck.provider<TagItemOldRepositoryImpl>(SwitchingProvider<TagItemOldRepositoryImpl>(this, 118))

    /**
     * GenreApi (id 120) is shared by IndiesRankingRepositoryImp (id 119) and
     * StoreRankingRepositoryImpl (id 185).
     */
    val genreApiProvider: Provider<GenreApi> = DoubleCheck.provider<GenreApi>(SwitchingProvider<GenreApi>(this, 120))

    val indiesRankingRepositoryProvider: Provider<IndiesRankingRepositoryImp> = DoubleCheck.provider<IndiesRankingRepositoryImp>(SwitchingProvider<IndiesRankingRepositoryImp>(this, 119))

    /**
     * IntegratedProductApi2 (id 122) is read by ids 121, 155 and 159.
     */
    val integratedProductApi2Provider: Provider<IntegratedProductApi2> = DoubleCheck.provider<IntegratedProductApi2>(SwitchingProvider<IntegratedProductApi2>(this, 122))

    /**
     * IntegratedProductRepositoryImpl (id 121) has seven dependencies spread over five API
     * families plus NotificationPopupRealmDao. Its first get() can therefore build a large part of
     * the API layer.
     */
    val integratedProductRepositoryProvider: Provider<IntegratedProductRepositoryImpl> = DoubleCheck.provider<IntegratedProductRepositoryImpl>(SwitchingProvider<IntegratedProductRepositoryImpl>(this, 121))

    val searchTagApiProvider: Provider<SearchTagApi> = DoubleCheck.provider<SearchTagApi>(SwitchingProvider<SearchTagApi>(this, 124))

    val searchTagRepositoryProvider: Provider<SearchTagRepositoryImpl> = DoubleCheck.provider<SearchTagRepositoryImpl>(SwitchingProvider<SearchTagRepositoryImpl>(this, 123))

    /**
     * BootstrapRepositoryImpl (id 125) takes BootstrapApi (id 40), PrefUtils and a fresh
     * DefaultAppProviderToRepository.
     */
    val bootstrapRepositoryProvider: Provider<BootstrapRepositoryImpl> = DoubleCheck.provider<BootstrapRepositoryImpl>(SwitchingProvider<BootstrapRepositoryImpl>(this, 125))

    val giftTicketApiProvider: Provider<GiftTicketApi> = DoubleCheck.provider<GiftTicketApi>(SwitchingProvider<GiftTicketApi>(this, 127))

    val giftTicketRepositoryProvider: Provider<GiftTicketRepositoryImpl> = DoubleCheck.provider<GiftTicketRepositoryImpl>(SwitchingProvider<GiftTicketRepositoryImpl>(this, 126))

    val analyticsApi2Provider: Provider<AnalyticsApi2> = DoubleCheck.provider<AnalyticsApi2>(SwitchingProvider<AnalyticsApi2>(this, 129))

    /**
     * AnalyticsRepositoryImpl (id 128) takes AnalyticsApi2 (id 129), the bookshelf DAO and
     * PrefUtils. It uses the main Retrofit and not the separate analytics client from id 32.
     */
    val analyticsRepositoryProvider: Provider<AnalyticsRepositoryImpl> = DoubleCheck.provider<AnalyticsRepositoryImpl>(SwitchingProvider<AnalyticsRepositoryImpl>(this, 128))

    val viewerCloseApiProvider: Provider<ViewerCloseApi> = DoubleCheck.provider<ViewerCloseApi>(SwitchingProvider<ViewerCloseApi>(this, 131))

    val viewerCloseRepositoryProvider: Provider<ViewerCloseRepositoryImpl> = DoubleCheck.provider<ViewerCloseRepositoryImpl>(SwitchingProvider<ViewerCloseRepositoryImpl>(this, 130))

    /**
     * IineApi2 (id 133) is a separate binding from IineApi (id 52). Id 132 takes IineApi2, while
     * ids 50 and 74 take IineApi.
     */
    val iineApi2Provider: Provider<IineApi2> = DoubleCheck.provider<IineApi2>(SwitchingProvider<IineApi2>(this, 133))

    val iineRepositoryProvider: Provider<IineRepositoryImpl> = DoubleCheck.provider<IineRepositoryImpl>(SwitchingProvider<IineRepositoryImpl>(this, 132))

    /**
     * RecommendPopupV1Api (id 135) is produced by ApiModule_ProvideNewRecommendPopupApiFactory.
     */
    val recommendPopupV1ApiProvider: Provider<RecommendPopupV1Api> = DoubleCheck.provider<RecommendPopupV1Api>(SwitchingProvider<RecommendPopupV1Api>(this, 135))

    val recommendPopupRepositoryProvider: Provider<RecommendPopupRepositoryImpl> = DoubleCheck.provider<RecommendPopupRepositoryImpl>(SwitchingProvider<RecommendPopupRepositoryImpl>(this, 134))

    val coinRepositoryProvider: Provider<CoinRepositoryImpl> = DoubleCheck.provider<CoinRepositoryImpl>(SwitchingProvider<CoinRepositoryImpl>(this, 136))

    /**
     * CommentUserReportApi2 (id 138) is shared by CommentRepositoryImpl (id 137) and
     * MyPostListRepositoryImpl (id 145). CommentUserReportApi (id 189) is a separate binding used
     * by id 188.
     */
    val commentUserReportApi2Provider: Provider<CommentUserReportApi2> = DoubleCheck.provider<CommentUserReportApi2>(SwitchingProvider<CommentUserReportApi2>(this, 138))

    val commentRepositoryProvider: Provider<CommentRepositoryImpl> = DoubleCheck.provider<CommentRepositoryImpl>(SwitchingProvider<CommentRepositoryImpl>(this, 137))

    val presentApi2Provider: Provider<PresentApi2> = DoubleCheck.provider<PresentApi2>(SwitchingProvider<PresentApi2>(this, 140))

    val presentRepositoryProvider: Provider<PresentRepositoryImpl> = DoubleCheck.provider<PresentRepositoryImpl>(SwitchingProvider<PresentRepositoryImpl>(this, 139))

    val memberRepositoryProvider: Provider<MemberRepositoryImpl> = DoubleCheck.provider<MemberRepositoryImpl>(SwitchingProvider<MemberRepositoryImpl>(this, 141))

    val gachaApiProvider: Provider<GachaApi> = DoubleCheck.provider<GachaApi>(SwitchingProvider<GachaApi>(this, 143))

    val gachaRepositoryProvider: Provider<GachaRepositoryImpl> = DoubleCheck.provider<GachaRepositoryImpl>(SwitchingProvider<GachaRepositoryImpl>(this, 142))

    val myMenuRepositoryProvider: Provider<MyMenuRepositoryImpl> = DoubleCheck.provider<MyMenuRepositoryImpl>(SwitchingProvider<MyMenuRepositoryImpl>(this, 144))

    val myPostListRepositoryProvider: Provider<MyPostListRepositoryImpl> = DoubleCheck.provider<MyPostListRepositoryImpl>(SwitchingProvider<MyPostListRepositoryImpl>(this, 145))

    val noticeApiProvider: Provider<NoticeApi> = DoubleCheck.provider<NoticeApi>(SwitchingProvider<NoticeApi>(this, 147))

    val noticeRepositoryProvider: Provider<NoticeRepositoryImpl> = DoubleCheck.provider<NoticeRepositoryImpl>(SwitchingProvider<NoticeRepositoryImpl>(this, 146))

    /**
     * OSSLibraryRepositoryImpl (id 148) takes only a fresh DefaultAppProviderToRepository. It
     * needs no API or DAO binding.
     */
    val ossLibraryRepositoryProvider: Provider<OSSLibraryRepositoryImpl> = DoubleCheck.provider<OSSLibraryRepositoryImpl>(SwitchingProvider<OSSLibraryRepositoryImpl>(this, 148))

    val periodicGarriFenRepositoryProvider: Provider<PeriodicGarriFenRepositoryImpl> = DoubleCheck.provider<PeriodicGarriFenRepositoryImpl>(SwitchingProvider<PeriodicGarriFenRepositoryImpl>(this, 149))

    val garriFenApiProvider: Provider<GarriFenApi> = DoubleCheck.provider<GarriFenApi>(SwitchingProvider<GarriFenApi>(this, 151))

    val periodicPurchaseRepositoryProvider: Provider<PeriodicPurchaseRepositoryImpl> = DoubleCheck.provider<PeriodicPurchaseRepositoryImpl>(SwitchingProvider<PeriodicPurchaseRepositoryImpl>(this, 150))

    /**
     * ZeroPassApi (id 153) feeds ZeroPassRepositoryImpl (id 152). Id 191 takes HomeRecommendApi
     * instead of this binding.
     */
    val zeroPassApiProvider: Provider<ZeroPassApi> = DoubleCheck.provider<ZeroPassApi>(SwitchingProvider<ZeroPassApi>(this, 153))

    val zeroPassRepositoryProvider: Provider<ZeroPassRepositoryImpl> = DoubleCheck.provider<ZeroPassRepositoryImpl>(SwitchingProvider<ZeroPassRepositoryImpl>(this, 152))

    val periodicRepositoryProvider: Provider<PeriodicRepositoryImpl> = DoubleCheck.provider<PeriodicRepositoryImpl>(SwitchingProvider<PeriodicRepositoryImpl>(this, 154))

    /**
     * ProductDetailBookListRepositoryImpl (id 155) takes four API bindings, the bookshelf DAO and
     * PrefUtils.
     */
    val productDetailBookListRepositoryProvider: Provider<ProductDetailBookListRepositoryImpl> = DoubleCheck.provider<ProductDetailBookListRepositoryImpl>(SwitchingProvider<ProductDetailBookListRepositoryImpl>(this, 155))

    /**
     * Separate Retrofit (id 158) built on the general client from id 8 rather than on the root
     * client. In this component only ProfileImageApi (id 157) is built from it.
     */
    val profileImageRetrofitProvider: Provider<Retrofit> = DoubleCheck.provider<Retrofit>(SwitchingProvider<Retrofit>(this, 158))

    val profileImageApiProvider: Provider<ProfileImageApi> = DoubleCheck.provider<ProfileImageApi>(SwitchingProvider<ProfileImageApi>(this, 157))

    /**
     * ProfileImageRepositoryImpl (id 156) takes ProfileImageApi, the shared DownloaderImpl and the
     * context. Its first get() builds both the id 158 Retrofit chain and the download chain.
     */
    val profileImageRepositoryProvider: Provider<ProfileImageRepositoryImpl> = DoubleCheck.provider<ProfileImageRepositoryImpl>(SwitchingProvider<ProfileImageRepositoryImpl>(this, 156))

    val productStatusApiProvider: Provider<ProductStatusApi> = DoubleCheck.provider<ProductStatusApi>(SwitchingProvider<ProductStatusApi>(this, 160))

    /**
     * PurchasedBookshelfRepositoryImpl (id 159) takes seven dependencies, including
     * ProductStatusApi (id 160), which no other branch reads.
     */
    val purchasedBookshelfRepositoryProvider: Provider<PurchasedBookshelfRepositoryImpl> = DoubleCheck.provider<PurchasedBookshelfRepositoryImpl>(SwitchingProvider<PurchasedBookshelfRepositoryImpl>(this, 159))

    val rankingTabRepositoryProvider: Provider<RankingTabRepositoryImpl> = DoubleCheck.provider<RankingTabRepositoryImpl>(SwitchingProvider<RankingTabRepositoryImpl>(this, 161))

    val readHistoryApi2Provider: Provider<ReadHistoryApi2> = DoubleCheck.provider<ReadHistoryApi2>(SwitchingProvider<ReadHistoryApi2>(this, 163))

    /**
     * ReadHistoryRepositoryImpl (id 162) and SubscriptionsRepositoryImpl (id 164) each take one
     * API from the api.bookshelf package, ids 163 and 165.
     */
    val readHistoryRepositoryProvider: Provider<ReadHistoryRepositoryImpl> = DoubleCheck.provider<ReadHistoryRepositoryImpl>(SwitchingProvider<ReadHistoryRepositoryImpl>(this, 162))

    val subscriptionsApi2Provider: Provider<SubscriptionsApi2> = DoubleCheck.provider<SubscriptionsApi2>(SwitchingProvider<SubscriptionsApi2>(this, 165))

    val subscriptionsRepositoryProvider: Provider<SubscriptionsRepositoryImpl> = DoubleCheck.provider<SubscriptionsRepositoryImpl>(SwitchingProvider<SubscriptionsRepositoryImpl>(this, 164))

    val moreListApiProvider: Provider<MoreListApi> = DoubleCheck.provider<MoreListApi>(SwitchingProvider<MoreListApi>(this, 167))

    val moreListRepository2Provider: Provider<MoreListRepository2Impl> = DoubleCheck.provider<MoreListRepository2Impl>(SwitchingProvider<MoreListRepository2Impl>(this, 166))

    /**
     * SearchHistoryRepositoryImpl (id 168) uses only PrefUtils. Ids 169 to 171 share SearchApi,
     * and id 171 also reads AppSharedPreferenceStore.
     */
    val searchHistoryRepositoryProvider: Provider<SearchHistoryRepositoryImpl> = DoubleCheck.provider<SearchHistoryRepositoryImpl>(SwitchingProvider<SearchHistoryRepositoryImpl>(this, 168))

    val searchSuggestRepositoryProvider: Provider<SearchSuggestRepositoryImpl> = DoubleCheck.provider<SearchSuggestRepositoryImpl>(SwitchingProvider<SearchSuggestRepositoryImpl>(this, 169))

    val searchHomeRepositoryProvider: Provider<SearchHomeRepositoryImpl> = DoubleCheck.provider<SearchHomeRepositoryImpl>(SwitchingProvider<SearchHomeRepositoryImpl>(this, 170))

    val searchRankingRepositoryProvider: Provider<SearchRankingRepositoryImpl> = DoubleCheck.provider<SearchRankingRepositoryImpl>(SwitchingProvider<SearchRankingRepositoryImpl>(this, 171))

    val searchProductApiProvider: Provider<SearchProductApi> = DoubleCheck.provider<SearchProductApi>(SwitchingProvider<SearchProductApi>(this, 173))

    val searchProductRepositoryProvider: Provider<SearchProductRepositoryImpl> = DoubleCheck.provider<SearchProductRepositoryImpl>(SwitchingProvider<SearchProductRepositoryImpl>(this, 172))

    val seriesApiProvider: Provider<SeriesApi> = DoubleCheck.provider<SeriesApi>(SwitchingProvider<SeriesApi>(this, 175))

    val seriesProductListRepositoryProvider: Provider<SeriesProductListRepositoryImpl> = DoubleCheck.provider<SeriesProductListRepositoryImpl>(SwitchingProvider<SeriesProductListRepositoryImpl>(this, 174))

    /**
     * MissionStickerApi (id 177) is shared by StickerBookListRepositoryImpl (id 176) and
     * StickerHistoryRepositoryImpl (id 182). MissionStickerApi2 (id 184) feeds only
     * MissionStickerRepositoryImpl (id 183).
     */
    val missionStickerApiProvider: Provider<MissionStickerApi> = DoubleCheck.provider<MissionStickerApi>(SwitchingProvider<MissionStickerApi>(this, 177))

    val stickerBookListRepositoryProvider: Provider<StickerBookListRepositoryImpl> = DoubleCheck.provider<StickerBookListRepositoryImpl>(SwitchingProvider<StickerBookListRepositoryImpl>(this, 176))

    val shareContentApiProvider: Provider<ShareContentApi> = DoubleCheck.provider<ShareContentApi>(SwitchingProvider<ShareContentApi>(this, 179))

    val shareContentRepositoryProvider: Provider<ShareContentRepositoryImpl> = DoubleCheck.provider<ShareContentRepositoryImpl>(SwitchingProvider<ShareContentRepositoryImpl>(this, 178))

    val timeShorteningApiProvider: Provider<TimeShorteningApi> = DoubleCheck.provider<TimeShorteningApi>(SwitchingProvider<TimeShorteningApi>(this, 181))

    /**
     * ShortenChargeRepository2Impl (id 180) is built from TimeShorteningApi (id 181).
     */
    val shortenChargeRepository2Provider: Provider<ShortenChargeRepository2Impl> = DoubleCheck.provider<ShortenChargeRepository2Impl>(SwitchingProvider<ShortenChargeRepository2Impl>(this, 180))

    val stickerHistoryRepositoryProvider: Provider<StickerHistoryRepositoryImpl> = DoubleCheck.provider<StickerHistoryRepositoryImpl>(SwitchingProvider<StickerHistoryRepositoryImpl>(this, 182))

    val missionStickerApi2Provider: Provider<MissionStickerApi2> = DoubleCheck.provider<MissionStickerApi2>(SwitchingProvider<MissionStickerApi2>(this, 184))

    val missionStickerRepositoryProvider: Provider<MissionStickerRepositoryImpl> = DoubleCheck.provider<MissionStickerRepositoryImpl>(SwitchingProvider<MissionStickerRepositoryImpl>(this, 183))

    val storeRankingRepositoryProvider: Provider<StoreRankingRepositoryImpl> = DoubleCheck.provider<StoreRankingRepositoryImpl>(SwitchingProvider<StoreRankingRepositoryImpl>(this, 185))

    val storeTagItemRepositoryProvider: Provider<StoreTagItemRepositoryImpl> = DoubleCheck.provider<StoreTagItemRepositoryImpl>(SwitchingProvider<StoreTagItemRepositoryImpl>(this, 186))

    val bookListTagItemRepositoryProvider: Provider<BookListTagItemRepositoryImpl> = DoubleCheck.provider<BookListTagItemRepositoryImpl>(SwitchingProvider<BookListTagItemRepositoryImpl>(this, 187))

    val commentUserReportApiProvider: Provider<CommentUserReportApi> = DoubleCheck.provider<CommentUserReportApi>(SwitchingProvider<CommentUserReportApi>(this, 189))

    val indiesUserReportApiProvider: Provider<IndiesUserReportApi> = DoubleCheck.provider<IndiesUserReportApi>(SwitchingProvider<IndiesUserReportApi>(this, 190))

    /**
     * UserReportRepositoryImpl (id 188) combines CommentUserReportApi (id 189) and
     * IndiesUserReportApi (id 190).
     */
    val userReportRepositoryProvider: Provider<UserReportRepositoryImpl> = DoubleCheck.provider<UserReportRepositoryImpl>(SwitchingProvider<UserReportRepositoryImpl>(this, 188))

    /**
     * Id 191 is the highest id in use. A new binding below 200 goes into the second when block.
     * One at 200 or above needs a new block, or get() throws AssertionError.
     */
    val homeRecommendMoreZeroPassRepository2Provider: Provider<HomeRecommendMoreZeroPassRepository2Impl> = DoubleCheck.provider<HomeRecommendMoreZeroPassRepository2Impl>(SwitchingProvider<HomeRecommendMoreZeroPassRepository2Impl>(this, 191))

    /**
     * Field injection for the application object. Each call assigns cached singletons where a
     * field exists, but builds a new DefaultAppProviderToUiCore, a new HiltWorkerFactory and a new
     * AppWorkerFactory.
     */
    override fun injectLineManga(manga: LineManga) {
        // Builds AppSharedPreferenceStoreImpl (id 0) on first call, otherwise returns the cached
        // one.
        manga.appSharedPreferenceStore = appSharedPreferenceStoreProvider.`get`()
        // The created provider is not used.
        createApiProvider()
        // A new DefaultAppProviderToUiCore wrapping the context and the cached root client.
        // Repeated injection gives different wrapper objects that share that client.
        manga.defaultAppProviderToUiCore = createUiCoreProvider()
        // Maps each worker's class name to its assisted-factory provider, so WorkManager can look
        // up the factory by the class name it is asked to create. The providers go into the map,
        // not factories, so nothing is built until a worker runs. ImmutableMap.of throws
        // IllegalArgumentException on a duplicate key, so each worker class may appear once.
        val hiltWorkerFactory: HiltWorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(ImmutableMap.of(DownloadWorker::class.java.name, downloadWorkerFactoryProvider, FcmTokenRegisterWorker::class.java.name, fcmTokenRegisterWorkerFactoryProvider, NotifyWorker::class.java.name, notifyWorkerFactoryProvider, SplashMovieDownloadWorker::class.java.name, splashMovieDownloadWorkerFactoryProvider))
        val appWorkerFactory = AppWorkerFactory()
        // The Hilt factory is registered before LogWorkerFactory. Any ordering effect comes from
        // AppWorkerFactory, which only receives the two factories here.
        appWorkerFactory.addFactory(hiltWorkerFactory)
        appWorkerFactory.addFactory(LogWorkerFactory())
        manga.workerFactory = appWorkerFactory
        // Building LegacyApi (id 27) on first call triggers the main Retrofit chain and both EPUB
        // chains.
        manga.legacyApi = legacyApiProvider.`get`()
        manga.prefUtils = prefUtilsProvider.`get`()
        // Assigns the analytics client from id 32, which has no other consumer in this component.
        manga.webtoonAnalyticsOkHttpClient = webtoonAnalyticsOkHttpProvider.`get`()
    }

    /**
     * Exposes the cached bookshelf DAO (id 10). Callers get the same instance that repositories
     * built here receive.
     */
    override fun getBookShelfRealmDao(): BookShelfRealmDao {
        return bookShelfRealmDaoProvider.`get`()
    }

    /**
     * Unlike most accessors here, this returns a new DefaultAppProviderToUiCore on each call. The
     * root OkHttpClient inside it is still the one cached instance.
     */
    override fun getDefaultAppProviderToUiCore(): DefaultAppProviderToUiCore {
        return createUiCoreProvider()
    }

    /**
     * Always returns an empty immutable set, so no Boolean value is ever supplied for this
     * setting.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return ImmutableSet.of()
    }

    /**
     * Returns the cached PrefUtils from id 5, the same instance passed to every repository that
     * takes PrefUtils.
     */
    override fun getPrefUtils(): PrefUtils {
        return prefUtilsProvider.`get`()
    }

    /**
     * Each read goes through the DoubleCheck cache, so repeated reads return the same root
     * OkHttpClient.
     */
    override val root: OkHttpClient
        get() = rootOkHttpClientProvider.`get`()

    /**
     * Each call creates a new builder that holds this singleton component.
     */
    public override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
        return ActivityRetainedCBuilder(singletonCImpl)
    }

    /**
     * Builds a new DefaultAppProviderToApi on every call from a null-checked application context.
     * Ids 1, 7, 8, 12, 28 to 32 and 158 call it, but because those bindings are cached it runs
     * once per binding.
     */
    fun createApiProvider() = DefaultAppProviderToApi(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)))

    /**
     * Builds a new wrapper around the context and the cached root client. Calling it forces the
     * root client (id 1) to be built if it does not exist yet.
     */
    fun createUiCoreProvider() = DefaultAppProviderToUiCore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)), rootOkHttpClientProvider.`get`())

    /**
     * Static helpers for bindings that have no cached field. Every call constructs a new object,
     * although the dependencies it receives are the shared cached ones.
     */
    companion object {
        // Each call builds a new BookDetailRepositoryImpl from the cached BookApi2, ReviewApi,
        // bookshelf DAO and PrefUtils. Two calls give two repositories that share those four
        // objects.
        @JvmStatic
        fun createBookDetailRepository(impl: DaggerLineManga_HiltComponents_SingletonCImpl): BookDetailRepositoryImpl = BookDetailRepositoryImpl(impl.bookApi2Provider.`get`(), impl.reviewApiProvider.`get`(), impl.bookShelfRealmDaoProvider.`get`(), impl.prefUtilsProvider.`get`())

        // Returns a new DefaultAppProviderToPurchase on every call, built from a null-checked
        // application context.
        @JvmStatic
        fun createPurchaseProvider(impl: DaggerLineManga_HiltComponents_SingletonCImpl) = DefaultAppProviderToPurchase(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(impl.applicationContextModule)))

        // New DefaultAppProviderToRepository per call. Ids 3, 9, 99, 107, 125 and 148 each build
        // one when they are first created.
        @JvmStatic
        fun createRepositoryProvider(impl: DaggerLineManga_HiltComponents_SingletonCImpl) = DefaultAppProviderToRepository(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(impl.applicationContextModule)))

        // New LineMangaProgressiveBookViewerRepositoryImpl per call. It pairs the cached
        // PeriodicApi2 with NextRemindApi2, its only reader.
        @JvmStatic
        fun createBookViewerRepository(impl: DaggerLineManga_HiltComponents_SingletonCImpl) = LineMangaProgressiveBookViewerRepositoryImpl(impl.periodicApi2Provider.`get`(), impl.nextRemindApi2Provider.`get`())
    }

    /**
     * A single Provider type serves every binding. The id picks which branch of get() runs, and
     * the field that wraps this object decides whether the result is cached by DoubleCheck or
     * SingleCheck. The SwitchingProvider itself keeps nothing.
     */
    class SwitchingProvider<T>(
        val singletonCImpl: DaggerLineManga_HiltComponents_SingletonCImpl,
        val id: Int
    ) : Provider<T> {
        /**
         * Each id must match the T of the field that uses it. The cast to T is unchecked, so a
         * wrong id is not caught here and only fails as a ClassCastException where the caller uses
         * the value.
         */
        public override fun `get`(): T {
            // Integer division splits the ids into blocks of one hundred: id / 100 picks the block
            // and the inner when picks the case. Example: id 157 gives 1, so the second block runs
            // and builds ProfileImageApi; id 42 gives 0 and runs in the first block. An id of 200
            // or more has no block and throws AssertionError, and so does any number missing from
            // a block.
            return (when (this.id / 100) {
                0 -> when (this.id) {
                    // Id 0 needs only the application context, so building it never starts the
                    // HTTP or Realm chains.
                    0 -> AppSharedPreferenceStoreImpl(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    // The module receives a freshly built DefaultAppProviderToApi. Because
                    // rootOkHttpClientProvider caches the client, this branch and its wrapper run
                    // once.
                    1 -> OkhttpRetrofitModule_ProvideRootOkHttpClientFactory.provideRootOkHttpClient(singletonCImpl.okhttpRetrofitModule, singletonCImpl.createApiProvider()) as T
                    // Gives the assisted factory this SwitchingProvider, through whose
                    // singletonCImpl field it can reach the component. SingleCheck in
                    // downloadWorkerFactoryProvider caches the result.
                    2 -> DownloadWorkerAssistedFactoryImpl(this) as T
                    3 -> ReserveBookRepositoryImpl(singletonCImpl.epubDrmRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`(), singletonCImpl.bookApi2Provider.`get`(), createRepositoryProvider(singletonCImpl)) as T
                    4 -> EpubDRMRealmDao(singletonCImpl.prefUtilsProvider.`get`()) as T
                    // PrefUtils comes from its own getInstance rather than a constructor. Both the
                    // context and the returned instance pass through checkNotNullFromProvides, so
                    // a null at either step throws NullPointerException here.
                    5 -> Preconditions.checkNotNullFromProvides(PrefUtils.getInstance(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)))) as T
                    6 -> ApiModule_ProvideBookApi2Factory.provideBookApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    7 -> OkhttpRetrofitModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.okhttpRetrofitModule, singletonCImpl.okHttpClientProvider.`get`(), singletonCImpl.createApiProvider()) as T
                    // The general client needs four inputs: the context, the cached root client, a
                    // new DefaultAppProviderToApi and the cached PrefUtils. The first request for
                    // any Retrofit-backed API reaches this branch through id 7.
                    8 -> OkhttpRetrofitModule_ProvideOkHttpFactory.provideOkHttp(singletonCImpl.okhttpRetrofitModule, Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.rootOkHttpClientProvider.`get`(), singletonCImpl.createApiProvider(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    9 -> DownloadRepositoryImpl(singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.downloaderProvider.`get`(), createRepositoryProvider(singletonCImpl), singletonCImpl.epubDrmRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`(), singletonCImpl.bookApi2Provider.`get`(), singletonCImpl.epubOriginalDeliveryMetaDataRealmDaoProvider.`get`(), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    10 -> BookShelfRealmDao(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    // DownloaderImpl receives only the download client. Building it pulls ids 12
                    // and 1 if they are not yet cached.
                    11 -> DownloaderImpl(singletonCImpl.downloadOkHttpProvider.`get`()) as T
                    12 -> OkhttpRetrofitModule_ProvideDownloadOkHttpFactory.provideDownloadOkHttp(singletonCImpl.okhttpRetrofitModule, singletonCImpl.rootOkHttpClientProvider.`get`(), singletonCImpl.createApiProvider()) as T
                    13 -> EpubOriginalDeliveryMetaDataRealmDao() as T
                    14 -> BookShelfRepositoryImpl(singletonCImpl.bookshelfApi2Provider.`get`(), singletonCImpl.bookshelfBackupApi2Provider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.periodicApiProvider.`get`(), singletonCImpl.epubDrmRealmDaoProvider.`get`(), singletonCImpl.epubOriginalDeliveryMetaDataRealmDaoProvider.`get`(), singletonCImpl.accessReadingRealmDaoProvider.`get`(), singletonCImpl.epubReadingRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    15 -> ApiModule_ProvideBookshelfApi2Factory.provideBookshelfApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    16 -> ApiModule_ProvideBookshelfBackupApi2Factory.provideBookshelfBackupApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    17 -> ApiModule_ProvidePeriodicApiFactory.providePeriodicApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    18 -> AccessReadingRealmDao() as T
                    19 -> EpubReadingRealmDao() as T
                    20 -> DefaultAppProviderToWorkManager(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    21 -> FcmTokenRegisterWorkerAssistedFactoryImpl(this) as T
                    22 -> PushNotificationRepositoryImpl(singletonCImpl.pushNotificationApi2Provider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    // ApiModule_ProvidePushNotificationApiFactory produces the
                    // PushNotificationApi2 type declared by pushNotificationApi2Provider.
                    23 -> ApiModule_ProvidePushNotificationApiFactory.providePushNotificationApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    24 -> NotifyWorkerAssistedFactoryImpl() as T
                    25 -> SplashMovieDownloadWorkerAssistedFactoryImpl(this) as T
                    26 -> SplashMediaStateRepositoryImpl(singletonCImpl.appSharedPreferenceStoreProvider.`get`(), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.downloaderProvider.`get`()) as T
                    // LegacyApi is built by direct construction rather than through ApiModule. The
                    // order of arguments is main Retrofit, EPUB download Retrofit, then EPUB
                    // pre-download Retrofit.
                    27 -> LegacyApi(singletonCImpl.retrofitProvider.`get`(), singletonCImpl.epubDownloadRetrofitProvider.`get`(), singletonCImpl.epubPreDownloadRetrofitProvider.`get`()) as T
                    28 -> OkhttpRetrofitModule_ProvideEpubDownloadRetrofitFactory.provideEpubDownloadRetrofit(singletonCImpl.okhttpRetrofitModule, singletonCImpl.epubDownloadOkHttpProvider.`get`(), singletonCImpl.createApiProvider()) as T
                    29 -> OkhttpRetrofitModule_ProvideEpubDownloadOkHttpFactory.provideEpubDownloadOkHttp(singletonCImpl.okhttpRetrofitModule, singletonCImpl.rootOkHttpClientProvider.`get`(), singletonCImpl.createApiProvider()) as T
                    30 -> OkhttpRetrofitModule_ProvideEpubPreDownloadRetrofitFactory.provideEpubPreDownloadRetrofit(singletonCImpl.okhttpRetrofitModule, singletonCImpl.epubPreDownloadOkHttpProvider.`get`(), singletonCImpl.createApiProvider()) as T
                    // The pre-download client is derived from the root client independently of id
                    // 29, so the two EPUB chains hold separate OkHttpClient instances.
                    31 -> OkhttpRetrofitModule_ProvideEpubPreDownloadOkHttpFactory.provideEpubPreDownloadOkHttp(singletonCImpl.okhttpRetrofitModule, singletonCImpl.rootOkHttpClientProvider.`get`(), singletonCImpl.createApiProvider()) as T
                    32 -> OkhttpRetrofitModule_ProvideWebtoonAnalyticsOkHttpFactory.provideWebtoonAnalyticsOkHttp(singletonCImpl.okhttpRetrofitModule, singletonCImpl.rootOkHttpClientProvider.`get`(), singletonCImpl.createApiProvider()) as T
                    33 -> ApiModule_ProvideRewardApiFactory.provideRewardApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    34 -> ApiModule_ProvidePresentApiFactory.providePresentApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    35 -> NetworkStater(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    36 -> OpenViewerSchemeRepositoryImpl(singletonCImpl.bookApi2Provider.`get`(), singletonCImpl.productApi2Provider.`get`(), singletonCImpl.periodicApi2Provider.`get`(), singletonCImpl.indiesApi2Provider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    37 -> ApiModule_ProvideProductApi2Factory.provideProductApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    38 -> ApiModule_ProvidePeriodicApi2Factory.providePeriodicApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    39 -> ApiModule_ProvideIndiesApi2Factory.provideIndiesApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    40 -> ApiModule_ProvideBootstrapApiFactory.provideBootstrapApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    41 -> ApiModule_ProvideBookshelfApiFactory.provideBookshelfApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    42 -> ApiModule_ProvideBookDataMigrationApiFactory.provideBookDataMigrationApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    43 -> GenderContentFilterRepositoryImpl(singletonCImpl.appSharedPreferenceStoreProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    44 -> DynamicConfigRepositoryImpl(singletonCImpl.dynamicConfigApiProvider.`get`(), singletonCImpl.appSharedPreferenceStoreProvider.`get`()) as T
                    45 -> ApiModule_ProvideDynamicConfigApiFactory.provideDynamicConfigApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    46 -> NotificationRepositoryImpl(singletonCImpl.notificationApiProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    47 -> ApiModule_ProvideNotificationApiFactory.provideNotificationApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    48 -> DefaultAppProviderToUserPost() as T
                    // Id 49 is the one branch with several statements. It builds the billing
                    // client step by step and returns it as the branch's value.
                    49 -> {
                      // The Application object, not just a Context, is fetched here because both
                      // LineBillingClientBuilder and LineBillingClientImpl are constructed with
                      // it.
                      val application: Application =
                          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)
                      val builder =
                          LineBillingClientBuilder(application)

                      // The server type is set to LineBillingServerType.REAL unconditionally in
                      // this branch.
                      builder.serverType = LineBillingServerType.REAL

                      // LineBillingClientImpl receives the application, the server type read back
                      // from the builder and a fixed client name. Its locale is set from
                      // Locale.getDefault() before the value leaves the branch, so a locale change
                      // after the first request is not applied by this code.
                      LineBillingClientImpl(application,
                          builder.serverType,
                          "LineMangaBilling").also { instance ->
                        instance.locale = Locale.getDefault()
                      } as T
                    }
                    // The CommentListRepositoryImpl branch reads four cached API objects and no
                    // DAO.
                    50 -> CommentListRepositoryImpl(singletonCImpl.memberApiProvider.`get`(), singletonCImpl.iineApiProvider.`get`(), singletonCImpl.bookApi2Provider.`get`(), singletonCImpl.indiesApi2Provider.`get`()) as T
                    51 -> ApiModule_ProvideMemberApiFactory.provideMemberApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    52 -> ApiModule_ProvideIineApiFactory.provideIineApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    53 -> LocalBroadcastManagerModule_ProvideLocalBroadcastManagerFactory.provideLocalBroadcastManager(singletonCImpl.localBroadcastManagerModule, Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    54 -> DefaultAppProviderToOriginal() as T
                    55 -> IndiesRepositoryImpl(singletonCImpl.indiesApi2Provider.`get`()) as T
                    56 -> DefaultAppProviderToProductDetail() as T
                    57 -> RankingListRepositoryImpl(singletonCImpl.rankingApiProvider.`get`()) as T
                    58 -> ApiModule_ProvideRankingApiFactory.provideRankingApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    59 -> DefaultAppProviderToSearch() as T
                    60 -> BookmarkRepositoryImpl(singletonCImpl.epubReadingRealmDaoProvider.`get`(), singletonCImpl.accessReadingRealmDaoProvider.`get`()) as T
                    61 -> AddToBookshelfRepositoryImpl(singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    62 -> LineNoticeRepositoryImpl(singletonCImpl.prefUtilsProvider.`get`()) as T
                    63 -> SearchProductListRepositoryImpl(singletonCImpl.searchApiProvider.`get`()) as T
                    64 -> ApiModule_ProvideSearchApiFactory.provideSearchApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    65 -> BonusCoinRepositoryImpl(singletonCImpl.coinApiProvider.`get`()) as T
                    66 -> ApiModule_ProvideCoinApiFactory.provideCoinApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    // The notification manager comes from NotificationManagerModule's factory with
                    // the application context. It is cached by notificationManagerCompatProvider.
                    67 -> NotificationManagerModule_ProvideNotificationManagerCompatFactory.provideNotificationManagerCompat(singletonCImpl.notificationManagerModule, Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    // This repository takes both GarriFenApi2 and CoinApi. CoinApi (id 66) is
                    // shared with ids 65, 80, 93 and 136.
                    68 -> GarriFenRepository2Impl(singletonCImpl.garriFenApi2Provider.`get`(), singletonCImpl.coinApiProvider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    69 -> ApiModule_ProvideGarriFenApi2Factory.provideGarriFenApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    70 -> BookGarriFenRepositoryImpl(singletonCImpl.bookApi2Provider.`get`()) as T
                    71 -> PromotionCalculationRepository2Impl(singletonCImpl.promotionCalculationApiProvider.`get`()) as T
                    72 -> ApiModule_ProvidePromotionCalculationApiFactory.providePromotionCalculationApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    73 -> ApiModule_ProvideReviewApiFactory.provideReviewApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    74 -> ReviewRepositoryImpl(singletonCImpl.bookApi2Provider.`get`(), singletonCImpl.iineApiProvider.`get`(), singletonCImpl.reviewApiProvider.`get`()) as T
                    75 -> WishListRepositoryImpl(singletonCImpl.wishListApi2Provider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    76 -> ApiModule_ProvideWishListApi2Factory.provideWishListApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    77 -> DownloadWorkerUtilByInject(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    78 -> BookDownloadEditRepositoryImpl(singletonCImpl.prefUtilsProvider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.epubDrmRealmDaoProvider.`get`(), singletonCImpl.epubOriginalDeliveryMetaDataRealmDaoProvider.`get`()) as T
                    79 -> BookPurchaseHistoryRepository2Impl(singletonCImpl.bookApi2Provider.`get`(), singletonCImpl.periodicApiProvider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`()) as T
                    80 -> BookPurchaseRepositoryImpl(singletonCImpl.bookApi2Provider.`get`(), singletonCImpl.coinApiProvider.`get`(), singletonCImpl.garriFenApi2Provider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    81 -> StoreRepositoryImpl(singletonCImpl.storeApiProvider.`get`()) as T
                    82 -> ApiModule_ProvideStoreApiFactory.provideStoreApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    83 -> RecommendRepositoryImpl(singletonCImpl.recommendApi2Provider.`get`()) as T
                    84 -> ApiModule_ProvideRecommendApi2Factory.provideRecommendApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    85 -> LineRepositoryImpl(singletonCImpl.lineApiProvider.`get`(), singletonCImpl.lineApi2Provider.`get`(), singletonCImpl.myMenuApi2Provider.`get`()) as T
                    86 -> ApiModule_ProvideLineApiFactory.provideLineApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    87 -> ApiModule_ProvideLineApi2Factory.provideLineApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    88 -> ApiModule_ProvideMyMenuApi2Factory.provideMyMenuApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    89 -> ApiModule_ProvideNextRemindApi2Factory.provideNextRemindApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    90 -> BookshelfBackupRepositoryImpl(singletonCImpl.bookshelfBackupApi2Provider.`get`(), singletonCImpl.prefUtilsProvider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`(), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    91 -> ChargeBoostItemRepositoryImpl(singletonCImpl.chargeBoostItemApiProvider.`get`()) as T
                    92 -> ApiModule_ProvideChargeBoostItemApiFactory.provideChargeBoostItemApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    93 -> CoinHistoryRepository2Impl(singletonCImpl.coinApiProvider.`get`()) as T
                    94 -> BillingRepositoryImpl(singletonCImpl.billingApiProvider.`get`(), singletonCImpl.billingApi2Provider.`get`(), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    95 -> ApiModule_ProvideBillingApiFactory.provideBillingApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    96 -> ApiModule_ProvideBillingApi2Factory.provideBillingApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    97 -> CustomTagListRepositoryImpl(singletonCImpl.customTagApiProvider.`get`()) as T
                    98 -> ApiModule_ProvideCustomTagApiFactory.provideCustomTagApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    99 -> LoginManageRepositoryImpl(singletonCImpl.loginApi2Provider.`get`(), singletonCImpl.logoutApi2Provider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.epubDrmRealmDaoProvider.`get`(), singletonCImpl.epubOriginalDeliveryMetaDataRealmDaoProvider.`get`(), singletonCImpl.accessReadingRealmDaoProvider.`get`(), singletonCImpl.epubReadingRealmDaoProvider.`get`(), singletonCImpl.progressiveRealmDaoProvider.`get`(), singletonCImpl.notificationPopupRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`(), singletonCImpl.appSharedPreferenceStoreProvider.`get`(), createRepositoryProvider(singletonCImpl), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    else -> throw AssertionError(this.id)
                }
                // Second block: ids 100 to 199, of which 100 to 191 are used.
                1 -> when (this.id) {
                    // LoginApi2 and LogoutApi2 (ids 100 and 101) are separate bindings from
                    // ApiModule and are read only by id 99.
                    100 -> ApiModule_ProvideLoginApi2Factory.provideLoginApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    101 -> ApiModule_ProvideLogoutApi2Factory.provideLogoutApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    102 -> ProgressiveRealmDao() as T
                    103 -> NotificationPopupRealmDao() as T
                    // Takes TagApi2 and GarriFenApi2, so the first request builds ids 105 and 69
                    // if needed.
                    104 -> FreeBookRecommendListRepositoryImpl(singletonCImpl.tagApi2Provider.`get`(), singletonCImpl.garriFenApi2Provider.`get`()) as T
                    105 -> ApiModule_ProvideTagApi2Factory.provideTagApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    106 -> HiddenRecommendListRepositoryImpl(singletonCImpl.recommendApi2Provider.`get`()) as T
                    // HomeRecommendRepository2Impl receives a new DefaultAppProviderToRepository.
                    // It is built only on the first request because the field caches the
                    // repository.
                    107 -> HomeRecommendRepository2Impl(singletonCImpl.appSharedPreferenceStoreProvider.`get`(), singletonCImpl.homeRecommendApiProvider.`get`(), singletonCImpl.subscriptionApi2Provider.`get`(), singletonCImpl.couponApiProvider.`get`(), createRepositoryProvider(singletonCImpl)) as T
                    108 -> ApiModule_ProvideHomeRecommendApiFactory.provideHomeRecommendApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    109 -> ApiModule_ProvideSubscriptionFactory.provideSubscription(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    110 -> ApiModule_ProvideCouponApiFactory.provideCouponApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    111 -> DailyBonusRepositoryImpl(singletonCImpl.dailyBonusApiProvider.`get`()) as T
                    112 -> ApiModule_ProvideDailyBonusApiFactory.provideDailyBonusApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    113 -> BootPerformanceRepositoryImpl(singletonCImpl.bootPerformanceApiProvider.`get`()) as T
                    114 -> ApiModule_ProvideBootPerformanceApiFactory.provideBootPerformanceApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    115 -> HomeRecommendRepositoryImpl(singletonCImpl.homeRecommendApiProvider.`get`(), singletonCImpl.subscriptionApiProvider.`get`(), singletonCImpl.questApiProvider.`get`(), singletonCImpl.couponApiProvider.`get`()) as T
                    116 -> ApiModule_ProvideSubscriptionApiFactory.provideSubscriptionApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    117 -> ApiModule_ProvideQuestApiFactory.provideQuestApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    118 -> TagItemOldRepositoryImpl(singletonCImpl.tagApi2Provider.`get`()) as T
                    119 -> IndiesRankingRepositoryImp(singletonCImpl.genreApiProvider.`get`()) as T
                    120 -> ApiModule_ProvideGenreApiFactory.provideGenreApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    // IntegratedProductRepositoryImpl has seven arguments, in order:
                    // IntegratedProductApi2, BookApi2, PeriodicApi, PushNotificationApi2,
                    // SubscriptionApi2, GarriFenApi2 and NotificationPopupRealmDao.
                    121 -> IntegratedProductRepositoryImpl(singletonCImpl.integratedProductApi2Provider.`get`(), singletonCImpl.bookApi2Provider.`get`(), singletonCImpl.periodicApiProvider.`get`(), singletonCImpl.pushNotificationApi2Provider.`get`(), singletonCImpl.subscriptionApi2Provider.`get`(), singletonCImpl.garriFenApi2Provider.`get`(), singletonCImpl.notificationPopupRealmDaoProvider.`get`()) as T
                    122 -> ApiModule_ProvideIntegratedProductApi2Factory.provideIntegratedProductApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    123 -> SearchTagRepositoryImpl(singletonCImpl.searchTagApiProvider.`get`(), singletonCImpl.searchApiProvider.`get`()) as T
                    124 -> ApiModule_ProvideSearchTagApiFactory.provideSearchTagApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    125 -> BootstrapRepositoryImpl(singletonCImpl.bootstrapApiProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`(), createRepositoryProvider(singletonCImpl)) as T
                    126 -> GiftTicketRepositoryImpl(singletonCImpl.giftTicketApiProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    127 -> ApiModule_ProvideGiftTicketApiFactory.provideGiftTicketApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    128 -> AnalyticsRepositoryImpl(singletonCImpl.analyticsApi2Provider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    129 -> ApiModule_ProvideAnalyticsApi2Factory.provideAnalyticsApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    130 -> ViewerCloseRepositoryImpl(singletonCImpl.viewerCloseApiProvider.`get`()) as T
                    131 -> ApiModule_ProvideViewerCloseApiFactory.provideViewerCloseApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    132 -> IineRepositoryImpl(singletonCImpl.iineApi2Provider.`get`()) as T
                    133 -> ApiModule_ProvideIineApi2Factory.provideIineApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    134 -> RecommendPopupRepositoryImpl(singletonCImpl.recommendPopupV1ApiProvider.`get`()) as T
                    135 -> ApiModule_ProvideNewRecommendPopupApiFactory.provideNewRecommendPopupApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    136 -> CoinRepositoryImpl(singletonCImpl.coinApiProvider.`get`()) as T
                    137 -> CommentRepositoryImpl(singletonCImpl.commentUserReportApi2Provider.`get`()) as T
                    138 -> ApiModule_ProvideCommentUserReportApi2Factory.provideCommentUserReportApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    139 -> PresentRepositoryImpl(singletonCImpl.presentApi2Provider.`get`()) as T
                    140 -> ApiModule_ProvidePresentApi2Factory.providePresentApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    141 -> MemberRepositoryImpl(singletonCImpl.memberApiProvider.`get`()) as T
                    // GachaRepositoryImpl takes only GachaApi (id 143).
                    142 -> GachaRepositoryImpl(singletonCImpl.gachaApiProvider.`get`()) as T
                    143 -> ApiModule_ProvideGachaApiFactory.provideGachaApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    144 -> MyMenuRepositoryImpl(singletonCImpl.myMenuApi2Provider.`get`()) as T
                    145 -> MyPostListRepositoryImpl(singletonCImpl.commentUserReportApi2Provider.`get`(), singletonCImpl.bookApi2Provider.`get`(), singletonCImpl.indiesApi2Provider.`get`()) as T
                    146 -> NoticeRepositoryImpl(singletonCImpl.noticeApiProvider.`get`()) as T
                    147 -> ApiModule_ProvideNoticeApiFactory.provideNoticeApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    148 -> OSSLibraryRepositoryImpl(createRepositoryProvider(singletonCImpl)) as T
                    149 -> PeriodicGarriFenRepositoryImpl(singletonCImpl.periodicApi2Provider.`get`()) as T
                    // PeriodicPurchaseRepositoryImpl uses GarriFenApi (id 151), while several
                    // other repositories use GarriFenApi2 (id 69). Both types coexist and are
                    // separate bindings.
                    150 -> PeriodicPurchaseRepositoryImpl(singletonCImpl.periodicApi2Provider.`get`(), singletonCImpl.garriFenApiProvider.`get`()) as T
                    151 -> ApiModule_ProvideGarriFenApiFactory.provideGarriFenApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    152 -> ZeroPassRepositoryImpl(singletonCImpl.zeroPassApiProvider.`get`()) as T
                    153 -> ApiModule_ProvideZeroPassApiFactory.provideZeroPassApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    154 -> PeriodicRepositoryImpl(singletonCImpl.periodicApi2Provider.`get`(), singletonCImpl.productApi2Provider.`get`()) as T
                    155 -> ProductDetailBookListRepositoryImpl(singletonCImpl.integratedProductApi2Provider.`get`(), singletonCImpl.productApi2Provider.`get`(), singletonCImpl.bookApi2Provider.`get`(), singletonCImpl.garriFenApi2Provider.`get`(), singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`()) as T
                    156 -> ProfileImageRepositoryImpl(singletonCImpl.profileImageApiProvider.`get`(), singletonCImpl.downloaderProvider.`get`(), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))) as T
                    // ProfileImageApi is built on profileImageRetrofitProvider, not the main
                    // retrofitProvider that the other ApiModule branches use.
                    157 -> ApiModule_ProvideProfileImageApiFactory.provideProfileImageApi(singletonCImpl.apiModule, singletonCImpl.profileImageRetrofitProvider.`get`()) as T
                    // The profile image Retrofit takes the general client from id 8 and a fresh
                    // DefaultAppProviderToApi.
                    158 -> OkhttpRetrofitModule_ProvideRetrofitForProfileImageFactory.provideRetrofitForProfileImage(singletonCImpl.okhttpRetrofitModule, singletonCImpl.okHttpClientProvider.`get`(), singletonCImpl.createApiProvider()) as T
                    // PurchasedBookshelfRepositoryImpl arguments in order: bookshelf DAO,
                    // PrefUtils, ProductApi2, ProductStatusApi, BookshelfApi2,
                    // IntegratedProductApi2, AppSharedPreferenceStore.
                    159 -> PurchasedBookshelfRepositoryImpl(singletonCImpl.bookShelfRealmDaoProvider.`get`(), singletonCImpl.prefUtilsProvider.`get`(), singletonCImpl.productApi2Provider.`get`(), singletonCImpl.productStatusApiProvider.`get`(), singletonCImpl.bookshelfApi2Provider.`get`(), singletonCImpl.integratedProductApi2Provider.`get`(), singletonCImpl.appSharedPreferenceStoreProvider.`get`()) as T
                    160 -> ApiModule_ProvideProductStatusApiFactory.provideProductStatusApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    161 -> RankingTabRepositoryImpl(singletonCImpl.rankingApiProvider.`get`()) as T
                    162 -> ReadHistoryRepositoryImpl(singletonCImpl.readHistoryApi2Provider.`get`()) as T
                    163 -> ApiModule_ProvideReadHistoryApi2Factory.provideReadHistoryApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    164 -> SubscriptionsRepositoryImpl(singletonCImpl.subscriptionsApi2Provider.`get`()) as T
                    165 -> ApiModule_ProvideSubscriptionsApi2Factory.provideSubscriptionsApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    166 -> MoreListRepository2Impl(singletonCImpl.moreListApiProvider.`get`()) as T
                    167 -> ApiModule_ProvideMoreListApiFactory.provideMoreListApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    168 -> SearchHistoryRepositoryImpl(singletonCImpl.prefUtilsProvider.`get`()) as T
                    169 -> SearchSuggestRepositoryImpl(singletonCImpl.searchApiProvider.`get`()) as T
                    170 -> SearchHomeRepositoryImpl(singletonCImpl.searchApiProvider.`get`()) as T
                    // The only search repository that also reads AppSharedPreferenceStore besides
                    // SearchApi.
                    171 -> SearchRankingRepositoryImpl(singletonCImpl.searchApiProvider.`get`(), singletonCImpl.appSharedPreferenceStoreProvider.`get`()) as T
                    172 -> SearchProductRepositoryImpl(singletonCImpl.searchProductApiProvider.`get`()) as T
                    173 -> ApiModule_ProvideSearchProductApiFactory.provideSearchProductApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    174 -> SeriesProductListRepositoryImpl(singletonCImpl.seriesApiProvider.`get`(), singletonCImpl.bookApi2Provider.`get`()) as T
                    175 -> ApiModule_ProvideSeriesApiFactory.provideSeriesApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    176 -> StickerBookListRepositoryImpl(singletonCImpl.missionStickerApiProvider.`get`()) as T
                    177 -> ApiModule_ProvideMissionStickerApiFactory.provideMissionStickerApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    178 -> ShareContentRepositoryImpl(singletonCImpl.shareContentApiProvider.`get`()) as T
                    179 -> ApiModule_ProvideShareContentApiFactory.provideShareContentApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    180 -> ShortenChargeRepository2Impl(singletonCImpl.timeShorteningApiProvider.`get`()) as T
                    181 -> ApiModule_ProvideTimeShorteningApiFactory.provideTimeShorteningApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    182 -> StickerHistoryRepositoryImpl(singletonCImpl.missionStickerApiProvider.`get`()) as T
                    183 -> MissionStickerRepositoryImpl(singletonCImpl.missionStickerApi2Provider.`get`()) as T
                    184 -> ApiModule_ProvideMissionStickerApi2Factory.provideMissionStickerApi2(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    // StoreRankingRepositoryImpl shares the GenreApi instance with
                    // IndiesRankingRepositoryImp (id 119).
                    185 -> StoreRankingRepositoryImpl(singletonCImpl.genreApiProvider.`get`()) as T
                    // Ids 104, 186 and 187 all pair TagApi2 with GarriFenApi2.
                    186 -> StoreTagItemRepositoryImpl(singletonCImpl.tagApi2Provider.`get`(), singletonCImpl.garriFenApi2Provider.`get`()) as T
                    187 -> BookListTagItemRepositoryImpl(singletonCImpl.tagApi2Provider.`get`(), singletonCImpl.garriFenApi2Provider.`get`()) as T
                    // The repository branch (id 188) comes before its two API branches (ids 189
                    // and 190). The numbering does not follow the order in which bindings are
                    // built.
                    188 -> UserReportRepositoryImpl(singletonCImpl.commentUserReportApiProvider.`get`(), singletonCImpl.indiesUserReportApiProvider.`get`()) as T
                    189 -> ApiModule_ProvideCommentUserReportApiFactory.provideCommentUserReportApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    190 -> ApiModule_ProvideIndiesUserReportApiFactory.provideIndiesUserReportApi(singletonCImpl.apiModule, singletonCImpl.retrofitProvider.`get`()) as T
                    // Last used id. Any id from 192 to 199 reaches this block's else branch and
                    // throws AssertionError until a case is added.
                    191 -> HomeRecommendMoreZeroPassRepository2Impl(singletonCImpl.homeRecommendApiProvider.`get`()) as T
                    else -> throw AssertionError(this.id)
                }
                else -> throw AssertionError(this.id)
            }) as T
        }
    }
}
