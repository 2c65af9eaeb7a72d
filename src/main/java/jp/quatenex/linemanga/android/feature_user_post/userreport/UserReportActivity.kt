/*
 * Hosts the user report screen. It reads the report target from intent extras and passes them as
 * arguments to a UserReportFragment2, which it places in content_container under the tag
 * content_fragment. On every resume it logs a report screen view to two analytics services. The
 * tag links onCreate to onBackPressed, which finds the fragment by that tag and hands back presses
 * to its view model instead of finishing. onSaveInstanceState sets isRestored, so a recreated
 * activity does not add a second fragment over the one the fragment manager restores.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.userreport.UserReportType
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize

@AndroidEntryPoint
class UserReportActivity : Hilt_UserReportActivity() {

    // Back handling is delegated to the view model of the report fragment.
    public override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(
            "content_fragment"
        ) as? UserReportFragment2
        // If no matching fragment is found, the press does nothing and the activity stays open.
        fragment?.let { it.viewModel.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_report_activity)

        // Missing or wrongly typed extras fall back to COMMENT and BOOK.
        val reportType = intent.getSerializableExtra("reportType") as? UserReportType
            ?: UserReportType.COMMENT

        val itemType = intent.getSerializableExtra("itemType") as? ItemType
            ?: ItemType.BOOK

        val itemId = intent.getStringExtra("itemId")

        // 0 marks an absent id. getLongExtra returns 0 when the key is missing, and an id passed
        // as 0 also becomes null, so the fragment gets null rather than 0.
        val reviewId = intent.getLongExtra("reviewId", DEFAULT_FLAG.toLong()).let {
            if (it == DEFAULT_FLAG.toLong()) null else it
        }

        val commentId = intent.getLongExtra("commentId", DEFAULT_FLAG.toLong()).let {
            if (it == DEFAULT_FLAG.toLong()) null else it
        }

        val targetCommentBody = intent.getStringExtra("targetCommentBody")

        val fragment = UserReportFragment2()
        fragment.arguments = bundleOf(
            "reportType" to reportType,
            "itemType" to itemType,
            "itemId" to itemId,
            "reviewId" to reviewId,
            "commentId" to commentId,
            "targetCommentBody" to targetCommentBody
        )

        setOrientationForScreenSize()

        // The fragment is built on every create but committed only on a first launch.
        // commitAllowingStateLoss does not throw if state has already been saved.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isRestored")) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_container, fragment, "content_fragment")
                .commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen(
            screenName = "report",
            eventParams = HashMap(),
            direction = ScreenSource.Activity(this)
        )
        WebtoonAnalytics.logPageView(
            "report",
            ScreenSource.Activity(this)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isRestored", true)
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
