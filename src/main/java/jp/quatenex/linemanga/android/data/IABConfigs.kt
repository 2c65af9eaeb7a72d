/*
 * Holds the web-view domain lists and scheme launch patterns taken from a DynamicConfig and checks
 * URLs against the internal list. setConfig replaces all three lists together, and a null config
 * empties them, so isLineDomain then returns false.
 */
package jp.quatenex.linemanga.android.data

import android.net.Uri
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import timber.log.Timber

object IABConfigs {

    private const val HTTPS = "https"

    private var internalDomainList = emptyList<String>()
    private var iabAllowlistDomainList = emptyList<String>()

    private var schemeIabLaunchPatternList = emptyList<DynamicConfig.SchemeIabLaunchPattern>()

    fun isLineDomain(url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }

        val uri = Uri.parse(url)
        // Only https URLs can pass; any other scheme, or none, returns false before the host is
        // looked at.
        if (HTTPS != uri?.scheme) {
            return false
        }
        val host = uri.host
        if (host != null && CollectionUtils.isNotEmpty(internalDomainList)) {
            for (domain in internalDomainList) {
                try {
                    // Each entry is compiled as a regex that must match the whole host, so
                    // .*\.a\.b accepts host x.a.b but not a.b; an entry that fails to compile is
                    // logged and skipped.
                    if (domain.toRegex().matches(host)) {
                        return true
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
        return false
    }

    fun getSchemeIabLaunchPatterns(): List<DynamicConfig.SchemeIabLaunchPattern> = schemeIabLaunchPatternList
    fun getWhiteListDomain(): List<String> = iabAllowlistDomainList

    fun setConfig(config: DynamicConfig?) {
        internalDomainList = config?.webView?.internalDomainList ?: emptyList()
        iabAllowlistDomainList = config?.webView?.iabAllowlistDomainList ?: emptyList()
        schemeIabLaunchPatternList = config?.schemeIabLaunchPatternList ?: emptyList()
    }
}
