/*
 * Opens the original feature's scheme as a URL through Utils.openUrlDefault, passing the context
 * on unchanged even when it is null.
 */
package jp.quatenex.linemanga.android.di.provider

import android.content.Context
import jp.quatenex.linemanga.android.feature_original.AppProviderToOriginal
import jp.quatenex.linemanga.android.utils.Utils

class DefaultAppProviderToOriginal : AppProviderToOriginal {
    override fun launchOriginal(context: Context?, scheme: String) {
        Utils.openUrlDefault(context, scheme)
    }
}
