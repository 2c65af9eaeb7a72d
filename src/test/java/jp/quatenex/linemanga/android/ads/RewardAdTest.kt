package jp.quatenex.linemanga.android.ads

import android.app.Application
import android.content.Context
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseApp
import com.naver.ads.NasInitProvider
import com.naver.ads.internal.video.VastParserImpl
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.GfpInitializer
import com.sun.net.httpserver.HttpServer
import jp.quatenex.linemanga.android.CustomUncaughtExceptionHandler
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.viewer.DradeDexAdDisplaySection
import jp.quatenex.linemanga.android.data.viewer.DradeDexHorizontalSectionOrder
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionOrder
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType
import jp.quatenex.linemanga.android.data.viewer.DradeDexTagListSection
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder
import jp.quatenex.linemanga.android.ui.dradedex.RecommendPage
import jp.quatenex.linemanga.android.ui.dradedex.component.AdComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.AdInfo
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import timber.log.Timber
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardAdTest {

    /**
     * The start-up the app's process runs before any screen: LineManga.onCreate installs its crash handler and then
     * initialises Firebase (Remote Config reads it), so Crashlytics hands an uncaught exception on to that handler
     * rather than end the process itself (here: the Sessions client's, whose service bind Robolectric answers with no
     * binder); and the GFP SDK starts from its own NasInitProvider, which the SDK's manifest registers with its
     * initializer (GfpInitializer) as meta-data and which reads the SDK's settings from the application's meta-data.
     */
    @Before
    fun startUp() {
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) {
            Thread.setDefaultUncaughtExceptionHandler(CustomUncaughtExceptionHandler())
            FirebaseApp.initializeApp(app)
        }
        val pm = shadowOf(app.packageManager)
        // An installed app always has an install source (here: none, as for an adb install).
        pm.setInstallSourceInfo(app.packageName, null, null)
        pm.getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = Bundle().apply {
            putString("com.naver.gfpsdk.PUBLISHER_CD", "YOUR_GFP_PUBLISHER_CD")
        }
        val provider = ProviderInfo().apply {
            name = NasInitProvider::class.java.name
            packageName = app.packageName
            authority = "${app.packageName}.nasinitprovider"
            metaData = Bundle().apply { putString(GfpInitializer::class.java.name, "com.naver.ads.nasinitializer") }
        }
        pm.addOrUpdateProvider(provider)
        Robolectric.buildContentProvider(NasInitProvider::class.java).create(provider)
    }

    private fun activity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * The coin screens' reward video (AppLovinMovieReward): the MAX stand-in answers no fill, the load-failure
     * callback flushes the pending trace, and play() falls back to the "movie not ready" dialog after its 5 s wait.
     */
    @Test
    fun rewardVideoWithNoFillReachesTheFailureCallbackAndTheNotReadyFallback() {
        // LineManga.onCreate does this with the Hilt-built LegacyApi; the reward class makes its API at first use.
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        LegacyApi(retrofit, retrofit, retrofit).init()
        val activity = activity()
        // The store the Hilt component binds (AppSharedPreferenceStoreImpl is internal to the app module).
        val store = Class.forName("jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStoreImpl")
            .getDeclaredConstructor(Context::class.java).apply { isAccessible = true }
            .newInstance(activity.applicationContext) as AppSharedPreferenceStore

        AppLovinMovieReward.initialize(activity, store) { _, _ -> }
        shadowOf(Looper.getMainLooper()).idle()
        // An earlier play's trace that was never sent: the next load failure must flush it to Nelo.
        AppLovinMovieReward.RewardStack.recordPlay("p1", "b1")

        AppLovinMovieReward.play(Product().apply { id = "p1" }, "b1", AppLovinMovieReward.RewardType.CHARGE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", AppLovinMovieReward.RewardStack.log.toString())
        val fm = activity.supportFragmentManager
        val notReady = fm.findFragmentByTag("NOT_READY") as CommonDialog
        assertEquals(activity.getString(R.string.shorten_charge_popup_movie_not_ready), notReady.message)
        // the dialog's message view shows that message
        assertEquals(notReady.message, notReady.binding!!.messageView.text.toString())
        assertNull(fm.findFragmentByTag("show_progress"))
    }

    /**
     * The viewer's end page (vertical, one AD_DISPLAY section with an ad unit id) loads its native ad through the
     * GFP SDK; the ad server answers the ad call with its no-fill answer (one ad of render type EMPTY). The load ends
     * in onError with GFP_NO_FILL, which reaches the page as AdInfo.Error; the slot then holds neither an ad nor its
     * placeholder and takes no height.
     */
    @Test
    fun endPageNativeAdSlotStaysHiddenWhenTheAdCallHasNoFill() {
        val adCalls = AtomicInteger()
        val adServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/adcall") { exchange ->
                adCalls.incrementAndGet()
                val body = """{"requestId":"r1","adUnit":"end_page_native","ads":[{"renderType":"EMPTY","creativeType":"NATIVE","adInfo":{}}]}"""
                    .toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        System.setProperty(Gfp.Api.SERVER_URL_PROPERTY, "http://127.0.0.1:${adServer.address.port}/")
        // The ad listener of the end page logs the GFP error through Timber.
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged.add(message)
            }
        }
        Timber.plant(tree)
        try {
            val activity = activity()
            val sections = DradeDexSectionList(
                listOf(DradeDexAdDisplaySection(DradeDexSectionType.AD_DISPLAY, null, adUnitId = "end_page_native")),
                DradeDexSectionOrder(horizontal = null, vertical = listOf(DradeDexSectionType.AD_DISPLAY)),
            )
            val holder = DradeDexPageHolder()
            holder.setup(ViewerType.VERTICAL_FREE, sections)
            val page = holder.pages.single()
            lateinit var endPage: DradeDexView2
            // The viewer's page adapter rebinds the page whenever the holder reports new data.
            holder.dataChangedListener = { it.bindComponents(endPage) }
            endPage = holder.createPageView(activity, page.viewType) as DradeDexView2
            val container = endPage.componentContainerView
            val slot = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<AdComponentView>().single()
            assertEquals(View.GONE, slot.visibility)

            holder.loadAds(activity, true, "end_page_native", "p1", "b1", null, ViewerType.VERTICAL_FREE, {}, {})
            // The ad call runs on the SDK's thread and answers on the main looper.
            repeat(50) {
                if (page.componentData.none { it is AdInfo.Error }) {
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }

            assertEquals(1, adCalls.get())
            assertTrue(page.componentData.any { it is AdInfo.Error })
            assertTrue(logged.toString(), logged.any { "subCode[GFP_NO_FILL]" in it })
            assertEquals(0, slot.childCount)
            slot.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            assertEquals(0, slot.measuredHeight)
        } finally {
            Timber.uproot(tree)
            System.clearProperty(Gfp.Api.SERVER_URL_PROPERTY)
            adServer.stop(0)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GfpInitializationRequestTest {

    /**
     * At start-up the GFP SDK initialises itself (its AUTO_INIT flag defaults to on) and posts its settings to the
     * init API; the banner ad request timeout it reports is the SDK's ad request timeout (60000 ms by default).
     */
    @Test
    fun initRequestReportsTheAdRequestTimeoutAsTheBannerTimeout() {
        val bodies = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/is/v2") { exchange ->
                bodies.add(exchange.requestBody.readBytes().decodeToString())
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
            start()
        }
        System.setProperty(Gfp.Api.SERVER_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
        try {
            RewardAdTest().startUp()
            val body = JSONObject(bodies.poll(10, TimeUnit.SECONDS)!!)
            assertEquals("60000", body.getJSONObject("configs").getString("bannerAdRequestTimeout"))
        } finally {
            System.clearProperty(Gfp.Api.SERVER_URL_PROPERTY)
            server.stop(0)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastWrapperViewabilityTest {

    /**
     * A video ad's VAST answer is a Wrapper without ViewableImpression around an InLine that has one: the resolved ad
     * keeps the InLine's viewable impression URL.
     */
    @Test
    fun wrapperWithoutViewableImpressionKeepsTheInLinesOne() {
        val inLine = """<VAST version="4.0"><Ad id="a1"><InLine><AdSystem>s</AdSystem><AdTitle>t</AdTitle>
            <Impression>http://127.0.0.1:9/imp</Impression>
            <ViewableImpression><Viewable>http://127.0.0.1:9/viewable</Viewable></ViewableImpression>
            <Creatives><Creative><Linear><Duration>00:00:10</Duration><MediaFiles>
            <MediaFile delivery="progressive" type="video/mp4" width="640" height="360">http://127.0.0.1:9/v.mp4</MediaFile>
            </MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>""".toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/inline") { exchange ->
                exchange.sendResponseHeaders(200, inLine.size.toLong())
                exchange.responseBody.use { it.write(inLine) }
            }
            start()
        }
        try {
            val wrapper = VastRequestSource.XmlSource(
                """<VAST version="4.0"><Ad id="w1"><Wrapper><AdSystem>s</AdSystem>
                <VASTAdTagURI>http://127.0.0.1:${server.address.port}/inline</VASTAdTagURI>
                <Impression>http://127.0.0.1:9/wrapper-imp</Impression></Wrapper></Ad></VAST>"""
            )
            // The parser fetches on a worker thread, as the SDK's resource loader does.
            val vast = Executors.newSingleThreadExecutor().submit(Callable {
                VastParserImpl().parseAsync(wrapper, VideoAdsRequest(wrapper))
            }).get(10, TimeUnit.SECONDS)

            assertEquals(listOf("http://127.0.0.1:9/viewable"), vast.resolvedAds.single().viewableImpression?.viewable)
        } finally {
            server.stop(0)
        }
    }
}

/**
 * A horizontal viewer with recommendations puts an AD_DISPLAY slot of its recommend order on the recommend page; the
 * ad answer reaches that page and its slot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendPageAdSlotTest {

    @Test
    fun theRecommendPagesAdSlotTakesTheAdAnswer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sections = DradeDexSectionList(
            listOf(
                DradeDexTagListSection(DradeDexSectionType.SEARCH_TAG_LIST, null, listOf(SearchResultTag("t1", "tag"))),
                DradeDexAdDisplaySection(DradeDexSectionType.AD_DISPLAY, null, adUnitId = "end_page_native"),
            ),
            DradeDexSectionOrder(DradeDexHorizontalSectionOrder(listOf(DradeDexSectionType.AD_DISPLAY), emptyList())),
        )
        val holder = DradeDexPageHolder()
        holder.setup(ViewerType.HORIZONTAL_SINGLE_PAGER, sections)
        val page = holder.pages.filterIsInstance<RecommendPage>().single()
        val endPage = holder.createPageView(activity, page.viewType) as DradeDexView2
        holder.update(AdInfo.Error())
        page.bindComponents(endPage)
        val container = endPage.componentContainerView
        val slot = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<AdComponentView>().single()
        assertEquals(View.VISIBLE, slot.visibility)
    }
}
