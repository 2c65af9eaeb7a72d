/*
 * Turns JSON files under assets/mock into Retrofit Calls that already hold a successful,
 * Gson-parsed response.
 */
package jp.quatenex.linemanga.android.api

import android.content.Context
import com.google.gson.reflect.TypeToken
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import retrofit2.Call
import retrofit2.Response

class MockApi {

    inline fun <reified T> loadJsonAsync(jsonFileName: String, context: Context): Call<T> {
        // Reads the whole file as text; use closes the reader even if reading throws, and a
        // missing asset throws from open.
        val jsonAsString = context.resources.assets.open("mock/$jsonFileName").bufferedReader().use {
            it.readText()
        }
        // The response body type comes from the reified type argument
        val body: T = GsonProvider.getInstance().fromJson(jsonAsString, object : TypeToken<T>() {}.type)
        return MockCall(Response.success(body))
    }
}
