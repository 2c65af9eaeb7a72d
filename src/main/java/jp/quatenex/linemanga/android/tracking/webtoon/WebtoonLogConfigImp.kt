/*
 * Resolves the settings that Webtoon log uploads read once, in the constructor: a base URL without
 * trailing slashes, the user agent, a hashed device id and the app version. Only the advertising
 * id is filled in later, by a coroutine, so adId stays null until that coroutine completes. A
 * failure while reading the device id or the version aborts construction with a RuntimeException,
 * while a failed ad id lookup is only logged.
 */
package jp.quatenex.linemanga.android.tracking.webtoon

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import jp.quatenex.linemanga.android.data.error.SendNeloThrowable
import jp.quatenex.linemanga.android.data.webtoon.WebtoonLogConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class WebtoonLogConfigImp(
    context: Context,
    baseUrl: String,
    userAgent: String
) : WebtoonLogConfig {
    override val baseUrl: String
    override val userAgent: String
    override val deviceId: String?
    override val appVersion: String
    override var adId: String? = null

    init {
        // The log path is appended with its own leading slash, so a trailing one is dropped here.
        this.baseUrl = baseUrl.trimEnd('/')
        this.userAgent = userAgent

        deviceId = try {
            // ANDROID_ID followed by the serial number, if one is known
            val source = (Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: "") + if (Build.SERIAL == null || Build.SERIAL == "unknown") "" else Build.SERIAL
            // With no ANDROID_ID and no usable serial, the id stays null instead of an empty
            // string being hashed.
            if (source.isEmpty()) {
                Timber.d("source string is empty.")
                null
            } else {
                // Example: ANDROID_ID "a1b2" with serial "unknown" hashes "a1b2" alone; a null
                // result from md5Hex is stored as an empty string.
                CryptoUtils.md5Hex(source) ?: ""
            }
        } catch (e: Exception) {
            throw RuntimeException("failed to get getDeviceId", e)
        }

        appVersion = try {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).versionName ?: ""
        } catch (e: Exception) {
            throw RuntimeException("failed to get getAppVersion", e)
        }

        // adIdの取得
        CoroutineScope(Dispatchers.Default).launch {
            // adId ends up null when ad tracking is limited or the lookup throws; the blocking
            // lookup runs on Dispatchers.Default, off the constructing thread.
            adId = try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                if (adInfo.isLimitAdTrackingEnabled) {
                    null // Ad tracking is limited, return null
                } else {
                    adInfo.id // External tracking is allowed
                }
            } catch (e: Exception) {
                Timber.e(SendNeloThrowable(e, "Failed to get ad id"))
                null
            }
        }
    }
}
