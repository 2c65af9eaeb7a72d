/*
 * Chooses which DradeDex pages a viewer shows from its section list, builds their views, and
 * routes component data and listeners into those pages. setup must run first, because
 * addComponentData and addListener only reach pages that exist at the time. Each accepted data
 * item triggers dataChangedListener for its page. loadAds reuses one GfpAdLoader kept in adLoader,
 * and loadLapAd treats lapLoader as a 60-second cache. Both hand results or errors to a
 * DradeDexAdAction built around this holder.
 */
package jp.quatenex.linemanga.android.ui.dradedex

import android.app.KeyguardManager
import android.content.Context
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner

import app.dradedex.DradeDexAdAction
import app.callback.CallbackAdapter2
import listeners.AdLoadedListener

import com.linecorp.advertise.family.manager.LineNativeAdsManager
import com.naver.gfpsdk.AdEventListener
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.GfpAdLoader
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpResponseInfo
import com.naver.gfpsdk.internal.mediation.Providers

import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.viewer.DradeDexI2ISection
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeRemindSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList
import jp.quatenex.linemanga.android.data.viewer.DradeDexTagListSection
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.viewer.ui.epubview.ItemViewer
import jp.quatenex.linemanga.android.ui.dradedex.component.AdInfo

import timber.log.Timber

class DradeDexPageHolder {
    /**
     * Replaced wholesale by setup, which drops any data and listeners stored on the old pages;
     * empty before setup, so createPageView falls back and add calls do nothing.
     */
    var pages: List<DradeDexPage> = emptyList()
    var dataChangedListener: (DradeDexPage) -> Unit = { }
    /**
     * Delegates to dataChangedListener, so both names read and write the same lambda. Set it
     * before createPageView, since each view keeps the lambda it was given at creation.
     */
    var listener: (DradeDexPage) -> Unit by this::dataChangedListener
    val lapLoader = DradeDexLapLoader()
    val adLoader = DradeDexAdLoader()

    fun setup(viewerType: ViewerType, dradeDexSectionList: DradeDexSectionList) {

        // Only the first section of each type counts; later sections of the same type are ignored.
        val i2iSection: DradeDexI2ISection? = dradeDexSectionList.sections.filterIsInstance<DradeDexI2ISection>().firstOrNull()
        val nextEpisodeRemindSection: DradeDexNextEpisodeRemindSection? = dradeDexSectionList.sections.filterIsInstance<DradeDexNextEpisodeRemindSection>().firstOrNull()
        val tagListSection: DradeDexTagListSection? = dradeDexSectionList.sections.filterIsInstance<DradeDexTagListSection>().firstOrNull()


        // True when any of the three sections exists with a non-empty list. For example, no I2I
        // section, an empty remind list and one tag gives true.
        val hasContent =
            !i2iSection?.items.isNullOrEmpty() ||
                    !nextEpisodeRemindSection?.items.isNullOrEmpty() ||
                    !tagListSection?.tagList.isNullOrEmpty()

        // VERTICAL_FREE is checked first, so it gets the single old page even when hasContent is
        // true.
        this.pages = when {
            // 縦スクロール専用の場合は View を使う
            viewerType == ViewerType.VERTICAL_FREE -> listOf(
                DradeDexViewOldPage(viewerType, dradeDexSectionList),
            )

            // おすすめ系があれば RecommendPage に統合、なければ View を使う（おすすめ0のケース）
            hasContent -> listOf(
                RecommendPage(viewerType, dradeDexSectionList),
                HorizontalDradeDexPage(viewerType, dradeDexSectionList),
            )

            else -> listOf(
                DradeDexViewOldPage(viewerType, dradeDexSectionList),
            )
        }
    }

    fun createView(context: Context, viewType: Int): LinearLayout = createPageView(context, viewType)

    /**
     * The first page whose viewType matches builds the view and receives the current
     * dataChangedListener.
     */
    fun createPageView(context: Context, viewType: Int): LinearLayout {
        // Falls back to a plain ItemViewer when no page has this viewType, for example before
        // setup has run.
        return pages.firstOrNull { it.viewType == viewType }?.createView(
            context,
            dataChangedListener
        ) ?: ItemViewer(context)
    }

    fun loadAds(
        context: Context,
        showAdShownRecommendSection: Boolean,
        adUnitId: String,
        productId: String?,
        bookId: String?,
        publisherId: String?,
        viewerType: ViewerType,
        onAdImpression: () -> Unit,
        onAdClicked: () -> Unit,
    ) {
        // With the flag off or on a tablet, nothing is loaded and no lifecycle observer is
        // registered.
        if (!showAdShownRecommendSection || isTablet(context)) {
            return
        }
        // Without a LifecycleOwner context, DradeDexAdLoader never detaches the loader's
        // listeners.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(adLoader)
        }
        val adsLoader = DradeDexAdAction(this, 1)

        // On retry, the loader keeps the parameters, listeners and callbacks wired on the first
        // call, so later values of adUnitId, the ids, viewerType and the lambdas take no effect.
        adLoader.adLoader?.apply {
            // リトライする
            loadAd()
        } ?: run {
            // ここからは初回呼び出し
            val adParam = AdParam(AdParam.Builder().apply {
                this.adUnitId = adUnitId
                // Null ids become String.EMPTY, so all three keys are always present.
                this.putParam("productId", productId ?: String.EMPTY)
                this.putParam("bookId", bookId ?: String.EMPTY)
                this.putParam("publisherId", publisherId ?: String.EMPTY)
                this.putParam("AppVersion", "25.06.10")
                // VERTICAL_FREE is sent as vertical, and every other viewer type as horizontal.
                this.putParam(
                    "wayofread",
                    if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal"
                )
            })
            val unifiedAdApi = GfpAdLoader.Builder(context, adParam).api
            unifiedAdApi.adListener = object : AdEventListener() {

                override fun onAdImpression() = onAdImpression.invoke()

                override fun onAdClicked() = onAdClicked.invoke()

                // The error is logged to Nelo at INFO and to Timber. The action then receives a
                // bare AdInfo.Error that carries none of these details.
                override fun onError(error: GfpError, responseInfo: GfpResponseInfo?) {
                    val message =
                        "code[${error.errorCode}] subCode[${error.errorSubCode}] message[${error.errorMessage}] responseInfo[$responseInfo]"
                    NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, "4801_0001", message)
                    Timber.e(message)
                    val error = AdInfo.Error()
                    adsLoader.invoke(error)

                }
            }
            val bannerAdOptions = GfpBannerAdOptions(GfpBannerAdOptions.Builder().apply {
                this.layoutType = BannerViewLayoutType.FLUID_WIDTH
            })
            // Banner and native use separate AdLoadedListener instances around the same action, so
            // both formats report to it.
            val bannerAdListener = AdLoadedListener(adsLoader, 16)
            // Enable the banner ad type
            unifiedAdApi.state = unifiedAdApi.state or 2
            unifiedAdApi.bannerOptions = bannerAdOptions
            unifiedAdApi.bannerAdListener = bannerAdListener
            val adapterClasses = unifiedAdApi.adapterClasses
            adapterClasses.addAll(Providers.bannerAdapterClasses)
            // Combined adapters are added only if state already has the 4 bit, which this method
            // never sets itself; it sets only the 2 and 8 bits.
            if ((unifiedAdApi.state and 4) == 4) {
                adapterClasses.addAll(Providers.combinedAdapterClasses)
            }
            val nativeSimpleAdOptions = GfpNativeSimpleAdOptions(GfpNativeSimpleAdOptions.Builder())
            val nativeSimpleAdListener = AdLoadedListener(adsLoader, 16)
            // Enable the native simple ad type
            unifiedAdApi.state = unifiedAdApi.state or 8
            unifiedAdApi.nativeSimpleOptions = nativeSimpleAdOptions
            unifiedAdApi.nativeSimpleAdListener = nativeSimpleAdListener
            adapterClasses.addAll(Providers.nativeSimpleAdapterClasses)
            // The loader is stored before loadAd, so even a failed first load sends the next call
            // down the retry branch.
            val gfpAdLoader = GfpAdLoader(unifiedAdApi)
            adLoader.adLoader = gfpAdLoader
            gfpAdLoader.loadAd()
        }
    }

    fun update(data: DradeDexComponentData) = addComponentData(data)

    /**
     * For each accepting page, any stored item of exactly the same runtime class is replaced, so
     * the newest wins and subclasses count as different classes. Each accepting page is then
     * reported once through dataChangedListener.
     */
    fun addComponentData(data: DradeDexComponentData) {
        for (page in pages) {
            if (page.acceptsData(data).invert()) continue
            val dataStore = page.componentData
            dataStore.removeIf { it.javaClass == data.javaClass }
            dataStore.add(data)
            dataChangedListener.invoke(page)
        }
    }

    private fun Boolean.invert(): Boolean = !this

    fun loadLapAd(
        context: Context,
        productId: String?,
        bookId: String,
        useIAB2LAPUnitId: Boolean,
    ) {
        val adsLoader = DradeDexAdAction(this, 0)
        if (!useIAB2LAPUnitId || productId.isNullOrEmpty()) return

        // A missing KeyguardManager does not block loading.
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
            // キーガード表示中は読み込まない
            return
        }

        // A new manager and callback adapter are made on every call that passes the checks,
        // including calls then served from cache.
        val lineNativeAdsManager = LineNativeAdsManager(productId)
        lineNativeAdsManager.setOnAdvertiseEventListener(
            CallbackAdapter2(
                lapLoader,
                productId,
                bookId,
                adsLoader
            )
        )

        // loadedTime must come from the same clock (System.currentTimeMillis), or the cache age is meaningless.
        if (lapLoader.content != null && System.currentTimeMillis() - lapLoader.loadedTime < 60_000) {
            // 60秒以内のキャッシュは利用する
            Timber.tag("DradeDexLapLoader")
            // Example: loaded at 10_000 ms and checked at 65_000 gives an age of 55_000, below
            // 60_000, so the cached content goes to the action with no request; at 70_000 it would
            // reload.
            Timber.d("LAP ad cached!")
            lapLoader.content?.also {
                adsLoader.invoke(it)
            }
        } else if (!lapLoader.isLoading) {
            // Reached only when the cache is empty or stale. isLoading blocks a second request
            // while one is running, and this method resets it only when loadAd throws.
            try {
                lapLoader.isLoading = true
                lineNativeAdsManager.loadAd(1, "book_id-${bookId}")
            } catch (ex: Exception){
                // Clearing the flag lets the next call try again; the exception is logged to Nelo
                // at WARN and not rethrown.
                lapLoader.isLoading = false
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, ex , "lineNativeAdsManager.loadAd() is failed.")
            }
        }
    }

    fun setListener(listener: DradeDexPageComponentListener) = addListener(listener)

    /**
     * Uses the same replacement rule as addComponentData: a listener of the same runtime class is
     * replaced on each accepting page. Unlike data, this triggers no dataChangedListener call.
     */
    fun addListener(listener: DradeDexPageComponentListener) {
        for (page in pages) {
            if (page.acceptsListener(listener).invert()) continue
            val store = page.componentListeners
            store.removeIf { it.javaClass == listener.javaClass }
            store.add(listener)
        }
    }
}
