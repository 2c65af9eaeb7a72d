/*
 * Converts AppSharedPreferences to and from UTF-8 JSON for an androidx DataStore, which calls
 * readFrom when loading stored data and writeTo when saving an update; both methods use the shared
 * json instance in the companion object.
 */
package jp.quatenex.linemanga.android.repository.datastore.serializer

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import jp.quatenex.linemanga.android.repository.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.setting.AppConfig
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.serialization.json.Json
import timber.log.Timber

class AppSharedPreferencesDataStoreSerializer :
    Serializer<AppSharedPreferences> {

    override val defaultValue: AppSharedPreferences = AppSharedPreferences()

    override suspend fun readFrom(input: InputStream): AppSharedPreferences {
        return try {
            val bytes = input.readBytes()
            // The whole stream is read into memory and decoded as UTF-8, which matches the UTF-8
            // bytes that writeTo produces.
            json.decodeFromString(AppSharedPreferences.serializer(), bytes.decodeToString())
        } catch (e: Exception) {
            NeloUtil.sendLog(NeloUtil.NeloDebugLevel.ERROR, e, "Failed to read AppSharedPreferences")
            // On any failure, such as malformed JSON, the error is logged and a default instance
            // is returned, so the caller never gets the exception.
            AppSharedPreferences()
        }
    }

    override suspend fun writeTo(t: AppSharedPreferences, output: OutputStream) {
        val jsonString = try {
            json.encodeToString(AppSharedPreferences.serializer(), t)
        } catch (e: Exception) {
            NeloUtil.sendLog(NeloUtil.NeloDebugLevel.ERROR, e, "Failed to write AppSharedPreferences : $t")
            // Returning here means nothing is written to output for this update.
            return
        }
        if (AppConfig.DEBUG) {
            Timber.d("AppSharedPreferences json: $jsonString")
        }
        output.write(jsonString.toByteArray())
    }

    companion object {
        val json = Json {
            // Fields are written even when they hold default values.
            encodeDefaults = true
            // Stored JSON with keys the model lacks still decodes, and those keys are dropped.
            ignoreUnknownKeys = true
        }
    }
}
