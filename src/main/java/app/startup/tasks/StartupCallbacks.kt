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
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.naver.ads.deferred.Continuation
import com.naver.ads.internal.deferred.e
import com.naver.ads.internal.v_2
import com.naver.ads.network.RequestException
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.services.initialization.InitializationCaller
import com.naver.gfpsdk.internal.services.initialization.InitializationRequest
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse

import java.nio.charset.Charset

import retrofit2.Retrofit

import timber.log.Timber

/**
 * One class serves many callback interfaces. kind selects the branch, and an unlisted kind falls
 * to each method's else branch. It never throws for an unknown kind.
 */
class StartupCallbacks(
    val kind: Int,
) : Transformer<Any, Any>, SuccessContinuation<Any, Any?>,
    Continuation<InitializationResponse, InternalGfpSdk.InitializedResultImpl>, ComponentFactory<Any>,
    LibraryVersionComponent.VersionExtractor<Context>, ComponentRegistrarProcessor, Deferred.DeferredHandler<Any?>,
    OnEventTrackingFailedListener, OnEventTrackingSucceededListener,
    OnFailureListener {
    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.getComponents()
    }

    /**
     * Kind 2 turns a PerfMetric into bytes. Any other kind expects a CrashlyticsReport and encodes
     * its JSON as UTF-8. An input of the wrong type throws ClassCastException.
     */
    override fun apply(o: Any): Any {
        return when (kind) {
            2 -> {
                val perfMetric = o as PerfMetric
                perfMetric.toByteArray()
            }
            else -> {
                val report = o as CrashlyticsReport
                val encoded = CrashlyticsReportJsonTransform.a.encode(report)
                encoded.toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    /**
     * Kinds 7-12 go to FirebaseSessionsRegistrar, 17 to AbtRegistrar, and 23-25 read
     * ExecutorsRegistrar values. Any other kind returns UiExecutor.INSTANCE instead of failing.
     */
    override fun create(container: ComponentContainer): Any {
        return when (kind) {
            7 -> {
                FirebaseSessionsRegistrar.f(container)
            }
            8 -> {
                FirebaseSessionsRegistrar.e(container)
            }
            9 -> {
                FirebaseSessionsRegistrar.d(container)
            }
            10 -> {
                FirebaseSessionsRegistrar.c(container)
            }
            11 -> {
                FirebaseSessionsRegistrar.a(container)
            }
            12 -> {
                FirebaseSessionsRegistrar.b(container)
            }
            17 -> {
                AbtRegistrar.a(container)
            }
            23 -> {
                ExecutorsRegistrar.a.get()
            }
            24 -> {
                ExecutorsRegistrar.c.get()
            }
            25 -> {
                ExecutorsRegistrar.b.get()
            }
            else -> {
                UiExecutor.INSTANCE
            }
        }
    }

    override fun c(deferred: e<InitializationResponse>): InternalGfpSdk.InitializedResultImpl {
        // A failed deferred is treated like a missing response, so it always leads to a new
        // request.
        val response = if (deferred.isSuccessful) {
            deferred.result
        } else {
            null
        }

        val appVersion = v_2.d.b_3
        // A stored response is reused only when its U field equals the current v_2.d.b_3. It is
        // passed with false, while a newly fetched one is passed with true.
        if (response != null && response.U == appVersion) {
            return InternalGfpSdk.e(response, false)
        }

        // Otherwise a fresh initialization response is requested
        return runCatching {
            val call = InitializationCaller(
                InitializationRequest.Factory(),
                null,
                emptyMap(),
            )
            val successResponse =
                InitializationResponse.a(call.b().a(), appVersion)
            InternalGfpSdk.e(successResponse, true)
        }.getOrElse { e ->
            val message: String = when (e) {
                is RequestException -> "Server returned an error. [${e.a()}]"
                else -> e.message ?: "Failed to initialization."
            }
            // Any Throwable from the block ends here and becomes an error result, not an
            // exception. A RequestException puts its a() value in brackets, and a null message
            // falls back to a fixed text.
            InternalGfpSdk.d(message)
        }
    }

    /**
     * Both branches finish at once with a null result. The cast only checks the input type:
     * ConfigContainer for kind 3, FetchResponse otherwise.
     */
    override fun then(o: Any): Task<Any?> {
        return when (kind) {
            3 -> {
                val container = o as ConfigContainer
                Tasks.forResult(null)
            }
            else -> {
                val response = o as ConfigFetchHandler.FetchResponse
                Tasks.forResult(null)
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
    }

    /**
     * Returns "" rather than null whenever the value can't be read.
     */
    override fun extract(context: Context): String {
        return when (kind) {
            13 -> {
                val appInfo = context.applicationInfo
                // applicationInfo can be null, and then the result is an empty string.
                if (appInfo != null) appInfo.targetSdkVersion.toString() else ""
            }
            14 -> {
                val appInfo = context.applicationInfo
                if (appInfo != null) appInfo.minSdkVersion.toString() else ""
            }
            15 -> {
                val sdkInt = Build.VERSION.SDK_INT
                when {
                    // The checks run in order, so a device with several of these features reports
                    // the first match. The embedded check runs only on API 26 and above.
                    context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                    context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                    else -> ""
                }
            }
            else -> {
                // The installer name is null when none is recorded, which gives "".
                val installer = context.packageManager.getInstallerPackageName(context.packageName)
                if (installer != null) FirebaseCommonRegistrar.a(installer) else ""
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // The failure is only logged and nothing is retried here.
        Timber.d("#Firebase Remote Config fetchAndActivate failed.$exception")
    }

    override fun onFinishedEventTrackingFailed(eventFailure: AdjustEventFailure) {
    }

    override fun onFinishedEventTrackingSucceeded(eventSuccess: AdjustEventSuccess) {
    }

    companion object {
        fun createService(
            retrofit: Retrofit,
            unusedParam1: String?,
            serviceClass: Class<*>,
            unusedParam2: String?,
        ): Any? {
            return retrofit.create(serviceClass)
        }

        fun concatStrings(builder: StringBuilder, left: String): String {
            // The left string comes first: concatStrings(StringBuilder("b"), "a") returns "ab".
            return StringBuilder(left).append(builder).toString()
        }

        fun newStringBuilder(
            unusedParam1: String?,
            unusedParam2: String,
            initial: String,
        ): StringBuilder {
            return StringBuilder(initial)
        }

        fun applyTimerMetrics(
            timer: Timer,
            builder: NetworkRequestMetricBuilder,
            oldBuilder: NetworkRequestMetricBuilder,
        ) {
            // The timer's c() value is set on the new builder before the old builder goes to the
            // util.
            builder.m(timer.c())
            NetworkRequestMetricBuilderUtil.c(oldBuilder)
        }
    }
}
