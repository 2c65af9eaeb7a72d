/*
 * Singleton OkHttp interceptor; each intercepted request throws RuntimeException without calling
 * proceed on the chain.
 */
package jp.quatenex.linemanga.android.network

import okhttp3.Interceptor
import okhttp3.Response

object NetworkOverlayInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        throw RuntimeException()
    }
}
