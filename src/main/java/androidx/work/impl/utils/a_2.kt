package androidx.work.impl.utils

import android.net.TrafficStats
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsException
import com.google.firebase.installations.local.PersistedInstallation
import com.google.firebase.installations.remote.FirebaseInstallationServiceClient
import com.naver.ads.NasLogger
import com.naver.ads.internal.n_2
import com.naver.ads.internal.t_2
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse
import com.vungle.ads.internal.VungleInternal
import com.vungle.ads.internal.session.UnclosedAdDetector
import org.json.JSONArray
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Callable whose work is picked by N; O holds the argument for that branch and is cast to the type
 * each branch expects.
 */
class a_2(@JvmField val O: Any?, @JvmField val N: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (N) {
            0 -> {
                return IdGenerator.b(O as IdGenerator)
            }
            1 -> {
                val request = O as n_2
                // Closes S when it is set and disconnects T only otherwise; T is cleared either
                // way, so it is never reused after this call.
                val closeable = request.S
                if (closeable != null) {
                    closeable.close()
                } else {
                    request.T?.disconnect()
                }
                request.T = null
                return Unit
            }
            2 -> {
                val installations = O as FirebaseInstallations
                // j is reset under the instance's own lock before the persisted entry is read.
                synchronized(installations) {
                    installations.j = null
                }
                val persistedInstallationEntry = installations.c()
                // Only a REGISTERED entry is deleted on the server; any other status is just reset
                // locally to NOT_GENERATED.
                if (persistedInstallationEntry.f() === PersistedInstallation.RegistrationStatus.REGISTERED) {
                    val firebaseApp = installations.a
                    firebaseApp.a()
                    val apiKey = firebaseApp.c.a
                    val fid = persistedInstallationEntry.c()
                    val projectApp = installations.a
                    projectApp.a()
                    val projectId = projectApp.c.g
                    val refreshToken = persistedInstallationEntry.e()
                    val client = installations.b
                    val url = FirebaseInstallationServiceClient.c("projects/" + projectId + "/installations/" + fid)
                    var attempt = 0
                    // At most two requests, attempt 0 and 1; after both fail the service is
                    // reported unavailable.
                    while (attempt <= 1) {
                        // The tag is set before each connection and cleared in finally, so it
                        // never stays on the thread's later sockets.
                        TrafficStats.setThreadStatsTag(32770)
                        val connection = client.e(url, apiKey)
                        var deleted = false
                        try {
                            connection.requestMethod = "DELETE"
                            connection.addRequestProperty("Authorization", "FIS_v2 " + refreshToken)
                            val responseCode = connection.responseCode
                            // 401 and 404 count as deleted as well as 200, since the server no
                            // longer holds a usable entry for this FID.
                            if (responseCode == 200 || responseCode == 401 || responseCode == 404) {
                                deleted = true
                            } else {
                                FirebaseInstallationServiceClient.d(connection, null, apiKey, projectId)
                                // Only 429 and 5xx are retried; any other code throws at once
                                // instead of using the second attempt.
                                if (responseCode != 429 && (responseCode < 500 || responseCode >= 600)) {
                                    throw FirebaseInstallationsException("Bad config while trying to delete FID")
                                }
                            }
                        } catch (e: IOException) {
                            // Network failures are retried by the loop
                        } finally {
                            connection.disconnect()
                            TrafficStats.clearThreadStatsTag()
                        }
                        if (deleted) {
                            val persistedInstallationEntryBuilder = persistedInstallationEntry.i()
                            persistedInstallationEntryBuilder.b(PersistedInstallation.RegistrationStatus.NOT_GENERATED)
                            installations.d(persistedInstallationEntryBuilder.a())
                            return null
                        }
                        attempt++
                    }
                    throw FirebaseInstallationsException("Firebase Installations Service is unavailable. Please try again later.")
                }
                val persistedInstallationEntryBuilder = persistedInstallationEntry.i()
                persistedInstallationEntryBuilder.b(PersistedInstallation.RegistrationStatus.NOT_GENERATED)
                installations.d(persistedInstallationEntryBuilder.a())
                return null
            }
            3 -> {
                return VungleInternal.b(O as Lazy<*>)
            }
            4 -> {
                return UnclosedAdDetector.a(O as UnclosedAdDetector)
            }
        }
        // The JSON text is built by hand, so every optional field ends with a separator because
        // the mandatory fields always follow it.
        val stringBuilder = StringBuilder()
        val initializationResponse = O as InitializationResponse
        stringBuilder.append("{")
        val str = initializationResponse.N
        if (str != null && str.isNotEmpty()) {
            stringBuilder.append("\"uid\":\"" + str + "\", ")
        }
        val list3 = initializationResponse.O.takeIf { it.isNotEmpty() }
        if (list3 != null) {
            stringBuilder.append("\"providers\": [")
            // A separator goes before every provider except the first.
            list3.mapIndexed { index, provider ->
                if (index > 0) {
                    stringBuilder.append(", ")
                }
                stringBuilder.append("{\"type\":\"" + provider.N + "\",\"initPlaceId\":\"" + provider.O + "\"")
                val additionalInfo = provider.P
                if (!additionalInfo.isNullOrEmpty()) {
                    stringBuilder.append(
                        ",\"additionalInfo\":" + additionalInfo.map { (key, value) ->
                            "{\"" + key + "\": [\"" + value.joinToString("\",\"") + "\"]}"
                        }.joinToString(",")
                    )
                }
                stringBuilder.append("}")
            }
            stringBuilder.append("], ")
        }
        val initializationResponseLogConfig = initializationResponse.P
        if (initializationResponseLogConfig != null) {
            stringBuilder.append("\"logConfig\": {\"crashReportEnable\": " + initializationResponseLogConfig.N + "}, ")
        }
        val initializationResponseError = initializationResponse.Q
        if (initializationResponseError != null) {
            stringBuilder.append("\"error\": {\"code\": " + initializationResponseError.N + ", \"message\": \"" + initializationResponseError.O + "\"},")
        }
        stringBuilder.append("\"sdkInitLastUpdateMillis\":" + initializationResponse.R + ",")
        // JSONArray renders the list as a JSON array literal.
        stringBuilder.append("\"invalidRenderTypes\":" + JSONArray(initializationResponse.S) + ",")
        stringBuilder.append("\"nac\":\"" + initializationResponse.T + "\",")
        // The last field carries no trailing comma so the closing brace yields valid JSON.
        stringBuilder.append("\"lastLaunchedAppVersion\":\"" + initializationResponse.U + "\"")
        stringBuilder.append("}")
        val bool = t_2.d("gfp_init_response", stringBuilder.toString())
        // A failed save is only logged; the call still returns Unit.
        if (!bool) {
            NasLogger.Companion.f(InternalGfpSdk.c, "Error while caching initialization response.")
        }
        return Unit
    }
}
