/*
 * Wraps a Nend banner view as a banner worker. initWorker reads api_key and adspot_id from
 * mBundle, builds a NendAdView sized as a banner or a rectangle, and attaches a listener; preload
 * then asks the view to load an ad, but only once an activity exists. The listener's onReceiveAd
 * sets mIsLoading to true, which together with a non-null view makes isPrepared report ready, and
 * preload clears that flag before each load. play only starts the viewable checker, the first time
 * viewableCheckerStarted is false, and destroy drops the view reference.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import net.nend.android.NendAdView

internal open class BannerWorker_Nend(private val mAdNetworkKey: String) : BannerWorker() {

    companion object {
        private const val BANNER_SIZE = 320
        private const val BANNER_HEIGHT = 50
        private const val RECTANGLE_SIZE = 300
        private const val RECTANGLE_HEIGHT = 250
    }

    private var adView: NendAdView? = null
    private var bannerListener: BannerWorker_NendBannerListener? = null


    override fun getAdNetworkName(): String {
        return "Nend"
    }

    override fun getAdNetworkKey(): String {
        return mAdNetworkKey
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", logTag() + ": init")

        // Without an application context, init returns silently and adView stays null, so a later
        // play reports a failure.
        val context = AdfurikunSdk.getAppContext() ?: return
        val apiKey = mBundle?.getString("api_key")
        val spotId = mBundle?.getString("adspot_id")
        // isNullOrBlank covers a null bundle, missing keys and whitespace-only values; the !!
        // below relies on this check.
        if(apiKey.isNullOrBlank() || spotId.isNullOrBlank()) {
            val str = logTag() + ": init is failed. api_key or spot_id is empty"
            LogUtil.debug("adfurikun", str)
            notifyInitFail(str)
            return
        }

        // toInt throws NumberFormatException on a non-numeric adspot_id, whereas isCheckParams
        // rejects such values through toIntOrNull.
        adView = NendAdView(context, spotId!!.toInt(), apiKey)
        // Sizes are in dp, 300x250 for a rectangle and 320x50 otherwise, and are converted to
        // pixels for this device.
        val layoutParam = ViewGroup.LayoutParams(
                Util.convertDpToPx(context, if(isRectangle()) RECTANGLE_SIZE else BANNER_SIZE),
                Util.convertDpToPx(context, if(isRectangle()) RECTANGLE_HEIGHT else BANNER_HEIGHT))
        adView!!.layoutParams = layoutParam

        // The listener is created once per worker and reused if initWorker runs again.
        if (null == bannerListener) {
            bannerListener = BannerWorker_NendBannerListener(this, this)
        }
        adView!!.setListener(bannerListener)
    }

    override fun preload() {
        if (null == AdfurikunSdk.getCurrentActivity()) {
            return
        }
        super.preload()
        // Clearing the flag keeps isPrepared false until onReceiveAd for this load sets it again.
        mIsLoading = false
        adView?.loadAd()
    }

    override fun play() {

        // A failed or skipped init leaves adView null, so play can only report an error.
        if (null == adView) {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
            return
        }

        if (!viewableCheckerStarted) {
            viewableCheckerStarted = true
            createViewableChecker()
        }
    }

    override fun destroy() {
        super.destroy()
        adView?.let {
            adView = null
        }
    }

    override fun resume() {
        super.resume()
        adView?.resume()
        LogUtil.detail("adfurikun", logTag() + ": resume")
    }

    override fun pause() {
        super.pause()
        adView?.pause()
        LogUtil.detail("adfurikun", logTag() + ": pause")
    }

    override fun isPrepared(): Boolean {
        val isPrepare = (null != adView && mIsLoading)
        LogUtil.debug("adfurikun", logTag() + ": try isPrepared: " + isPrepare)
        return isPrepare
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    /**
     * Valid only when api_key passes isAdNetworkParamsValid and adspot_id parses as an Int:
     * "12345" passes, while "abc" or a missing value fails, and any exception also counts as
     * invalid.
     */
    override fun isCheckParams(bundle: Bundle?): Boolean {
        return if (null == bundle) {
            false
        } else {
            try {
                if(isAdNetworkParamsValid(bundle.getString("api_key"))) {
                    val spotId = bundle.getString("adspot_id")
                    spotId?.toIntOrNull() != null
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun getNativeAdView(): View? {
        return adView
    }
}
