/*
 * Builds the repositories by hand from OkhttpRetrofitModule and ApiModule and runs them against a
 * BackendServer started fresh for each test. setUp wires the chain in a fixed order: base URL,
 * root OkHttp client, default client with PrefUtils, Retrofit. Each test then asks ApiModule for
 * the Api interfaces it needs on that Retrofit. Flows are read with first() inside runBlocking, so
 * each test waits for one emission or one failure. tearDown stops the server and clears the
 * PrefUtils singleton, so no state carries into the next test.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.di.ApiModule
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule
import jp.quatenex.linemanga.android.database.realmdao.AccessReadingRealmDao
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubDRMRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubOriginalDeliveryMetaDataRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubReadingRealmDao
import jp.quatenex.linemanga.android.database.realmdao.NotificationPopupRealmDao
import jp.quatenex.linemanga.android.database.realmdao.ProgressiveRealmDao
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStoreImpl
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToApi
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetTarget
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * The repositories built the way the Hilt component builds them (OkhttpRetrofitModule: root client, default
 * client, Retrofit; ApiModule: the Api interface; then the repository impl), against the backend stand-in.
 * Runs under the manifest's Application (LineManga): the launch sync and the error log read LineManga.getInstance().
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    /**
     * Set in setUp and replaced for every test; the server starts from its initial data each time.
     */
    private lateinit var server: BackendServer
    private lateinit var context: Context
    private lateinit var prefUtils: PrefUtils
    private lateinit var retrofit: Retrofit
    /**
     * One ApiModule serves every test; each provide call builds an Api interface on the current
     * test's retrofit.
     */
    private val apiModule = ApiModule()

    @Before
    fun setUp() {
        server = BackendServer.start()
        // Set before the client chain below is built, so the Retrofit made in this setUp targets
        // this test's server.
        EnvironmentConfigType.current = EnvironmentConfigType.of(server.baseUrl())
        context = RuntimeEnvironment.getApplication()
        prefUtils = PrefUtils.getInstance(context)
        val module = OkhttpRetrofitModule()
        val root = module.provideRootOkHttpClient(DefaultAppProviderToApi(context))
        // The default client is built from the root client and prefUtils, the same PrefUtils the
        // login repository later writes the token into.
        val client = module.provideOkHttp(context, root, DefaultAppProviderToApi(context), prefUtils)
        retrofit = module.provideRetrofit(client, DefaultAppProviderToApi(context))
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the singleton so the next test's getInstance builds a new PrefUtils instead of
        // reusing this test's token.
        PrefUtils.instance = null
    }

    @Test
    fun loginTokenIsKeptAndLaunchBootstrapAndHomeAreFetchedAndMapped() = runBlocking {
        val repo = DefaultAppProviderToRepository(context)
        val login = LoginManageRepositoryImpl(
            apiModule.provideLoginApi2(retrofit), apiModule.provideLogoutApi2(retrofit),
            BookShelfRealmDao(context), EpubDRMRealmDao(prefUtils), EpubOriginalDeliveryMetaDataRealmDao(),
            AccessReadingRealmDao(), EpubReadingRealmDao(), ProgressiveRealmDao(), NotificationPopupRealmDao(),
            prefUtils, AppSharedPreferenceStoreImpl(context), repo, context
        )
        // first() suspends until the login flow emits once; runBlocking keeps the test thread
        // waiting until then.
        login.updateLoginCredentials("U0123456789robo", "robolectric").first()

        // A new PrefUtils (as after a restart) reads the token the login stored, and it is a live session.
        val restarted = PrefUtils(context)
        // Read through the new instance, not prefUtils, so the check shows the token was persisted
        // and not merely held in memory.
        val token = restarted.token
        assertFalse(token.isNullOrEmpty())
        // The stored token is sent back to the server; a fresh server must report exactly one
        // login for it.
        assertEquals(1, apiModule.provideLoginApi2(retrofit).getLoginList(token!!).result!!.logins.size)

        // Launch sync: the token goes out with the request, so the bootstrap is the logged-in member's.
        val boot = BootstrapRepositoryImpl(apiModule.provideBootstrapApi(retrofit), prefUtils, repo)
            .syncAtLaunch(null, null).first()
        val member = boot.member!!
        // Ties the bootstrap's member to the member hash stored at login, which shows the request
        // carried that login's token.
        assertEquals(restarted.memberHash, member.memberHash)
        assertEquals(member.id, LineManga.getInstance().launchCount)

        val home = HomeRecommendRepository2Impl(
            AppSharedPreferenceStoreImpl(context), apiModule.provideHomeRecommendApi(retrofit),
            apiModule.provideSubscription(retrofit), apiModule.provideCouponApi(retrofit), repo
        ).getHomeRecommends(ArrayList(), Gender.UNKNOWN, null, isReplace = false, bonusCard = true).first()
        val items = home.homeRecommendComponentItems
        // The cast requires the first component to be a BigBanner; any other type ends the test
        // with a ClassCastException.
        val banner = items.first() as HomeRecommendComponentItem.BigBanner
        assertEquals(
            listOf("20002", "30025", "30020", "30012", "20027", "40008").map { "linemanga://product/$it" },
            banner.list.map { it.link }
        )
        // filterIsInstance keeps only the ranking components, so exactly one ranking with this
        // title is expected.
        assertEquals(listOf("総合ランキング"), items.filterIsInstance<HomeRecommendComponentItem.Ranking>().map { it.title })
        assertEquals(
            listOf("年末まとめ買いフェア", "第1巻無料キャンペーン", "恋愛マンガ特集", "ファンタジー大特集"),
            items.filterIsInstance<HomeRecommendComponentItem.CampaignRecommend>().map { it.title }
        )
    }

    @Test
    fun aServerErrorReachesTheRepositoryCollector() = runBlocking {
        val home = HomeRecommendRepository2Impl(
            AppSharedPreferenceStoreImpl(context), apiModule.provideHomeRecommendApi(retrofit),
            apiModule.provideSubscription(retrofit), apiModule.provideCouponApi(retrofit),
            DefaultAppProviderToRepository(context)
        )
        // The stand-in answers 404 for an unknown product; the flow fails with that status.
        val error = runCatching { home.createOrUpdateIntegratedProduct("no-such-product").first() }.exceptionOrNull()
        // runCatching turns the failed flow into a value; a flow that emitted instead leaves error
        // null and fails here.
        assertNotNull(error)
        // The message includes the actual error, so a different exception type is visible in the
        // failure.
        assertTrue("got $error", error is HttpException)
        // The cast relies on the type check just above.
        assertEquals(404, (error as HttpException).code())
    }

    @Test
    fun theShareSheetTextIsTheProductsOwn() = runBlocking {
        // The share sheet's repository sends the product id as `id` and the target as `type`.
        val text = ShareContentRepositoryImpl(apiModule.provideShareContentApi(retrofit))
            .getShareContent(ShareSheetTarget.PRODUCT.type, "20002", false).first()
        // The repository returns the share text as a plain string, and it is compared whole.
        assertEquals("「秘密の転校生と日記」を読んでいます", text)
    }
}
