/*
 * Resolves typed flag values from a session bundle, shared preferences and a launch bundle, all
 * read under one shared lock. Each BaseNasFlag picks which sources to consult through a bit mask.
 * It may write the resolved value back to preferences according to its write mode. Reading any
 * flag throws IllegalStateException until initialized is true, and sharedPreferences must be
 * assigned before any read reaches it.
 */
package com.naver.ads.internal

import android.content.SharedPreferences
import android.os.Bundle
import androidx.annotation.GuardedBy
import com.naver.ads.persistence.NasFlag
import java.util.UUID

internal object NasFlags {

    val lock = Any()

    val tag = "y"
    lateinit var sharedPreferences: SharedPreferences

    @GuardedBy("lock")
    var initialized = false

    @GuardedBy("lock")
    var sessionBundle = Bundle()

    @GuardedBy("lock")
    val launchBundle = Bundle()

    /**
     * The default is a random UUID generated once when this object is first loaded, so it stays
     * the same for the rest of the process.
     */
    val userIdFlag: NasFlag<String> = NasFlag.createStringFlag(
        2,
        1,
        "com.naver.ads.NAS_USER_ID",
        UUID.randomUUID().toString()
    )
    val locationFlag: NasFlag<Boolean> =
        NasFlag.createBooleanFlag(
            1,
            -1,
            "com.naver.ads.ALLOW_TO_COLLECT_LOCATION"
        )

    /**
     * sources is a bit mask: 1 selects the session bundle, 2 shared preferences and 4 the launch
     * bundle; writeMode values other than 1, 2 and 3 never write.
     */
    abstract class BaseNasFlag<T>(
        val defaultValue: T,
        val sources: Int,
        val writeMode: Int,
        val key: String,
    ) : NasFlag<T> {

        override val value: T
            @Throws(IllegalStateException::class)
            get() = readValue()

        private fun readValue(): T {
            synchronized(lock) {
                if (!initialized) {
                    throw IllegalStateException("NasFlags is not initialized.")
                }
                // Sources are checked in order: session bundle, shared preferences, launch bundle.
                val found: T? = takeIf { (sources and 1) == 1 }?.let { flag ->
                    sessionBundle.takeIf { it.containsKey(flag.key) }?.let { flag.readFromSessionBundle(it) }
                } ?: takeIf { (sources and 2) == 2 }?.let { flag ->
                    sharedPreferences.takeIf { it.contains(flag.key) }?.let { flag.readFromPreferences(it) }
                } ?: takeIf { (sources and 4) == 4 }?.let { flag ->
                    launchBundle.takeIf { it.containsKey(flag.key) }?.let { flag.readFromLaunchBundle(it) }
                }

                // Example with sources 3 and writeMode 3: the session bundle lacks the key and
                // preferences hold "a", so "a" is found, compares equal and nothing is written. A
                // source that has the key but whose reader returns null falls through to the next
                // source.
                if (found != null) {
                    when (writeMode) {
                        // Store the found value if nothing is stored yet.
                        2 -> sharedPreferences.takeUnless { it.contains(key) }?.let {
                            writeToPreferences(it, found)
                        }
                        // Keep the stored value in sync with the found value.
                        3 -> if (readFromPreferences(sharedPreferences) != found) {
                            writeToPreferences(sharedPreferences, found)
                        }
                    }
                    return found
                }

                // Store the default value if nothing is stored yet.
                if (writeMode == 1) {
                    sharedPreferences.takeUnless { it.contains(key) }?.let {
                        writeToPreferences(it, defaultValue)
                    }
                }
                return defaultValue
            }
        }

        @GuardedBy("lock")
        abstract fun readFromPreferences(preferences: SharedPreferences): T

        @GuardedBy("lock")
        abstract fun readFromLaunchBundle(bundle: Bundle): T

        @GuardedBy("lock")
        abstract fun writeToPreferences(preferences: SharedPreferences, value: T)

        @GuardedBy("lock")
        abstract fun readFromSessionBundle(bundle: Bundle): T
    }
}
