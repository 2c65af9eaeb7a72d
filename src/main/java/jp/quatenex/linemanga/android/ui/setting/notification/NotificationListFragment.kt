/*
 * Shows the notification list as a Compose screen inside a fragment and connects its callbacks to
 * analytics, read tracking and navigation. Tapping an entry with a non-empty uri logs a click,
 * stores the entry's key as read in preferences as Gson JSON, then opens the uri. The screen asks
 * for read status through NotificationListUtil.isRead, the same store that taps write to. Visible
 * index ranges reported by the screen log impressions, and impressedPositions remembers each
 * logged position.
 */
package jp.quatenex.linemanga.android.ui.setting.notification

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_compose.setting.NotificationListScreen
import jp.quatenex.linemanga.android.feature_compose.setting.NotificationListViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.compose.ThemeMaterial3
import jp.quatenex.linemanga.android.utils.NotificationListUtil
import jp.quatenex.linemanga.android.utils.Utils

@AndroidEntryPoint
class NotificationListFragment : Hilt_NotificationListFragment() {
    private val viewModel: NotificationListViewModel by viewModels()
    /**
     * List positions whose impression was already logged; it is never cleared, so each position
     * logs at most once per fragment instance.
     */
    private val impressedPositions = mutableListOf<Int>()
    /**
     * Impression batches are skipped while isWithinInterval returns true.
     */
    private val checkInterval = CheckIntervalBoolean(1000L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemeMaterial3 {
                    Surface {
                        NotificationListScreen(
                            viewModel = viewModel,
                            navigateDetail = { notification ->
                                if (notification.uri.isNotEmpty()) {
                                    val targetName = when {
                                        Regex("^(http|https)://.*\$").containsMatchIn(notification.uri) -> "web"
                                        else -> Uri.parse(notification.uri).host ?: ""
                                    }
                                    val param = LineAnalyticsUtil.ParamBuilder()
                                    param.put("screen", "notice_list")
                                    param.put("menu", "notice_list_content")
                                    param.put("click_target", targetName)
                                    param.put("uri", notification.uri)
                                    param.put("type_id", notification.type)
                                    param.put("text_content", notification.text)
                                    param.put("timestamp", notification.timestamp.toString())
                                    LineAnalyticsUtil.logClick(param.params)

                                    val key = notification.key
                                    val dateTime = notification.timestamp
                                    var readList = NotificationListUtil.getReadNotifications(activity)
                                    // Appends only keys not yet read, so the stored list keeps no
                                    // duplicate keys.
                                    if (NotificationListUtil.isRead(activity, key).not()) {
                                        val read = NotificationListUtil.NotificationRead().apply {
                                            this.key = key
                                        }
                                        readList = readList ?: mutableListOf()
                                        readList.add(read)
                                        val wrapper = NotificationListUtil.NotificationReadList(readList)
                                        val json = Gson().toJson(wrapper)
                                        // Overwrites the whole stored JSON with the old entries
                                        // plus the new one.
                                        PrefUtils.getInstance(activity).notificationReadList = json
                                    }
                                    // Opens the uri even when the entry was already read; only the
                                    // save step is skipped.
                                    Utils.openUri(this@NotificationListFragment.activity, notification.uri)
                                }
                            },
                            getStatusNotice = { key ->
                                NotificationListUtil.isRead(requireContext(), key.key)
                            },
                            setImpression = { startIndex, endIndex ->
                                // Log an impression once per visible position, throttled by checkInterval
                                if (isAdded && activity != null && !checkInterval.isWithinInterval()) {
                                    // A reversed range is ignored instead of being iterated.
                                    if (startIndex <= endIndex) {
                                        try {
                                            // Inclusive range, so startIndex 2 and endIndex 4
                                            // checks positions 2, 3 and 4.
                                            for (i in startIndex..endIndex) {
                                                if (impressedPositions.contains(i).not()) {
                                                    // With no notifications loaded yet, nothing is
                                                    // logged and no position is marked.
                                                    viewModel.uiState.value.notifications?.let {
                                                        // An index past the list's end throws; the empty
                                                        // catch below swallows it and drops the rest of this
                                                        // range.
                                                        val notification = it[i]
                                                        if (notification != null) {
                                                            val param = LineAnalyticsUtil.ParamBuilder()
                                                            param.put("screen", "notice_list")
                                                            param.put("menu", "notice_list_content")
                                                            param.put("uri", notification.uri)
                                                            param.put("type_id", notification.type)
                                                            param.put("text_content", notification.text)
                                                            LineAnalyticsUtil.logImpressionMap(param.params)
                                                            // Marked only after logging, so a null entry is not
                                                            // recorded and is checked again on a later call.
                                                            impressedPositions.add(i)
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (_: Exception) {

                                        }
                                    }
                                }
                            },
                            onScreenResume = this@NotificationListFragment::finish
                        )
                    }
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, including returning from an opened uri.
        LineAnalyticsUtil.logScreen("notice_list", null)
    }

    /**
     * Matches the "screen" value sent with the click and impression events above.
     */
    override fun getScreenName(): String = "notice_list"
}
