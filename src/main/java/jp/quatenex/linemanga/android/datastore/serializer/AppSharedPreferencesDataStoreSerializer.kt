/*
 * Converts AppSharedPreferences to and from JSON text for an AndroidX DataStore, using one shared
 * Json instance. Reading never throws: a decoding failure is logged and replaced by a fresh
 * default object. Writing encodes everything before it touches the output stream.
 */
package jp.quatenex.linemanga.android.datastore.serializer

import androidx.datastore.core.Serializer

import com.naver.nelo.sdk.android.AppLogger

import java.io.InputStream
import java.io.OutputStream

import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences

import kotlinx.serialization.json.Json

class AppSharedPreferencesDataStoreSerializer : Serializer<AppSharedPreferences> {
    private val defaultPreferences = AppSharedPreferences()

    override val defaultValue = defaultPreferences

    override suspend fun readFrom(input: InputStream): AppSharedPreferences {
        return try {
            json.decodeFromString(
                deserializer = AppSharedPreferences.serializer(),
                string = input.readBytes().decodeToString(),
            )
        } catch (e: Exception) {
            AppLogger.getLogger().error("Failed to read AppSharedPreferences", e)
            // This is a new instance rather than defaultValue, though both are built with the
            // no-argument constructor.
            AppSharedPreferences()
        }
    }

    override suspend fun writeTo(t: AppSharedPreferences, output: OutputStream) {
        // Encoding failures are logged and rethrown; write errors propagate.
        val encoded = try {
            json.encodeToString(
                serializer = AppSharedPreferences.serializer(),
                value = t,
            )
        } catch (e: Exception) {
            AppLogger.getLogger().error("Failed to write AppSharedPreferences : $t", e)
            throw e
        }
        // The bytes are UTF-8, which matches decodeToString in readFrom.
        output.write(encoded.toByteArray())
    }

    companion object {
        /**
         * With default Json settings, unknown keys in stored data make decoding throw, and
         * readFrom then falls back to defaults.
         */
        val json = Json {}
    }
}
