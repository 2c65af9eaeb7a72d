/*
 * Shows the user report screen by reading report details from the launching intent and passing
 * them as arguments to a UserReportFragment, with the report type defaulting to COMMENT and the
 * item type to BOOK. The fragment is added only on a first launch; onSaveInstanceState writes an
 * "isRestored" flag that stops a recreated activity from adding it again. Back presses go to the
 * fragment first.
 */
package jp.quatenex.linemanga.android.ui.userreport

import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.userreport.UserReportType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.applyActivityDefaults
import jp.quatenex.linemanga.android.ui_core.extensions.handleDayNightMode
import java.util.HashMap

@AndroidEntryPoint
class UserReportActivity : Hilt_UserReportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_frame_layout_activity)

        val reportType = intent.getSerializableExtra("reportType") as? UserReportType
                ?: UserReportType.COMMENT
        val itemType = intent.getSerializableExtra("itemType") as? ItemType
                ?: ItemType.BOOK
        val itemId = intent.getStringExtra("itemId")
        // getLongExtra gives 0 when the extra is missing, so takeIf turns both a missing id and an
        // explicit 0 into null.
        val reviewId = intent.getLongExtra("reviewId", 0L).takeIf { it != 0L }
        val commentId = intent.getLongExtra("commentId", 0L).takeIf { it != 0L }
        val commentBody = intent.getStringExtra("targetCommentBody")

        val fragment = UserReportFragment().apply {
            arguments = bundleOf(
                "reportType" to reportType,
                "itemType" to itemType,
                "reviewId" to reviewId,
                "targetCommentBody" to commentBody,
                "commentId" to commentId,
                "itemId" to itemId
            )
        }
        applyActivityDefaults(this)
        // The fragment manager restores the existing fragment itself after recreation
        val shouldAddFragment = !(savedInstanceState != null && savedInstanceState.getBoolean("isRestored"))
        if (shouldAddFragment) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_container, fragment, "content_fragment")
                .commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        handleDayNightMode()
        LineAnalyticsUtil.logScreen("report", HashMap())
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("content_fragment")
                as? UserReportFragment
        // A true result from onBackPressed2 means the fragment handled the press; false, or no
        // fragment under the "content_fragment" tag, falls back to the default back behaviour.
        if (fragment?.onBackPressed2() != true) {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this flag; without it, a recreated activity would add a second, fresh
        // fragment over the restored one.
        outState.putBoolean("isRestored", true)
    }

    companion object
}
