package jp.quatenex.linemanga.android.feature_mymenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel

@AndroidEntryPoint
class NotificationListFragment : Hilt_NotificationListFragment() {

    val notificationListViewModel: NotificationListViewModel by viewModels()
    val unreadNewestViewModel: UnreadNewestViewModel by activityViewModels()
    val notices = ArrayList<Any>()
    val clickThrottle = CheckIntervalBoolean(1000)

    /** [DefaultAppProviderToMyMenu]. */
    @Inject
    lateinit var defaultAppProvider: DefaultAppProviderToMyMenu

    override fun getTabTitle(): String {
        return "notice_list"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        NotificationListScreen(
                            notificationListViewModel,
                            { _ -> },
                            { _ -> false },
                            { _, _ -> },
                            ::finish
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("notice_list", direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView("notice_list", source = ScreenSource.Fragment(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unreadNewestViewModel.fetchUnreadNewest(null)
        unreadNewestViewModel.isUpdated = false
    }
}
