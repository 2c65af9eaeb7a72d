/*
 * Lets callers launch the original feature, given a nullable Context and a string.
 */
package jp.quatenex.linemanga.android.feature_original

import android.content.Context

interface AppProviderToOriginal {
    fun launchOriginal(context: Context?, firebaseData: String)
}
