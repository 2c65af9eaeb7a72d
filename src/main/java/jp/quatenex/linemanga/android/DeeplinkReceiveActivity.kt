/*
 * Forwards an incoming link to the main activity and then finishes, so this screen never stays
 * open. An intent with no data URI is dropped. Otherwise the viewer scheme preference is set to
 * null and the main activity is started with the same data and action, through the companion
 * helper.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.safedk.android.utils.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import timber.log.Timber

@AndroidEntryPoint
class DeeplinkReceiveActivity : Hilt_DeeplinkReceiveActivity() {

    @Inject
    lateinit var prefUtils: PrefUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("DeeplinkReceiveActivity intent.data: ${intent.data}")

        if (intent.data == null) {
            finish()
            return
        }

        prefUtils.setViewerScheme(null)
        safedk_Context_startActivity(this, LineMangaMainActivity.createIntent(this).apply {
            // CLEAR_TASK only takes effect together with NEW_TASK. With both, the existing task is
            // discarded and the main activity becomes its only screen.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            data = intent.data
            action = intent.action
        })
        finish()
    }

    companion object {
        // Logs the call, then starts the activity; a null intent is ignored.
        @JvmStatic
        fun safedk_Context_startActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
