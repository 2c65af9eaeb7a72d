/*
 * Resolves a deep link to an offer-wall target and hands it to AdSdkDispatchRunnable on the
 * activity's UI thread. The constructor used sets mode. Passing uri before key gives mode 0, which
 * maps key to an endpoint through the reward mapping list. Passing key before uri gives mode 1,
 * which uses key itself as the link. If the controller has no activity, the dispatch is skipped.
 */
package app.callbacks2

import android.app.Activity
import android.net.Uri
import jp.quatenex.linemanga.android.MainDeepLinkController
import jp.quatenex.linemanga.android.api.AdSdkDispatchRunnable
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.NeloUtil

class DeepLinkRunnable private constructor(
    val mode: Int,
    val controller: MainDeepLinkController,
    val key: String?,
    val uri: Uri
) : Runnable {

    constructor(controller: MainDeepLinkController, uri: Uri, key: String?) : this(0, controller, key, uri)

    constructor(controller: MainDeepLinkController, key: String?, uri: Uri) : this(1, controller, key, uri)

    override fun run() {
        when (mode) {
            0 -> {
                val query = uri.query
                val reward = RewardState.reward
                var link: String? = null
                if (reward != null) {
                    val mappingList = reward.offerWallUrlMappingList
                    if (mappingList != null) {
                        // The first entry whose key equals key wins. A missing reward, a missing
                        // list, no match or a null endpoint all leave link null.
                        link = mappingList.firstOrNull { it.key == key }?.endpoint
                    }
                }
                if (link == null) {
                    NeloUtil.logThrowable(
                        NeloUtil.NeloDebugLevel.WARN,
                        Exception("unsupported scheme"),
                        "unsupported scheme: $uri ,key=$key ,query=$query"
                    )
                    // This fallback runs after the warning and can still be null if there is no
                    // reward or it has no offerWallUrl.
                    link = RewardState.reward?.offerWallUrl
                }
                val activity: Activity? = controller.activity
                if (activity != null) {
                    activity.runOnUiThread(AdSdkDispatchRunnable(link, 2, query, activity))
                }
            }
            else -> {
                // A null key or one made only of whitespace opens the default offer wall
                var blank = true
                if (key != null) {
                    var index = 0
                    while (index < key.length) {
                        // Stepping by Character.charCount treats a surrogate pair as one code
                        // point. For "  x" the scan stops at index 2 with blank set to false.
                        val codePoint = key.codePointAt(index)
                        if (!Character.isWhitespace(codePoint)) {
                            blank = false
                            break
                        }
                        index += Character.charCount(codePoint)
                    }
                }
                val query2 = uri.query
                val activity: Activity? = controller.activity
                if (!blank) {
                    if (activity != null) {
                        activity.runOnUiThread(AdSdkDispatchRunnable(key, 2, query2, activity))
                    }
                } else {
                    // This call receives the activity as read from the controller, even when it is
                    // null.
                    RewardState.openOfferWall(activity, RewardState.OfferWallType.NORMAL, query2)
                }
            }
        }
    }
}
