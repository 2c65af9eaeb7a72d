package app.support

import android.net.Uri
import android.os.Bundle
import com.elvovia.ad.AdLoader
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.i
import com.elvovia.ad.internal.K
import com.elvovia.ad.internal.ad.o_2
import com.elvovia.ad.internal.context.g
import com.elvovia.ad.internal.s
import com.elvovia.ad.internal.view.L
import com.elvovia.ad.internal.view.f
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.inmobi.media.P0
import com.inmobi.media.Q0
import com.naver.ads.Nas
import com.naver.ads.deferred.Continuation
import com.naver.ads.deferred.Deferrer
import com.naver.ads.internal.deferred.e
import com.naver.ads.internal.v_2
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.persistence.NasConsentFlags
import com.naver.ads.properties.AdvertisingProperties
import com.naver.ads.util.Validate
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.services.adcall.AdCallRequest
import com.naver.gfpsdk.mediation.ProviderType
import jp.mediado.mdbooks.io.ContentReader
import jp.quatenex.linemanga.android.RemoteConfigActivationListener
import jp.quatenex.linemanga.android.dialog.DailyBonusGachaDialog
import jp.quatenex.linemanga.android.epub.BenchmarkTimeHelper
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.viewer.access.md.EpubStreamManager
import app.crop.LambdaDispatcher
import app.callbacks6.CallbackHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

// Shared callback implementation; the behaviour is chosen by the target type and [kind].
class DispatchingCallback(val target: Any, val kind: Int) : OnSuccessListener<Any?>, OnCompleteListener<Any?>, OnFailureListener, i, Continuation<Any?>, f, com.elvovia.ad.internal.view.b, com.elvovia.ad.internal.time.b, com.elvovia.ad.internal.view.a_2, com.elvovia.ad.internal.ad_report.b, ContentReader.Listener, LineMangaWebView.JsCloseWindowListener, com.google.android.gms.tasks.Continuation<Any?, Any?> {
    /**
     * The kind decides the cast, so a target that does not match its kind throws
     * ClassCastException.
     */
    override fun onSuccess(p0: Any?) {
        when (kind) {
            0 -> (target as LambdaDispatcher).invoke(p0)
            11 -> Q0.a(target as P0, p0)
            else -> (target as CallbackHandler).invoke(p0)
        }
    }

    /**
     * Returns true whenever the task succeeded, even if the report file could not be deleted;
     * false only when the task itself failed.
     */
    override fun then(p0: Task<Any?>): Any {
        val successful = p0.isSuccessful
        val logger = Logger.a
        if (successful) {
            val result = p0.result as CrashlyticsReportWithSessionId
            logger.a(3)
            val file = result.c()
            // A failed delete changes only the log level, not the result.
            if (file.delete()) {
                file.path
                logger.a(3)
            } else {
                file.path
                logger.a(5)
            }
            return true
        }
        p0.exception
        logger.a(5)
        return false
    }

    /**
     * Cancels the producer with the original failure as the cause; a null message is replaced by a
     * fixed text.
     */
    override fun onFailure(p0: Exception) {
        val exception =
            CancellationException(p0.message ?: "Failed get token from fcm", p0)
        (target as ProducerScope<*>).cancel(exception)
    }

    // Builds the GFP ad call request from the ad parameters, device and user properties.
    override fun c(p0: e<*>): Any {
        val request = target as AdCallRequest
        // A failed task or a null result falls back to com.naver.ads.internal.c.g instead of
        // failing the request.
        val advertisingProperties =
            p0.takeIf { it.isSuccessful }?.result as AdvertisingProperties? ?: com.naver.ads.internal.c.g
        val adParam = request.a
        // Any exception or null from the signals lookup gives an empty Bundle, so the provider
        // keys below come out null and are skipped.
        val signalsBundle = runCatching { Deferrer.a(request.b) as Bundle? ?: Bundle() }.getOrDefault(Bundle())
        val applicationProperties = v_2.d
        val deviceProperties = Nas.deviceInfo
        InternalGfpSdk.b()
        val userProperties = InternalGfpSdk.c()
        val nacPreferences = InternalGfpSdk.q

        val builder = HttpUrlBuilder.Companion.c(Gfp.Api.getGfpServerUrl())
        builder.a("gfp/v1")
        builder.b(adParam.N, "u")
        builder.b("", "cti")
        builder.b("", "r")
        builder.b("", "c")

        val customParam = LinkedHashMap<String, String?>()
        customParam.putAll(userProperties.i())
        // Ad parameter entries are added last, so on equal keys they override user properties;
        // insertion order is kept.
        customParam.putAll(adParam.O)
        // Drops blank keys and null or blank values, then URI-encodes and comma-joins the pairs,
        // e.g. {a=1, b=""} gives "a:1". An empty map gives "".
        val customParamString = customParam
            .filter { !it.key.isBlank() && !it.value.isNullOrBlank() }
            .map { "${Uri.encode(it.key)}:${Uri.encode(it.value)}" }
            .fold(StringBuffer()) { resultString, currString -> resultString.append(currString).append(",") }
            .let { if (it.length > 1) it.deleteCharAt(it.length - 1).toString() else it.toString() }
        builder.b(customParamString, "p")

        // Each key becomes "gfp_ap:key,encodedValue" and the entries are joined with ";". Unknown
        // keys and blank values are dropped, and "amznhb" always maps to "", so it is never sent.
        val aap = AdCallRequest.e.mapNotNull { key ->
            val value = when (key) {
                "fb" -> signalsBundle.getString(ProviderType.FAN.name)
                "cb" -> signalsBundle.getString(ProviderType.CHARTBOOST.name)
                "bm" -> signalsBundle.getString(ProviderType.BIDMACHINE.name)
                "vungle" -> signalsBundle.getString(ProviderType.VUNGLE.name)
                "prebid" -> adParam.P
                    .map { (prebidKey, prebidValue) ->
                        if (!prebidKey.isBlank() && !prebidValue.isBlank()) {
                            "${Uri.encode(prebidKey)}:${Uri.encode(prebidValue)}"
                        } else {
                            null
                        }
                    }
                    .fold("") { acc, entry ->
                        when {
                            // The first valid prebid pair starts the list with no leading comma.
                            // Pairs with a blank side give null and are skipped. The joined string
                            // is encoded again below.
                            entry != null && acc.isBlank() -> entry
                            entry != null -> "$acc,$entry"
                            else -> acc
                        }
                    }
                "amznhb" -> ""
                else -> null
            }
            value?.takeIf { !it.isBlank() }?.let { "gfp_ap:$key,${Uri.encode(it)}" }
        }.joinToString(";")
        builder.b(aap, "aap")
        builder.b(null, "vsi")
        builder.b(null, "vri")
        builder.b(null, "vcl")
        builder.b(null, "vsd")
        builder.b(null, "vrr")

        // Non-blank items after the first are joined with "|"
        val ba = if (adParam.R.isNotEmpty()) {
            // The first item is kept even when blank, e.g. ["", "a", "", "b"] gives "|a|b".
            adParam.R.reduce { acc, item -> if (item.isBlank()) acc else "$acc|$item" }
        } else {
            ""
        }
        builder.b(ba, "ba")
        // Same joining rule as for ba.
        val bx = if (adParam.Q.isNotEmpty()) {
            adParam.Q.reduce { acc, item -> if (item.isBlank()) acc else "$acc|$item" }
        } else {
            ""
        }
        builder.b(bx, "bx")

        builder.b(advertisingProperties.b(), "ai")
        // compareTo(false) turns true into 1 and false into 0.
        builder.b(advertisingProperties.a().compareTo(false), "oo")
        builder.b("8.3.1", "sv")
        builder.b("Android", "sn")
        builder.b(applicationProperties.b_3, "av")
        builder.b(applicationProperties.a, "an")
        builder.b(null, "dip")
        builder.b(userProperties.id, "uid")
        builder.b(userProperties.d(), "yob")
        builder.b(userProperties.h(), "uct")
        builder.b(userProperties.language, "ul")
        builder.b(userProperties.gender?.code, "g")
        builder.b(userProperties.g(), "abt")
        builder.b(deviceProperties.b, "dl")
        val location = deviceProperties.r
        builder.b(location?.latitude, "dlt")
        builder.b(location?.longitude, "dln")
        // iv and ivt are sent together only for a non-blank app set id; otherwise neither is
        // added.
        advertisingProperties.appSetId?.takeIf { !it.isBlank() }?.let {
            builder.b(it, "iv")
            builder.b(2, "ivt")
        }
        builder.b(deviceProperties.d, "ddt")
        builder.b(deviceProperties.l, "dh")
        builder.b(deviceProperties.k, "dw")
        builder.b(deviceProperties.o, "dmk")
        builder.b(deviceProperties.p, "dmd")
        builder.b(deviceProperties.n, "dcrr")
        builder.b(0, "t")
        builder.b("Navercorp", "omp")
        builder.b("8.3.1", "omv")
        builder.b(deviceProperties.m.ortbTypeNumber, "nt")
        // Consent strings are added only when NasConsentFlags.a is non-null and the stored string
        // is non-blank.
        NasConsentFlags.a?.getString("IABTCF_TCString", null)?.takeIf { !it.isBlank() }?.let {
            builder.b(it, "iabtcstring")
        }
        NasConsentFlags.a?.getString("IABUSPrivacy_String", null)?.takeIf { !it.isBlank() }?.let {
            builder.b(it, "iabuspstring")
        }
        // A null flag leaves tfcd or tfua out entirely; otherwise true is sent as 1 and false as
        // 0.
        userProperties.b()?.let { builder.b(if (it) 1 else 0, "tfcd") }
        userProperties.e()?.let { builder.b(if (it) 1 else 0, "tfua") }
        builder.b(Nas.userAgent, "ua")
        builder.b(userProperties.f(), "nid")
        builder.b(nacPreferences.getString("nac", ""), "nc")

        val uri = Uri.parse(builder.toString())
        Validate.f(uri)
        val headers = HttpHeaders()
        headers.a("User-Agent", Nas.userAgent)
        // The Cookie header is added only when a non-null value is returned.
        InternalGfpSdk.c().c()?.let { headers.a("Cookie", it) }
        val requestBuilder = HttpRequestProperties.Builder()
        requestBuilder.a = uri
        requestBuilder.d(HttpMethod.GET)
        requestBuilder.c = headers
        return requestBuilder.b()
    }

    /**
     * stopTrackingServiceIfDisabled runs whether or not the activation succeeded.
     */
    override fun onComplete(p0: Task<Any?>) {
        Timber.d("#Firebase Remote Config real-time activate complete ${p0.isSuccessful}")
        (target as RemoteConfigActivationListener).stopTrackingServiceIfDisabled()
    }

    override fun a(p0: Float, p1: Float) {
        (target as com.elvovia.ad.internal.layouter.e).b(p0, p1)
    }

    override fun a() {
        when (kind) {
            7 -> (target as L).a()
            else -> g.a(target as com.elvovia.ad.internal.context.f)
        }
    }

    override fun a(p0: s) {
        (target as o_2).a(p0)
    }

    override fun onAddItem(p0: Int) {
        (target as EpubStreamManager).let {
            val contentReader = it.contentReader
            val analyticListener = it.listener
            // Preparation runs only once the reader reports completion, so earlier items do
            // nothing. If preparation fails, onComplete is skipped and the exception goes to the
            // listener with its code.
            if (contentReader!!.isCompletion) {
                try {
                    it.prepareForEpub()
                    BenchmarkTimeHelper.printTime("epub ready to read")
                    analyticListener.onComplete()
                } catch (exception: Exception) {
                    analyticListener.onExceptionWithMessage(exception, "0202_0001")
                }
            }
        }
    }

    /**
     * Kinds 1 to 3 are native, interstitial and banner; any other kind is treated as a reward
     * callback.
     */
    override fun onError(p0: FiveAdErrorCode) {
        when (kind) {
            1 -> (target as AdLoader.LoadNativeAdCallback).onError(p0)
            2 -> (target as AdLoader.LoadInterstitialAdCallback).onError(p0)
            3 -> (target as AdLoader.LoadBannerAdCallback).onError(p0)
            else -> (target as AdLoader.LoadRewardAdCallback).onError(p0)
        }
    }

    override fun a(p0: Int): Int {
        return (target as K).a(p0)
    }

    /**
     * handleCloseWindow runs before the dismiss. dismissAllowingStateLoss still closes the dialog
     * after its state has been saved.
     */
    override fun onCloseWindow() {
        (target as DailyBonusGachaDialog).let {
            it.handleCloseWindow()
            it.dismissAllowingStateLoss()
        }
    }
}
