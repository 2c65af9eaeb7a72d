/*
 * Gathers several library callbacks into one class. It encodes Crashlytics reports as UTF-8 JSON
 * bytes, passes Firebase component registrars through unchanged, answers Remote Config
 * continuations with a completed null task, logs Remote Config fetch failures, and reads app or
 * device details for Firebase library-version components. The constructor's kind matters only to
 * extract(), where it picks which detail is read from the Context. The other interface methods
 * ignore kind and share no state, so they can be called in any order. The companion holds separate
 * helpers for Retrofit service creation and string building.
 */
package app.startup.tasks

import android.content.Context
import android.os.Build

import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.OnEventTrackingFailedListener
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.internal.ConfigContainer

import java.nio.charset.Charset

import retrofit2.Retrofit

import timber.log.Timber

class StartupCallbacks(
    val kind: Int,
) : Transformer<Any, Any>, SuccessContinuation<Any, Any?>,
    LibraryVersionComponent.VersionExtractor<Context>, ComponentRegistrarProcessor, Deferred.DeferredHandler<Any?>,
    OnEventTrackingFailedListener, OnEventTrackingSucceededListener,
    OnFailureListener {
    /**
     * Returns the registrar's component list as-is, with no filtering or wrapping.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.getComponents()
    }

    /**
     * Encodes a CrashlyticsReport's JSON as UTF-8. An input of the wrong type throws
     * ClassCastException.
     */
    override fun apply(o: Any): Any {
        val report = o as CrashlyticsReport
        // The report is turned into a JSON string first, and only that string is encoded, so the
        // bytes are exactly the JSON text in UTF-8, with non-ASCII characters as multi-byte
        // sequences.
        val encoded = CrashlyticsReportJsonTransform().reportToJson(report)
        return encoded.toByteArray(Charset.forName("UTF-8"))
    }

    /**
     * Finishes at once with a null result. The cast only checks the input type.
     */
    override fun then(o: Any): Task<Any?> {
        val container = o as ConfigContainer
        return Tasks.forResult(null)
    }

    override fun handle(provider: Provider<Any?>) {
    }

    /**
     * kind picks the detail: 13 gives the target SDK, 14 the minimum SDK, 15 the device form
     * factor, and any other value the installer package. Each branch falls back to "" when the
     * source is missing or nothing matches.
     */
    override fun extract(context: Context): String {
        return when (kind) {
            13 -> {
                val appInfo = context.applicationInfo
                if (appInfo != null) appInfo.targetSdkVersion.toString() else ""
            }
            14 -> {
                val appInfo = context.applicationInfo
                if (appInfo != null) appInfo.minSdkVersion.toString() else ""
            }
            15 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // Checks run in order and the first match wins, so a device reporting both the
                // television and watch features yields "tv".
                when {
                    context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                    context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    // The embedded feature is checked only on API 26 (O) and later. On older
                    // releases this branch is skipped and the result is "".
                    sdkInt >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                    else -> ""
                }
            }
            else -> {
                val installer = context.packageManager.getInstallerPackageName(context.packageName)
                // A null installer name becomes "", so callers always receive a non-null String.
                installer ?: ""
            }
        }
    }

    /**
     * The failure is only logged at debug level. It is not rethrown or retried, so startup carries
     * on without the fetched config.
     */
    override fun onFailure(exception: Exception) {
        Timber.d("#Firebase Remote Config fetchAndActivate failed.$exception")
    }

    override fun onFinishedEventTrackingFailed(eventFailure: AdjustEventFailure) {
    }

    override fun onFinishedEventTrackingSucceeded(eventSuccess: AdjustEventSuccess) {
    }

    companion object {
        /**
         * The result comes from retrofit.create for serviceClass alone. The two String arguments
         * do not affect it.
         */
        fun createService(
            retrofit: Retrofit,
            unusedParam1: String?,
            serviceClass: Class<*>,
            unusedParam2: String?,
        ): Any? {
            return retrofit.create(serviceClass)
        }

        fun concatStrings(builder: StringBuilder, left: String): String {
            // left comes first and the builder's contents follow, and builder itself is left
            // unchanged: left "a" with builder "b" gives "ab".
            return StringBuilder(left).append(builder).toString()
        }

        fun newStringBuilder(
            unusedParam1: String?,
            unusedParam2: String,
            initial: String,
        ): StringBuilder {
            // The new builder holds only initial. The other two arguments play no part.
            return StringBuilder(initial)
        }
    }
}
