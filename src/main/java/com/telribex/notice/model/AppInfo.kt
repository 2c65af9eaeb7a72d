/*
 * Mutable holder of app version details and store links, with every field defaulting to null.
 */
package com.telribex.notice.model

data class AppInfo(var version: String? = null, var versionCode: String? = null, var marketAppLink: String? = null,
                   var marketBrowserLink: String? = null)
