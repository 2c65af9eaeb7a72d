/*
 * Builds the service objects for the networking layer. Each provider hands an API interface class
 * to a Retrofit instance's create method and returns the generated implementation, whose methods
 * become HTTP calls. The types form one chain: provideOkHttp yields the OkHttpClient that
 * provideRetrofit takes, and a Retrofit is what every provide...Api function takes. The class
 * keeps no state and caches nothing, so each call creates new objects and keeping one shared
 * instance is up to the caller. Every provider except the profile image one takes the Retrofit
 * marked @DefaultRetrofitClient.
 */
package jp.quatenex.linemanga.android.api.di

import android.content.Context
import jp.quatenex.linemanga.android.api.AnalyticsApi2
import jp.quatenex.linemanga.android.api.BillingApi
import jp.quatenex.linemanga.android.api.BillingApi2
import jp.quatenex.linemanga.android.api.BookApi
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
import jp.quatenex.linemanga.android.api.IndiesApi
import jp.quatenex.linemanga.android.api.IndiesApi2
import jp.quatenex.linemanga.android.api.IndiesUserReportApi
import jp.quatenex.linemanga.android.api.IntegratedProductApi
import jp.quatenex.linemanga.android.api.IntegratedProductApi2
import jp.quatenex.linemanga.android.api.LineApi
import jp.quatenex.linemanga.android.api.LineApi2
import jp.quatenex.linemanga.android.api.LoginApi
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
import jp.quatenex.linemanga.android.api.ProductApi
import jp.quatenex.linemanga.android.api.ProductApi2
import jp.quatenex.linemanga.android.api.ProductStatusApi
import jp.quatenex.linemanga.android.api.PromotionCalculationApi
import jp.quatenex.linemanga.android.api.PushNotificationApi2
import jp.quatenex.linemanga.android.api.QuestApi
import jp.quatenex.linemanga.android.api.RankingApi
import jp.quatenex.linemanga.android.api.RecommendApi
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
import jp.quatenex.linemanga.android.api.TagApi
import jp.quatenex.linemanga.android.api.TagApi2
import jp.quatenex.linemanga.android.api.TimeShorteningApi
import jp.quatenex.linemanga.android.api.ViewerCloseApi
import jp.quatenex.linemanga.android.api.WishListApi
import jp.quatenex.linemanga.android.api.WishListApi2
import jp.quatenex.linemanga.android.api.ZeroPassApi
import jp.quatenex.linemanga.android.api.bookshelf.ReadHistoryApi2
import jp.quatenex.linemanga.android.api.bookshelf.SubscriptionsApi
import jp.quatenex.linemanga.android.api.bookshelf.SubscriptionsApi2
import jp.quatenex.linemanga.android.api.notification.NotificationApi
import jp.quatenex.linemanga.android.api.profile.ProfileImageApi
import jp.quatenex.linemanga.android.api.provider.AppProviderToApi
import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Has no constructor parameters or fields, so an instance can be made anywhere and its functions
 * called in any order. Only the last two functions create helper objects, a new
 * OkhttpRetrofitModule on each call.
 */
class ApiModule {
    /**
     * Every provider follows this pattern. Retrofit.create throws IllegalArgumentException if the
     * class is not an interface, then returns a proxy. The proxy's method annotations are parsed
     * when a method is first called, unless the Retrofit validates eagerly, so a badly annotated
     * endpoint may fail at that call rather than here. The generic signature of create ties the
     * return type to the class literal, so a mismatch between them fails to compile.
     */
    fun provideAnalyticsApi2(@DefaultRetrofitClient retrofit: Retrofit): AnalyticsApi2 = retrofit.create(AnalyticsApi2::class.java)

    fun provideBillingApi(@DefaultRetrofitClient retrofit: Retrofit): BillingApi = retrofit.create(BillingApi::class.java)

    fun provideBillingApi2(@DefaultRetrofitClient retrofit: Retrofit): BillingApi2 = retrofit.create(BillingApi2::class.java)

    /**
     * Versioned pairs such as BookApi and BookApi2 are separate interfaces with separate proxies.
     * Both come from the same default Retrofit, so the endpoints they reach differ only through
     * their own annotations.
     */
    fun provideBookApi(@DefaultRetrofitClient retrofit: Retrofit): BookApi = retrofit.create(BookApi::class.java)

    fun provideBookApi2(@DefaultRetrofitClient retrofit: Retrofit): BookApi2 = retrofit.create(BookApi2::class.java)

    fun provideBookDataMigrationApi(@DefaultRetrofitClient retrofit: Retrofit): BookDataMigrationApi = retrofit.create(BookDataMigrationApi::class.java)

    fun provideBookshelfApi(@DefaultRetrofitClient retrofit: Retrofit): BookshelfApi = retrofit.create(BookshelfApi::class.java)

    fun provideBookshelfApi2(@DefaultRetrofitClient retrofit: Retrofit): BookshelfApi2 = retrofit.create(BookshelfApi2::class.java)

    fun provideBookshelfBackupApi2(@DefaultRetrofitClient retrofit: Retrofit): BookshelfBackupApi2 = retrofit.create(BookshelfBackupApi2::class.java)

    fun provideBootPerformanceApi(@DefaultRetrofitClient retrofit: Retrofit): BootPerformanceApi = retrofit.create(BootPerformanceApi::class.java)

    fun provideBootstrapApi(@DefaultRetrofitClient retrofit: Retrofit): BootstrapApi = retrofit.create(BootstrapApi::class.java)

    fun provideGarriFenApi(@DefaultRetrofitClient retrofit: Retrofit): GarriFenApi = retrofit.create(GarriFenApi::class.java)

    fun provideGarriFenApi2(@DefaultRetrofitClient retrofit: Retrofit): GarriFenApi2 = retrofit.create(GarriFenApi2::class.java)

    fun provideChargeBoostItemApi(@DefaultRetrofitClient retrofit: Retrofit): ChargeBoostItemApi = retrofit.create(ChargeBoostItemApi::class.java)

    fun provideCoinApi(@DefaultRetrofitClient retrofit: Retrofit): CoinApi = retrofit.create(CoinApi::class.java)

    fun provideCommentUserReportApi(@DefaultRetrofitClient retrofit: Retrofit): CommentUserReportApi = retrofit.create(CommentUserReportApi::class.java)

    fun provideCommentUserReportApi2(@DefaultRetrofitClient retrofit: Retrofit): CommentUserReportApi2 = retrofit.create(CommentUserReportApi2::class.java)

    fun provideCouponApi(@DefaultRetrofitClient retrofit: Retrofit): CouponApi = retrofit.create(CouponApi::class.java)

    fun provideCustomTagApi(@DefaultRetrofitClient retrofit: Retrofit): CustomTagApi = retrofit.create(CustomTagApi::class.java)

    fun provideDailyBonusApi(@DefaultRetrofitClient retrofit: Retrofit): DailyBonusApi = retrofit.create(DailyBonusApi::class.java)

    fun provideDynamicConfigApi(@DefaultRetrofitClient retrofit: Retrofit): DynamicConfigApi = retrofit.create(DynamicConfigApi::class.java)

    fun provideGachaApi(@DefaultRetrofitClient retrofit: Retrofit): GachaApi = retrofit.create(GachaApi::class.java)

    fun provideGenreApi(@DefaultRetrofitClient retrofit: Retrofit): GenreApi = retrofit.create(GenreApi::class.java)

    fun provideGiftTicketApi(@DefaultRetrofitClient retrofit: Retrofit): GiftTicketApi = retrofit.create(GiftTicketApi::class.java)

    /**
     * HomeRecommendApi comes from the recommend subpackage. It is a different type from the
     * RecommendApi and RecommendApi2 provided further down, although all three are built from the
     * same Retrofit.
     */
    fun provideHomeRecommendApi(@DefaultRetrofitClient retrofit: Retrofit): HomeRecommendApi = retrofit.create(HomeRecommendApi::class.java)

    fun provideIineApi(@DefaultRetrofitClient retrofit: Retrofit): IineApi = retrofit.create(IineApi::class.java)

    fun provideIineApi2(@DefaultRetrofitClient retrofit: Retrofit): IineApi2 = retrofit.create(IineApi2::class.java)

    fun provideIndiesApi(@DefaultRetrofitClient retrofit: Retrofit): IndiesApi = retrofit.create(IndiesApi::class.java)

    fun provideIndiesApi2(@DefaultRetrofitClient retrofit: Retrofit): IndiesApi2 = retrofit.create(IndiesApi2::class.java)

    fun provideIndiesUserReportApi(@DefaultRetrofitClient retrofit: Retrofit): IndiesUserReportApi = retrofit.create(IndiesUserReportApi::class.java)

    fun provideIntegratedProductApi2(@DefaultRetrofitClient retrofit: Retrofit): IntegratedProductApi2 = retrofit.create(IntegratedProductApi2::class.java)

    fun provideLineApi(@DefaultRetrofitClient retrofit: Retrofit): LineApi = retrofit.create(LineApi::class.java)

    fun provideLineApi2(@DefaultRetrofitClient retrofit: Retrofit): LineApi2 = retrofit.create(LineApi2::class.java)

    /**
     * LoginApi2 is provided here, while the unsuffixed LoginApi is provided near the end of the
     * list. They are separate interfaces.
     */
    fun provideLoginApi2(@DefaultRetrofitClient retrofit: Retrofit): LoginApi2 = retrofit.create(LoginApi2::class.java)

    fun provideLogoutApi2(@DefaultRetrofitClient retrofit: Retrofit): LogoutApi2 = retrofit.create(LogoutApi2::class.java)

    fun provideMemberApi(@DefaultRetrofitClient retrofit: Retrofit): MemberApi = retrofit.create(MemberApi::class.java)

    fun provideMissionStickerApi(@DefaultRetrofitClient retrofit: Retrofit): MissionStickerApi = retrofit.create(MissionStickerApi::class.java)

    fun provideMissionStickerApi2(@DefaultRetrofitClient retrofit: Retrofit): MissionStickerApi2 = retrofit.create(MissionStickerApi2::class.java)

    fun provideMoreListApi(@DefaultRetrofitClient retrofit: Retrofit): MoreListApi = retrofit.create(MoreListApi::class.java)

    fun provideMyMenuApi2(@DefaultRetrofitClient retrofit: Retrofit): MyMenuApi2 = retrofit.create(MyMenuApi2::class.java)

    /**
     * The function name and return type differ. This returns RecommendPopupV1Api, and no other
     * function here returns that type.
     */
    fun provideNewRecommendPopupApi(@DefaultRetrofitClient retrofit: Retrofit): RecommendPopupV1Api = retrofit.create(RecommendPopupV1Api::class.java)

    fun provideNextRemindApi2(@DefaultRetrofitClient retrofit: Retrofit): NextRemindApi2 = retrofit.create(NextRemindApi2::class.java)

    fun provideNoticeApi(@DefaultRetrofitClient retrofit: Retrofit): NoticeApi = retrofit.create(NoticeApi::class.java)

    /**
     * NotificationApi, from the notification subpackage, is a different interface from
     * PushNotificationApi2, which providePushNotificationApi returns.
     */
    fun provideNotificationApi(@DefaultRetrofitClient retrofit: Retrofit): NotificationApi = retrofit.create(NotificationApi::class.java)

    fun providePeriodicApi(@DefaultRetrofitClient retrofit: Retrofit): PeriodicApi = retrofit.create(PeriodicApi::class.java)

    fun providePeriodicApi2(@DefaultRetrofitClient retrofit: Retrofit): PeriodicApi2 = retrofit.create(PeriodicApi2::class.java)

    fun providePresentApi(@DefaultRetrofitClient retrofit: Retrofit): PresentApi = retrofit.create(PresentApi::class.java)

    fun providePresentApi2(@DefaultRetrofitClient retrofit: Retrofit): PresentApi2 = retrofit.create(PresentApi2::class.java)

    fun provideProductApi(@DefaultRetrofitClient retrofit: Retrofit): ProductApi = retrofit.create(ProductApi::class.java)

    fun provideProductApi2(@DefaultRetrofitClient retrofit: Retrofit): ProductApi2 = retrofit.create(ProductApi2::class.java)

    fun provideProductStatusApi(@DefaultRetrofitClient retrofit: Retrofit): ProductStatusApi = retrofit.create(ProductStatusApi::class.java)

    fun provideProfileImageApi(@ProfileImageRetrofitClient retrofit: Retrofit): ProfileImageApi = retrofit.create(ProfileImageApi::class.java)

    fun providePromotionCalculationApi(@DefaultRetrofitClient retrofit: Retrofit): PromotionCalculationApi = retrofit.create(PromotionCalculationApi::class.java)

    /**
     * Returns PushNotificationApi2 even though the name has no 2. No function here provides an
     * unsuffixed push notification interface.
     */
    fun providePushNotificationApi(@DefaultRetrofitClient retrofit: Retrofit): PushNotificationApi2 = retrofit.create(PushNotificationApi2::class.java)

    fun provideQuestApi(@DefaultRetrofitClient retrofit: Retrofit): QuestApi = retrofit.create(QuestApi::class.java)

    fun provideRankingApi(@DefaultRetrofitClient retrofit: Retrofit): RankingApi = retrofit.create(RankingApi::class.java)

    /**
     * ReadHistoryApi2 comes from the bookshelf subpackage, not from the top-level api package
     * where BookshelfApi and BookshelfApi2 live.
     */
    fun provideReadHistoryApi2(@DefaultRetrofitClient retrofit: Retrofit): ReadHistoryApi2 = retrofit.create(ReadHistoryApi2::class.java)

    fun provideRecommendApi(@DefaultRetrofitClient retrofit: Retrofit): RecommendApi = retrofit.create(RecommendApi::class.java)

    fun provideRecommendApi2(@DefaultRetrofitClient retrofit: Retrofit): RecommendApi2 = retrofit.create(RecommendApi2::class.java)

    fun provideReviewApi(@DefaultRetrofitClient retrofit: Retrofit): ReviewApi = retrofit.create(ReviewApi::class.java)

    fun provideRewardApi(@DefaultRetrofitClient retrofit: Retrofit): RewardApi = retrofit.create(RewardApi::class.java)

    fun provideSearchApi(@DefaultRetrofitClient retrofit: Retrofit): SearchApi = retrofit.create(SearchApi::class.java)

    fun provideSearchProductApi(@DefaultRetrofitClient retrofit: Retrofit): SearchProductApi = retrofit.create(SearchProductApi::class.java)

    fun provideSearchTagApi(@DefaultRetrofitClient retrofit: Retrofit): SearchTagApi = retrofit.create(SearchTagApi::class.java)

    fun provideSeriesApi(@DefaultRetrofitClient retrofit: Retrofit): SeriesApi = retrofit.create(SeriesApi::class.java)

    fun provideShareContentApi(@DefaultRetrofitClient retrofit: Retrofit): ShareContentApi = retrofit.create(ShareContentApi::class.java)

    fun provideStoreApi(@DefaultRetrofitClient retrofit: Retrofit): StoreApi = retrofit.create(StoreApi::class.java)

    /**
     * Returns SubscriptionApi2 despite the unsuffixed name. The unsuffixed SubscriptionApi comes
     * from provideSubscriptionApi below. The plural SubscriptionsApi and SubscriptionsApi2 from
     * the bookshelf subpackage are different interfaces again, so callers must pick by type rather
     * than by function name.
     */
    fun provideSubscription(@DefaultRetrofitClient retrofit: Retrofit): SubscriptionApi2 = retrofit.create(SubscriptionApi2::class.java)

    fun provideSubscriptionApi(@DefaultRetrofitClient retrofit: Retrofit): SubscriptionApi = retrofit.create(SubscriptionApi::class.java)

    fun provideSubscriptionsApi2(@DefaultRetrofitClient retrofit: Retrofit): SubscriptionsApi2 = retrofit.create(SubscriptionsApi2::class.java)

    fun provideTagApi(@DefaultRetrofitClient retrofit: Retrofit): TagApi = retrofit.create(TagApi::class.java)

    fun provideTagApi2(@DefaultRetrofitClient retrofit: Retrofit): TagApi2 = retrofit.create(TagApi2::class.java)

    fun provideTimeShorteningApi(@DefaultRetrofitClient retrofit: Retrofit): TimeShorteningApi = retrofit.create(TimeShorteningApi::class.java)

    fun provideViewerCloseApi(@DefaultRetrofitClient retrofit: Retrofit): ViewerCloseApi = retrofit.create(ViewerCloseApi::class.java)

    fun provideWishListApi2(@DefaultRetrofitClient retrofit: Retrofit): WishListApi2 = retrofit.create(WishListApi2::class.java)

    fun provideZeroPassApi(@DefaultRetrofitClient retrofit: Retrofit): ZeroPassApi = retrofit.create(ZeroPassApi::class.java)

    /**
     * This provider and the three after it supply unsuffixed interfaces whose Api2 versions appear
     * earlier in the list. Their position has no effect, because each function is independent and
     * none calls another.
     */
    fun provideIntegratedProductApi(@DefaultRetrofitClient retrofit: Retrofit): IntegratedProductApi = retrofit.create(IntegratedProductApi::class.java)

    fun provideLoginApi(@DefaultRetrofitClient retrofit: Retrofit): LoginApi = retrofit.create(LoginApi::class.java)

    fun provideSubscriptionsApi(@DefaultRetrofitClient retrofit: Retrofit): SubscriptionsApi = retrofit.create(SubscriptionsApi::class.java)

    fun provideWishListApi(@DefaultRetrofitClient retrofit: Retrofit): WishListApi = retrofit.create(WishListApi::class.java)

    // The client and the Retrofit themselves are built by OkhttpRetrofitModule.
    fun provideOkHttp(context: Context, appProviderToApi: AppProviderToApi): OkHttpClient = OkhttpRetrofitModule().run {
        // A new OkhttpRetrofitModule is made on each call. provideRootOkHttpClient runs first, and
        // its client is passed as an argument to that module's provideOkHttp, along with the same
        // appProviderToApi and the PrefUtils instance for this context. Nothing here stores the
        // result, so a caller that wants one shared client must hold on to what this returns.
        provideOkHttp(context, provideRootOkHttpClient(appProviderToApi), appProviderToApi, PrefUtils.getInstance(context))
    }

    /**
     * Also delegates to a new OkhttpRetrofitModule. The same kind of appProviderToApi is passed
     * here as in provideOkHttp, so the client and the Retrofit see one provider when the caller
     * passes the same object to both. Nothing here caches the Retrofit, and each provide...Api
     * call made with a newly built Retrofit gets its own proxy.
     */
    fun provideRetrofit(okHttpClient: OkHttpClient, appProviderToApi: AppProviderToApi): Retrofit =
        OkhttpRetrofitModule().provideRetrofit(okHttpClient, appProviderToApi)
}
