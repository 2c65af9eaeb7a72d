/*
 * Wraps an AdMob banner as a RectangleWorker. At init it picks AdMobHighBanner or AdMobLowerBanner
 * from Util.isAdMobHighVersion, and from then on every method works on the one chosen by
 * useHighBanner. initWorker reads the ad unit id and attaches a listener that turns load success,
 * load failure and clicks into notify calls. preload then loads that banner with the extras and
 * the user-consent option. Banner access uses safe calls, so if init did not create a banner,
 * loading is skipped and the view stays null.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.elvovia.ad.FiveAd

open class RectangleWorker_AdMob internal constructor(
    override val adNetworkKey: String,
    override val adNetworkName: String
) : RectangleWorker() {

    private var mAdUnitId: String? = null
    private var highBanner: AdMobHighBanner? = null
    private var lowerBanner: AdMobLowerBanner? = null
    private var highBannerListener: AdMobHighBannerListener? = null
    private var lowerBannerListener: AdMobLowerBannerListener? = null
    /**
     * Set at the start of each initWorker, before the activity and unit-id checks, so it is
     * decided even when init stops early.
     */
    private var useHighBanner: Boolean = false

    override fun initWorker() {
        LogUtil.debug("adfurikun", adLogPrefix() + ": init")
        useHighBanner = Util.isAdMobHighVersion()

        // With no current activity no banner is created, and no failure is notified.
        if (AdfurikunSdk.getCurrentActivity() == null) return

        mAdUnitId = params?.getString(KEY_AD_UNIT_ID)

        // An empty unit id is only logged; no failure is notified and no banner is created.
        if (mAdUnitId.isNullOrBlank()) {
            LogUtil.debug_e("adfurikun", adLogPrefix() + ": init is failed. ad_unit_id is empty")
            return
        }

        if (useHighBanner) {
            val banner = AdMobHighBanner()
            highBanner = banner
            // A listener kept from an earlier init is reused; otherwise a new one is created and
            // stored through also.
            banner.setListener(if (highBannerListener != null) highBannerListener!! else object : AdMobHighBannerListener {
                override fun onLoadSuccess() {
                    LogUtil.debug("adfurikun", "${adLogPrefix()} HighBannerListener.onLoadSuccess")
                    notifyLoadSuccess(AdfurikunRectangleAdInfo(this@RectangleWorker_AdMob, adNetworkKey, mAdUnitId))
                }

                override fun onLoadFail(errorCode: Int, message: String) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()} HighBannerListener.onLoadFail errorCode=$errorCode, message=$message")
                    notifyLoadFail(AdNetworkError(adNetworkKey, errorCode, message))
                }

                override fun onClick() {
                    LogUtil.debug("adfurikun", "${adLogPrefix()} HighBannerListener.onClick")
                    notifyClick()
                }
            }.also { highBannerListener = it })
        } else {
            val banner = AdMobLowerBanner()
            lowerBanner = banner
            banner.setListener(if (lowerBannerListener != null) lowerBannerListener!! else object : AdMobLowerBannerListener {
                override fun onLoadSuccess() {
                    LogUtil.debug("adfurikun", "${adLogPrefix()} LowerBannerListener.onLoadSuccess")
                    notifyLoadSuccess(AdfurikunRectangleAdInfo(this@RectangleWorker_AdMob, adNetworkKey, mAdUnitId))
                }

                // The lower-version listener gets no message, so its error carries only the code.
                override fun onLoadFail(errorCode: Int) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()} LowerBannerListener.onLoadFail errorCode=$errorCode")
                    notifyLoadFail(AdNetworkError(adNetworkKey, errorCode))
                }

                override fun onClick() {
                    LogUtil.debug("adfurikun", "${adLogPrefix()} LowerBannerListener.onClick")
                    notifyClick()
                }
            }.also { lowerBannerListener = it })
        }
    }


    override fun preload() {
        super.preload()
        val extras = extras
        // isTop becomes true only when the extras contain the adapter's value and FiveAd.b()
        // returns true; any exception leaves it false.
        var isTop = false
        if (extras != null) {
            try {
                if (DfpFiveCustomEventAdapter.isContainsValue(extras) && FiveAd.b()) {
                    isTop = true
                }
            } catch (e: Exception) {
                // 例外が発生した場合は、何もしない
            }
        }
        if (useHighBanner) {
            // Only the banner matching useHighBanner is loaded; the current activity is fetched
            // again at load time instead of being cached from init.
            highBanner?.load(
                AdfurikunSdk.getCurrentActivity(),
                mAdUnitId,
                true,
                isTop,
                DfpFiveCustomEventAdapter::class.java,
                extras,
                AdfurikunMovieOptions.hasUserConsent
            )
        } else {
            lowerBanner?.load(
                AdfurikunSdk.getCurrentActivity(),
                mAdUnitId,
                true,
                isTop,
                DfpFiveCustomEventAdapter::class.java,
                extras,
                AdfurikunMovieOptions.hasUserConsent
            )
        }
    }

    /**
     * Returns the active banner's view, or null when no banner was created.
     */
    override val nativeAdView: View?
        get() = if (useHighBanner) {
            highBanner?.bannerView
        } else {
            lowerBanner?.bannerView
        }

    override fun isCheckParams(params: Bundle?): Boolean {
        return try {
            params != null && isAdNetworkParamsValid(params.getString(KEY_AD_UNIT_ID))
        } catch (e: Exception) {
            false // エラーは無視。
        }
    }

    /**
     * Without a banner the worker reports not prepared.
     */
    override fun isPrepared(): Boolean {
        return if (useHighBanner) {
            highBanner?.isPrepared ?: false
        } else {
            lowerBanner?.isPrepared ?: false
        }
    }

    override fun isProvideTestMode() = true

    override fun destroy() {
        super.destroy()
        highBanner?.destroy()
        highBanner = null
        lowerBanner?.destroy()
        lowerBanner = null

        highBannerListener = null
        lowerBannerListener = null
    }

    /**
     * Both banners are forwarded the call; the one that was never created is skipped by the safe
     * call.
     */
    override fun pause() {
        super.pause()
        lowerBanner?.pause()
        highBanner?.pause()
    }

    override fun resume() {
        super.resume()
        lowerBanner?.resume()
        highBanner?.resume()
    }

    /**
     * The viewability checker is created after the base class's play has run.
     */
    override fun play() {
        super.play()
        createViewableChecker()
    }

    companion object {
        const val KEY_AD_UNIT_ID = "ad_unit_id"
    }
}
