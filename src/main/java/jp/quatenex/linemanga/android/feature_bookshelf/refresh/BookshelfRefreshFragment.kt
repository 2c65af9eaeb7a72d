/*
 * Hosts a Compose refresh screen inside a Hilt-injected fragment and handles its sync action.
 * onCreateView builds a ComposeView that wires the back button to finish and the sync callback to
 * onSync. onSync logs the click to two analytics services. Then, only when the host is
 * LineMangaMainActivity, it starts UpdateActivity with a menu flag and finishes the main activity.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.refresh

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.UpdateActivity
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookshelf
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme

@AndroidEntryPoint
class BookshelfRefreshFragment : Hilt_BookshelfRefreshFragment() {

    @Inject
    lateinit var appProviderToBookshelf: DefaultAppProviderToBookshelf

    override fun getTabTitle(): String {
        // The same string is used as the analytics screen name in onSync.
        return "bookshelf_purchased_book_refresh"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so it follows the
        // fragment's view rather than window attachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MangaTheme(false) {
                BookshelfRefreshScreen(
                    onBackButtonClick = ::finish,
                    onSync = ::onSync
                )
            }
        }
    }

    private fun onSync() {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.add("screen", "bookshelf_purchased_book_refresh")
        builder.add("click_target", "refresh")
        LineAnalyticsUtil.logClick(builder.params)
        WebtoonAnalytics.logClick("bookshelf_purchased_book_refresh", "bookshelf_purchased_book_refresh", "refresh")
        // Fails early when the provider has not been injected yet
        appProviderToBookshelf
        // Under any other host activity the cast yields null, so the tap only logs analytics.
        val mainActivity = activity as? LineMangaMainActivity
        if (mainActivity != null) {
            val intent = Intent(mainActivity, UpdateActivity::class.java).apply {
                // If UpdateActivity is already in the task, CLEAR_TOP closes the activities above
                // it instead of stacking another copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("arg_is_from_menu", true)
            }
            mainActivity.startActivity(intent)
            mainActivity.finish()
        }
    }

}
