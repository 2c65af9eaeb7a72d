/*
 * Builds the Intents that open the main activity through the AppProviderToWorkManager interface,
 * each starting from LineMangaMainActivity.createIntent. The launch and share intents set the
 * has_url_scheme extra and carry a data URI built from the app's scheme string. The settings
 * intent instead names the bookshelf tab and clears any activities above the main one.
 */
package jp.quatenex.linemanga.android.di.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.workmanager.provider.AppProviderToWorkManager

class DefaultAppProviderToWorkManager(private val context: Context) : AppProviderToWorkManager {

    override fun getLaunchIntent(): Intent {
        val intent = LineMangaMainActivity.createIntent(context)
        intent.putExtra("has_url_scheme", true)
        intent.data =
            Uri.parse(context.getString(R.string.scheme) + "://")

        return intent
    }

    override fun getSettingsIntent(): Intent {
        val intent = LineMangaMainActivity.createIntent(context)
        intent.putExtra("tab_type", TabType.BOOKSHELF)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        return intent
    }

    override fun getShareIntent(): Intent {
        val intent = LineMangaMainActivity.createIntent(context)
        intent.putExtra("has_url_scheme", true)
        intent.data =
            Uri.parse(context.getString(R.string.scheme) + "://bookshelf/")
        // Assigning flags replaces any flags createIntent may already have put on the intent; it
        // does not add to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        return intent
    }
}
