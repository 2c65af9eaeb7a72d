/*
 * Handles the reply to a present poll. Both outcomes clear the activity's isPollingPresent flag. A
 * successful reply records whether new items exist, then lets the main activity schedule its
 * delayed task.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.api.response.PresentNewItemResponse
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.network.ApiCallback

class PollingPresentCallback(private val activity: BaseFragmentActivity) : ApiCallback<PresentNewItemResponse>() {
    override fun success(response: PresentNewItemResponse) {
        val rsp = response as PresentNewItemResponse
        super.success(rsp)
        activity.isPollingPresent = false

        // Written before the lifecycle check, so it is updated even when the activity is
        // finishing.
        LineManga.getInstance().crashReportingEnabled = rsp.hasNewItems()
        if (activity.isFinishing || activity.isDestroyed) return

        if (activity is LineMangaMainActivity) activity.scheduleDelayedTask()
    }

    override fun failure(response: ApiResponse) {
        super.failure(response)
        activity.isPollingPresent = false
    }
}
