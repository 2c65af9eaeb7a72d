/*
 * Reads a whole JSON text file from the app's assets or the class loader's resources and parses it
 * into T with the shared Gson instance.
 */
package jp.quatenex.linemanga.android.api.extensions

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader
import jp.quatenex.linemanga.android.data.gson.GsonProvider

inline fun <reified T> Context.loadAssetsJsonFile(jsonFileName: String): T? {
    val jsonString = resources.assets.open(jsonFileName).bufferedReader().use { it.readText() }
    val gson = GsonProvider.getInstance()
    return gson.fromJson(jsonString, T::class.java)
}

inline fun <reified T> Context.loadJsonWithClassloaderFile(jsonFileName: String): T? {
    // A name that is not found gives a null stream, so this throws rather than returning null.
    val jsonString = classLoader.getResourceAsStream(jsonFileName).bufferedReader().use { it.readText() }
    val gson = GsonProvider.getInstance()
    return gson.fromJson(jsonString, T::class.java)
}
