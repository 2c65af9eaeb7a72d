/*
 * Decides whether a recommendation dialog should appear and fetches its content.
 * prepareRecommendDialog stores its decision flags in the shared pendingViewerParam.
 * loadManualOrAutoPopup then takes a ViewerParam and tries the manual popup request first. On
 * failure, an empty result or a skipped manual step, it passes to loadAutoPopup. That method picks
 * the regular request, the extra request, or the fallback callback. All network results arrive
 * asynchronously through ApiCallback.
 */
package jp.quatenex.linemanga.android.ui.dradedex.recommend

import android.os.Parcelable
import app.ui.callbacks.DispatchFunction0
import app.ui.callbacks.LambdaDispatcher
import java.util.Calendar
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.api.RecommendApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.api.response.DradeDexRecommendManualResponse
import jp.quatenex.linemanga.android.api.response.DradeDexRecommendResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiCallback
import kotlinx.parcelize.Parcelize
import app.main.listeners.SearchAndDradeDexAction

object DradeDexRecommendDialogManager {

    /**
     * Set only by prepareRecommendDialog and reset by clear(). An early return in prepare leaves
     * any earlier value in place.
     */
    var pendingViewerParam: ViewerParam? = null

    fun clear() {
        pendingViewerParam = null
    }

    fun getPrefUtils(): PrefUtils {
        return PrefUtils.getInstance(LineManga.getInstance())
    }

    fun isDradeDexRecommendDialogShown(activity: LineMangaMainActivity): Boolean =
        activity.supportFragmentManager.findFragmentByTag("DRADEDEX_RECOMMEND_DIALOG_FRAGMENT") != null

    fun prepareRecommendDialog(productId: String?, bookId: String, book: Book?, ignoreManualPopup: Boolean,
                               isConclusion: Boolean, skipNewLogic: Boolean, volume: Int, isPeriodic: Boolean) {
        // A null productId or a non-periodic book skips the preparation step entirely.
        if (productId == null || !isPeriodic) return

        val ignoreAutoPopup: Boolean = when {
            // Auto popup is allowed only for a conclusion book with the new logic not skipped, not
            // yet shown for this bookId, and manual popup not ignored. Any other combination
            // ignores it.
            !skipNewLogic && isConclusion -> getPrefUtils().isRecommendShown(bookId) || ignoreManualPopup
            else -> true
        }
        // New-logic popups are ruled out when skipped, when no book is given, or when the book is
        // free.
        val ignoreAutoPopupNewLogic: Boolean = if (skipNewLogic || book == null || book.isFree) {
            // Do not popup for new logic
            true
        } else {
            // Ignored until the saved next display time has passed
            val now = Calendar.getInstance()
            val nextTime = Calendar.getInstance().also {
                // A missing key reads as 0, the epoch, so nextTime is in the past and the popup is
                // not ignored.
                it.timeInMillis = getPrefUtils().preferences.getLong("recommendNewLogicNextTime", 0)
            }
            nextTime.after(now)
        }

        pendingViewerParam = ViewerParam(productId, bookId, true, isConclusion,
                ignoreAutoPopup, ignoreAutoPopupNewLogic, volume, isPeriodic, ignoreManualPopup)
    }

    fun loadManualOrAutoPopup(viewerParam: ViewerParam, onManualPopupShown: SearchAndDradeDexAction,
                              onAutoPopupShown: LambdaDispatcher, fallback: DispatchFunction0) {

        val api = LegacyApi.createApi(RecommendApi::class.java)

        // With the manual popup ignored, the manual request is never sent.
        if (viewerParam.ignoreManualPopup) {
            loadAutoPopup(api, viewerParam, onAutoPopupShown, fallback)
            return
        }

        api.getDradeDexRecommendManual(viewerParam.productId, viewerParam.volume).enqueue(object : ApiCallback<DradeDexRecommendManualResponse>() {
            override fun failure(response: ApiResponse?) {
                loadAutoPopup(api, viewerParam, onAutoPopupShown, fallback)
            }

            override fun success(response: DradeDexRecommendManualResponse) {
                val dradeDexRecommendManualResult = response.result
                // A successful response with a null result is treated like a failure and falls
                // through to the auto popup.
                if (dradeDexRecommendManualResult != null) {
                    onManualPopupShown.invoke(dradeDexRecommendManualResult.item, dradeDexRecommendManualResult.popup, viewerParam)
                } else loadAutoPopup(api, viewerParam, onAutoPopupShown, fallback)
            }
        })
    }

    /**
     * The branches are tried in order: the regular recommendation when the auto popup is not
     * ignored, otherwise the fallback when new logic is ignored, otherwise the extra
     * recommendation.
     */
    private fun loadAutoPopup(api: RecommendApi, viewerParam: ViewerParam, onSuccess: LambdaDispatcher, onFallback: DispatchFunction0) {
        when {
            !viewerParam.ignoreAutoPopup -> {
                api.getDradeDexRecommend(viewerParam.productId).enqueue(object : ApiCallback<DradeDexRecommendResponse>() {
                    override fun success(response: DradeDexRecommendResponse) {
                        val dradeDexRecommendResult = response.getResult()
                        onSuccess.invoke(dradeDexRecommendResult)
                    }

                    override fun failure(response: ApiResponse) {
                        onFallback.invoke()
                    }
                })
            }
            viewerParam.ignoreAutoPopupNewLogic -> {
                onFallback.invoke()
            }
            else -> {
                api.getExtraDradeDexRecommend(viewerParam.productId).enqueue(object : ApiCallback<DradeDexRecommendResponse>() {
                    override fun success(response: DradeDexRecommendResponse) {
                        val dradeDexRecommendResult = response.getResult()
                        // An extra result with a display count of 0 counts as nothing to show and
                        // triggers the fallback.
                        if (dradeDexRecommendResult.getDisplayCount() > 0) {
                            onSuccess.invoke(dradeDexRecommendResult)
                        } else {
                            onFallback.invoke()
                        }
                    }

                    override fun failure(response: ApiResponse) {
                        onFallback.invoke()
                    }
                })
            }
        }
    }

    /**
     * Parcelable, so it can be stored in a Bundle or passed with a dialog fragment.
     */
    @Parcelize
    data class ViewerParam(val productId: String,
                           val bookId: String,
                           val isFree: Boolean,
                           val isConclusion: Boolean,
                           val ignoreAutoPopup: Boolean,
                           val ignoreAutoPopupNewLogic: Boolean,
                           val volume: Int,
                           val isPeriodic: Boolean,
                           val ignoreManualPopup: Boolean
    ): Parcelable
}
