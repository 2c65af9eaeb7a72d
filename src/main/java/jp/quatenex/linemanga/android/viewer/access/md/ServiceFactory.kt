package jp.quatenex.linemanga.android.viewer.access.md

import jp.quatenex.linemanga.android.LineManga

/**
 * Creates Retrofit services for the viewer's content requests with the app's API client (its
 * base URL setting and interceptors). The content services take absolute URLs.
 */
object ServiceFactory {
    @JvmStatic
    fun <T> createService(service: Class<T>): T = LineManga.createApi(service)
}
