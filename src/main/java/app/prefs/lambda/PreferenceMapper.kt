/*
 * Takes one untyped value and, depending on the mode fixed at construction, returns a field read
 * from an AppSharedPreferences snapshot, a modified copy of it, a decrypted cached config, a fresh
 * default, a grid span, or Unit after logging a fixed failure message. Each branch casts the value
 * to the type it expects, so a value of the wrong type for the mode throws ClassCastException.
 * Calls share no state; only mode 13 touches anything outside the value, the Android keystore.
 */
package app.prefs.lambda

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.compose.trace.ListenerDispatcher
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.logger.Logger
import java.security.KeyStore
import java.util.Date
import jp.quatenex.linemanga.android.data.DynamicConfig
import jp.quatenex.linemanga.android.data.SplashMediaViewState
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.datastore.crypto.CipherHelper
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.DynamicConfigCache
import jp.quatenex.linemanga.android.datastore.pref.model.UserEventPref
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.json.JSONObject

/**
 * The mode is checked on every call; any mode with no branch below falls through to the grid span
 * computation at the end of invoke.
 */
class PreferenceMapper(val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> return Unit
            // Only an Int equal to 0 yields true; null or any other Int yields false.
            1 -> return value as Int? == 0
            // A null value fails this cast, so callers must pass a non-null Boolean.
            2 -> return !(value as Boolean)
            // True for any non-null Int, false for null.
            3 -> return value as Int? != null
            4 -> return (value as JSONObject).toString()
            5 -> return (value as JSONObject).toString()
            // Modes 6 and 7 compute the same full-line span as the fallback at the end of invoke.
            6, 7 -> return ListenerDispatcher.fullLineSpan(value as LazyGridItemSpanScope, "\$this\$item")
            8 -> {
                val builder = value as JsonBuilder
                // Changes the supplied builder in place so that decoding skips keys the target
                // class lacks; the returned Unit carries nothing.
                builder.ignoreUnknownKeys = true
                return Unit
            }
            9 -> {
                val it = value as AppSharedPreferences
                // A null stored value gives null; otherwise the value is parsed as an integer, so
                // text that is not a number throws, and the number is mapped through
                // CompletionSorting.valueOf.
                return it.genderContentFiltersPref.value?.let { sortingValue ->
                    CompletionSorting.Companion.valueOf(sortingValue.toInt())
                }
            }
            10 -> {
                val preferences = value as AppSharedPreferences
                // Returns a new preferences object with userEventPref replaced by
                // UserEventPref(true); every other field carries over from the input.
                return preferences.copy(userEventPref = UserEventPref(true))
            }
            11 -> {
                // Banner ids come out in the same order as the stored clicked-banner list, and an
                // empty list gives an empty list.
                return (value as AppSharedPreferences).recommendTabClickedBannerPref
                    .clickedBannerList
                    .map { it.bannerId }
            }
            12 -> {
                return (value as AppSharedPreferences).chargeBoostFloatingAnimationPref.isPlayed
            }
            13 -> {
                val preferences = value as AppSharedPreferences
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // The keystore must be loaded before getEntry can be called; null means no load
                // parameters.
                keyStore.load(null)
                // A missing alias, or an entry that is not a secret key, leaves key null, and the
                // branch then returns null without reading the cache.
                val key = (keyStore.getEntry(
                    "manga_dynamic_config_cache_key",
                    null
                ) as? KeyStore.SecretKeyEntry)?.secretKey
                var cachedConfig: DynamicConfig? = null
                key?.let { secretKey ->
                    try {
                        val encryptedData =
                            preferences.dynamicConfigCachePref.encryptedData.toByteArray()
                        val iv = preferences.dynamicConfigCachePref.iv.toByteArray()

                        // Empty ciphertext or an empty IV means nothing is cached, so decryption
                        // is skipped and null is returned.
                        if (encryptedData.isNotEmpty() && iv.isNotEmpty()) {
                            val decryptedConfig = CipherHelper.decrypt(secretKey, encryptedData, iv)
                            val cache = Json.decodeFromString<DynamicConfigCache>(decryptedConfig)
                            // The decoded config is kept only while the current time is before its
                            // expiry; for example, an expiry one second in the past gives null.
                            cachedConfig = cache.toDynamicConfig().takeIf { config ->
                                Date().before(config.cachedDataExpiry)
                            }
                        }
                    } finally {
                        // failures while destroying the key are ignored
                        try {
                            // This runs whether decryption succeeds or throws, so exceptions from
                            // decrypt or decoding still reach the caller, after the key has been
                            // destroyed.
                            secretKey.destroy()
                        } catch (e: Throwable) {
                        }
                    }
                }
                return cachedConfig
            }
            14 -> {
                // Modes 14, 16, 18, 20, 22 and 24 ignore the value, log a fixed message with an
                // error code, and return Unit.
                Logger.d(
                    AppLogger.b(),
                    "Failed to get stored dynamic config cache",
                    null,
                    mapOf("errorCode" to "3801_0001"),
                    2
                )
                return Unit
            }
            15 -> {
                value as AppSharedPreferences
                // A null view state gives null; otherwise only lastWatchedTimestamp is carried
                // into the returned SplashMediaViewState.
                return value.splashMediaWatchedStatePref.splashMediaViewState?.let { SplashMediaViewState(it.lastWatchedTimestamp) }
            }
            16 -> {
                Logger.d(
                    AppLogger.b(),
                    "Failed to get splash media watch state",
                    null,
                    mapOf("errorCode" to "3801_0001"),
                    2
                )
                return Unit
            }
            17 -> {
                // Ignores the input and returns a freshly constructed default preferences object.
                return AppSharedPreferences()
            }
            18 -> {
                Logger.d(
                    AppLogger.b(),
                    "Failed to add splash media watch state",
                    null,
                    mapOf("errorCode" to "3800_0001"),
                    2
                )
                return Unit
            }
            19 -> return (value as AppSharedPreferences).searchGenderFilterPref.genderFilter
            20 -> {
                Logger.d(
                    AppLogger.b(),
                    "Failed to set stored dynamic config cache",
                    null,
                    mapOf("errorCode" to "3800_0001"),
                    2
                )
                return Unit
            }
            21 -> return (value as AppSharedPreferences).savedPurchasedBookshelfTagPref.savedTagList
            22 -> {
                Logger.d(
                    AppLogger.b(),
                    "Failed to get movie reward retry video reward",
                    null,
                    mapOf("errorCode" to "3801_0001"),
                    2
                )
                return Unit
            }
            23 -> return (value as AppSharedPreferences).userEventPref.isFirstCoinPurchased
            24 -> {
                Logger.d(
                    AppLogger.b(),
                    "Failed to get movie reward retry dayly bounus",
                    null,
                    mapOf("errorCode" to "3801_0001"),
                    2
                )
                return Unit
            }
            25 -> {
                val preferences = value as AppSharedPreferences
                val movieRewardPref = preferences.movieRewardPref
                // Only retryItems is cleared; every other movie reward field and every other
                // preference is copied unchanged.
                return preferences.copy(
                    movieRewardPref = movieRewardPref.copy(retryItems = emptyList())
                )
            }
            // Modes 0 and 26 to 28 do no work and return Unit.
            26 -> return Unit
            27 -> return Unit
            28 -> return Unit
        }
        // Reached by any mode not matched above, such as a negative mode or one above 28; the
        // value must be a grid span scope here.
        return ListenerDispatcher.fullLineSpan(value as LazyGridItemSpanScope, "\$this\$item")
    }
}
