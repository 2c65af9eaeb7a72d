/*
 * Reads the device advertising ID for the activity and returns null if the lookup throws.
 */
package jp.quatenex.linemanga.android

import com.google.android.gms.ads.identifier.AdvertisingIdClient

suspend fun fetchAdvertisingId(activity: LineMangaMainActivity): String? = runCatching { AdvertisingIdClient.getAdvertisingIdInfo(activity).id }.getOrNull()
