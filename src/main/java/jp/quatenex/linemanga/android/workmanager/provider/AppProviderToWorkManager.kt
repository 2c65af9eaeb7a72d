/*
 * Declares the share, settings and launch intents that an implementer must supply.
 */
package jp.quatenex.linemanga.android.workmanager.provider

import android.content.Intent

interface AppProviderToWorkManager {
    fun getShareIntent(): Intent
    fun getSettingsIntent(): Intent
    fun getLaunchIntent(): Intent
}
