/*
 * Hosts the notice board in one WebViewFragment. start builds an intent for the configured
 * activity class, carrying the category and a HashMap copy of the params, and launches it in a new
 * task. onCreate either reuses the fragment the fragment manager restored or adds a fresh one to
 * the container, and onBackPressed lets that fragment consume back first. The base context is
 * localized before the activity attaches it.
 */
package com.telribex.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.safedk.android.utils.Logger
import com.telribex.notice.board.NoticeWebViewClient
import com.telribex.notice.board.WebViewFragment
import com.telribex.notice.util.createLocalizedContext

open class NoticeBoardActivity : FragmentActivity() {

    companion object {

        const val DEFAULT_VALUE = 0

        fun start(context: Context, category: String, params: Map<String, String?>) {
            // noticeActivityClass can point at a subclass, so the launched activity need not be
            // this class.
            val intent: Intent = Intent(context, WebtoonNoticeConfig.noticeActivityClass).apply {
                // NEW_TASK lets start be called from a non-activity context, such as the
                // application.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("category", category)
                // Map is copied into a HashMap so it can go in as a Serializable extra.
                putExtra("params", HashMap(params))
            }
            safeStartActivity(context, intent)
        }

        // Logs the call through SafeDK and skips a null intent
        fun safeStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }

    private var webViewFragment: WebViewFragment? = null

    open fun addHeaderLayout(parentLayout: LinearLayout, headerText: String) {
        webViewFragment?.addHeaderView(parentLayout)
    }

    open fun createWebViewClient(): NoticeWebViewClient {
        return NoticeWebViewClient()
    }

    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.createLocalizedContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notice_board_activity)

        // After recreation the fragment manager has already restored the fragment, so the first
        // one is taken instead of adding a duplicate.
        if (savedInstanceState != null && supportFragmentManager.fragments.isNotEmpty()) {
            if (webViewFragment == null) {
                webViewFragment = supportFragmentManager.fragments[0] as WebViewFragment
            }
        } else {
            webViewFragment = WebViewFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, webViewFragment!!, null)
                .commit()
        }
    }

    override fun onDestroy() {
        webViewFragment = null
        super.onDestroy()
    }

    final override fun onBackPressed() {
        // Returns when the fragment handles back, which keeps the activity open.
        if (webViewFragment?.onBackPressed() == true) return
        super.onBackPressed()
    }
}
