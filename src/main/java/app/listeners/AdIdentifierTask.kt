/*
 * Answers one of three requests, chosen by kind. Kind 0 builds an advertising-identity record. It
 * tries Google Play Services through reflection first, then binding the identifier service, then a
 * locally generated id. It adds an AppSet id when that library is present, then timestamps the
 * record and stores it in the static field com.naver.ads.internal.c.f. Kind 1 returns the
 * "firebase" lookup of a RemoteConfigComponent. Any other kind reads a ConfigStorageClient's JSON
 * file into a ConfigContainer. Kind 0 blocks on the service bind and on a wait of up to ten
 * seconds, so it belongs on a worker thread.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import com.google.android.gms.appset.AppSet
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.naver.ads.NasLogger
import com.naver.ads.util.ReflectionUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * source must match kind: a Context for 0, a RemoteConfigComponent for 1, and a
 * ConfigStorageClient for any other value; a mismatch throws ClassCastException.
 */
class AdIdentifierTask(val source: Any?, val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val context = source as Context
                // Null here means Play Services reported something other than SUCCESS, or some
                // reflective step threw; a throw is logged.
                val fetchInfoByReflection: Pair<Boolean, String>? = try {
                    val isAvailable = ReflectionUtils.b<Int>(
                        "com.google.android.gms.common.GooglePlayServicesUtil",
                        "isGooglePlayServicesAvailable", ReflectionUtils.ClassParameter<Context>(context)
                    ) == ConnectionResult.SUCCESS
                    if (isAvailable) {
                        val idInfo = ReflectionUtils.b<Any>(
                            "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                            "getAdvertisingIdInfo", ReflectionUtils.ClassParameter<Context>(context)
                        )
                        // The pair holds the limit-ad-tracking flag first and the id second, the
                        // order the constructor call below reads them in.
                        Pair(ReflectionUtils.a<Boolean>(idInfo, "isLimitAdTrackingEnabled"), ReflectionUtils.a<String>(idInfo, "getId"))
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    NasLogger.f("c", "Failed to advertising id info by reflection: $e")
                    null
                }
                // Falls back to binding the advertising id service, then to a locally generated id
                val advertisingIdInfo: Pair<Boolean, String> = fetchInfoByReflection ?: run {
                    val connection = com.naver.ads.internal.c.b()
                    val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                    intent.setPackage("com.google.android.gms")
                    // An exception from bindService counts as a refused bind, so control reaches
                    // the local fallback instead of failing the task.
                    val fetchAdvertisingIdInfo = if (try {
                            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                        } catch (e: Exception) {
                            false
                        }) {
                        run {
                            try {
                                // Any exception while reading through the connection gives null,
                                // and the finally block unbinds whenever the bind succeeded.
                                val serviceIdInfo = com.naver.ads.internal.c.a_2(connection.l())
                                Pair(serviceIdInfo.h(), serviceIdInfo.g())
                            } catch (e: Exception) {
                                NasLogger.f("c", "Failed to get advertising id info by service: $e")
                                null
                            } finally {
                                context.unbindService(connection)
                            }
                        }
                    } else {
                        null
                    }
                    // When this is null, the elvis operator below supplies false with the id from
                    // com.naver.ads.internal.c.g.b().
                    fetchAdvertisingIdInfo
                } ?: Pair(
                    false,
                    com.naver.ads.internal.c.g.b()
                )
                // Despite its name, this holds the AppSet id. It stays null when the AppSet class
                // is absent, the lookup throws, or the lookup takes longer than ten seconds.
                var advertisingId: String? = null
                if (ReflectionUtils.c("com.google.android.gms.appset.AppSet")) {
                    try {
                        val appSetIdClient = AppSet.getClient(context)
                        val task = appSetIdClient.getAppSetIdInfo()
                        // Tasks.await blocks the calling thread and throws on timeout or when
                        // called on the main thread; both cases are caught below.
                        val awaitTask = Tasks.await(task, 10, TimeUnit.SECONDS)
                        advertisingId = awaitTask.id
                    } catch (e: java.lang.Exception) {
                        val sb = StringBuilder("Failed to get AppSetId. ")
                        sb.append(e.message)
                        NasLogger.f(
                            "c",
                            sb.toString()
                        )
                    }
                }
                // Arguments go in as id, limit-ad-tracking flag, then AppSet id.
                val r =
                    com.naver.ads.internal.c(
                        advertisingIdInfo.second,
                        advertisingIdInfo.first,
                        advertisingId
                    )
                // The timestamp is set before the record is published to the static field.
                r.d = System.currentTimeMillis()
                com.naver.ads.internal.c.f = r
                return r
            }

            1 -> return (source as RemoteConfigComponent).c("firebase")
            else -> {
                val configStorageClient = source as ConfigStorageClient
                // Locking the client instance serializes this read with any other code that
                // synchronizes on the same client.
                synchronized(configStorageClient) {
                    var configContainer: ConfigContainer? = null
                    var inputStream: FileInputStream? = null
                    try {
                        inputStream = configStorageClient.a.openFileInput(configStorageClient.b)
                        // The buffer is sized from available() and filled by a single read, then
                        // decoded as UTF-8 JSON.
                        val available: Int = inputStream.available()
                        val bArr = ByteArray(available)
                        inputStream.read(bArr, 0, available)
                        configContainer = ConfigContainer.a(JSONObject(String(bArr, Charsets.UTF_8)))
                        return configContainer
                    } catch (e: FileNotFoundException) {
                        return null
                    } catch (e: JSONException) {
                        return null
                    } finally {
                        // The stream is closed on every exit path, including the early returns.
                        inputStream?.close()
                    }
                }
            }
        }
    }

}
