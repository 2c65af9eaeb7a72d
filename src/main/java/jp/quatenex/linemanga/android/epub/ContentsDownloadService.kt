/*
 * Retrofit API that streams the body of any URL, sending the given value as the Range header.
 */
package jp.quatenex.linemanga.android.epub

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ContentsDownloadService {
    @GET
    @Streaming
    fun downloadRange(@Url url: String, @Header("Range") range: String): Call<ResponseBody>
}
