/*
 * Call that hands back one prebuilt Response from execute; enqueue never invokes its callback, so
 * only synchronous use ever gets the response.
 */
package jp.quatenex.linemanga.android.api

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MockCall<T>(
    private val response: Response<T>
) : Call<T> {

    override fun enqueue(callback: Callback<T>) {
    }

    override fun isExecuted(): Boolean = false

    /**
     * Returns itself, so every clone shares the same response.
     */
    override fun clone(): Call<T> = this

    override fun isCanceled(): Boolean = false

    override fun cancel() {
    }

    override fun request(): Request =
        Request.Builder()
        .url("https://example.com")
        .build()

    override fun timeout(): Timeout = Timeout.NONE

    override fun execute(): Response<T> = response
}
