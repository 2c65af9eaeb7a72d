/*
 * Lets one object serve as many callback interfaces. Each override casts target, and often its
 * arguments, to the types that callback needs and forwards the call, so a mismatched target throws
 * ClassCastException only when that callback runs. Only execute, invoke and the Canvas overload of
 * a read kind; every other override ignores it. The Task continuation and the visited-history
 * listener hold the only real logic: one clears cached config and hands a fetched ConfigContainer
 * on, and the other keeps the offerwall manager's stored URL in step with the web view.
 */
package app.callback

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.Display
import android.view.View
import android.webkit.WebView
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentResultListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.naver.ads.internal.video.bi
import com.naver.ads.internal.video.cc
import com.naver.ads.internal.video.f00
import com.naver.ads.internal.video.g00
import com.naver.ads.internal.video.gf
import com.naver.ads.internal.video.gi
import com.naver.ads.internal.video.hk
import com.naver.ads.internal.video.jb
import com.naver.ads.internal.video.ju
import com.naver.ads.internal.video.k90
import com.naver.ads.internal.video.kc0
import com.naver.ads.internal.video.l10
import com.naver.ads.internal.video.l90
import com.naver.ads.internal.video.m5_2
import com.naver.ads.internal.video.mc0
import com.naver.ads.internal.video.md
import com.naver.ads.internal.video.mu
import com.naver.ads.internal.video.os
import com.naver.ads.internal.video.ov
import com.naver.ads.internal.video.pe
import com.naver.ads.internal.video.pf
import com.naver.ads.internal.video.pi
import com.naver.ads.internal.video.q20
import com.naver.ads.internal.video.q8_2
import com.naver.ads.internal.video.uu
import com.naver.ads.internal.video.w00
import com.naver.ads.internal.video.x00
import com.naver.ads.internal.video.x6_2
import com.naver.ads.internal.video.yj
import com.naver.ads.internal.video.z00
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.NasTextView
import com.naver.ads.ui.ViewDecorator
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserverCallback
import com.naver.ads.visibility.ViewObserverEntry
import com.naver.ads.webview.ObservableJavascriptBridge
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.extensions.isUrlInDomain
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFragment
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import org.json.JSONException

/** Adapts [target] to several callback interfaces; [kind] picks the behaviour where one interface serves several targets. */
class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) : os.a_2, q20.c, kc0.b.a_2, l90.a_2, jb, mu.g, x6_2.d, q8_2.a_2, x00.a_2, FragmentResultListener, SynchronizationGuard.CriticalSection<Any?>, AccessibilityViewCommand, ViewDecorator.SuperDrawDispatcher, LineMangaWebView.DoUpdateVisitedHistoryListener, Continuation<Any?, Any?>, ViewObserverCallback {
    /**
     * Returns whatever mu.a computes from target as an hk and o as a ju; a value of any other type
     * throws ClassCastException.
     */
    override fun a_6(o: Any?): Int {
        return mu.a(
            target as hk,
            o as ju
        )
    }

    /**
     * Returns true only for a successful task, even when its result is null. A failed task returns
     * false and changes nothing. The caught JSONException, AbtException and
     * FirebaseRemoteConfigException never turn a success into false.
     */
    override fun then(task: Task<Any?>): Any? {
        val remoteConfig = target as FirebaseRemoteConfig
        var success = false
        if (task.isSuccessful) {
            val configCacheClient = remoteConfig.d
            // Holds only the cache client's own lock while it swaps c for an already completed
            // Task holding null. The storage lock below is taken after this one is released, so
            // the two are never held together.
            synchronized(configCacheClient) { configCacheClient.c = Tasks.forResult(null) }
            val configStorageClient = configCacheClient.b
            // Calls deleteFile on a with the name in b under the storage client's lock, before the
            // fetched result is looked at.
            synchronized(configStorageClient) { configStorageClient.a.deleteFile(configStorageClient.b) }
            // A null result skips the abTesting and subscriber steps but still reaches success =
            // true.
            val result: ConfigContainer? = task.result as ConfigContainer?
            if (result != null) {
                val jSONArray = result.d
                val abTesting = remoteConfig.b
                // With no abTesting object the array is never parsed. With one, a parse or
                // AbtException failure is dropped and the subscriber step still runs.
                if (abTesting != null) {
                    try {
                        abTesting.b(FirebaseRemoteConfig.e(jSONArray))
                    } catch (ignored: JSONException) {
                    } catch (ignored: AbtException) {
                    }
                }
                val subscriptionsHandler = remoteConfig.l
                try {
                    // The state is computed once and the same value goes to every subscriber; if
                    // computing it throws, no subscriber is notified.
                    val state = subscriptionsHandler.b.a(result)
                    for (subscriber in subscriptionsHandler.d) {
                        // Each subscriber gets its own SwitchRunnable of kind 29, which falls to
                        // that class's else branch and calls onRolloutsStateChanged on executor c.
                        subscriptionsHandler.c.execute(SwitchRunnable(29, subscriber, state))
                    }
                } catch (ignored: FirebaseRemoteConfigException) {
                }
            }
            success = true
        }
        return success
    }

    /**
     * Kinds 19 and 20 return the store call's result, and every other kind returns null. Any kind
     * besides 19, 20 and 21, including 0, treats target as a WorkInitializer.
     */
    override fun execute(): Any? {
        when (kind) {
            19 -> {
                return (target as ClientHealthMetricsStore).n()
            }
            20 -> {
                return (target as EventStore).A()
            }
            21 -> {
                (target as Uploader).i.m()
                return null
            }
            else -> {
                val workInitializer = target as WorkInitializer
                // Makes one c.b call, always with 1, for each transport context from b.M(); an
                // empty list makes no calls.
                for (transportContext in workInitializer.b.M()) {
                    workInitializer.c.b(transportContext, 1)
                }
                return null
            }
        }
    }

    /**
     * Kinds 0 to 2 reach static bi.a overloads picked by target's type. Kind 3 calls a on the bi.c
     * target, kinds 4 to 6 reach static bi.c.a overloads, and any other kind treats target as mc0.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> bi.a(target as m5_2, o as f00.g)
            1 -> bi.a(target as uu, o as f00.g)
            2 -> bi.a(target as k90, o as f00.g)
            3 -> (target as bi.c).a(o as f00.g)
            4 -> bi.c.a(target as ov, o as f00.g)
            5 -> bi.c.a(target as pe, o as f00.g)
            6 -> bi.c.a(target as cc, o as f00.g)
            else -> bi.c.a(target as mc0, o as f00.g)
        }
    }

    override fun a(l: Long): Long {
        return (target as yj).a(l)
    }

    override fun a(p1: gi.a_2): gi {
        return (target as l10.a_2).a(p1)
    }

    override fun a(p1: g00): x00 {
        return z00.b.a(
            target as pi,
            p1
        )
    }

    override fun a(p1: Long, p2: Long, p3: Long) {
        (target as w00).a(p1, p2, p3)
    }

    override fun a(p1: Display) {
        (target as kc0).a(p1)
    }

    override fun a(p1: q20, p2: Int) {
        (target as gf).a(p1, p2)
    }

    override fun a(o: Any?) {
        md.a(target as Exception, o as pf.a_2)
    }

    /**
     * Ignores both arguments and returns the drag handle's a() as the command's result.
     */
    override fun perform(p1: View, p2: AccessibilityViewCommand.CommandArguments?): Boolean {
        return (target as BottomSheetDragHandleView).a()
    }

    /**
     * A detached fragment, whose context is null, skips all offerwall handling, but the event
     * still reaches the modal fragment.
     */
    override fun onUpdateVisitedHistory(webView: WebView, str: String, doReload: Boolean) {
        val wvf = target as WebViewFragment
        val context: Context? = wvf.context
        if (context != null) {
            val manager = wvf.offerwallManager
            // A URL outside the checked domain just becomes the stored URL, with no dialog or
            // navigation.
            if (!str.isUrlInDomain("skyflag.jp", true)) {
                manager.offerwallUrl = str
            } else {
                if (str.contains("ad/p/ow/contact", false)) {
                    UrlOpener.openUrlInConfirmDialog(context, str, true)
                    // Return the web view to the offerwall page after opening the contact page elsewhere
                    val offerwallUrl = manager.offerwallUrl
                    if (offerwallUrl != null) {
                        webView.goBack()
                        webView.loadUrl(offerwallUrl)
                    }
                }
                // Every in-domain URL replaces the stored one, whether or not it is a contact
                // page.
                manager.offerwallUrl = str
            }
        }
        val modalFragment = wvf.modalFragment
        if (modalFragment != null) {
            modalFragment.onUpdateVisitedHistory(webView, str, doReload)
        }
    }

    /**
     * Every result reloads the product, whatever its key or bundle.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val productDetailFragment = target as ProductDetailFragment
        productDetailFragment.productDetailViewModel.reloadProduct()
    }

    override fun onFulfilled(
        previous: ViewObserverEntry,
        next: ViewObserverEntry
    ) {
        // Both entries must be DefaultViewObserverEntry; any other implementation throws
        // ClassCastException.
        ObservableJavascriptBridge.a(target as ObservableJavascriptBridge, previous as DefaultViewObserverEntry, next as DefaultViewObserverEntry)
    }

    /**
     * Kind 24 calls NasFrameLayout's static accessor and 25 calls NasImageView.b. Any other kind
     * calls NasTextView's accessor, each with the target and canvas.
     */
    override fun a(canvas: Canvas) {
        when (kind) {
            24 -> NasFrameLayout.`access$draw$s1310765783`(target as NasFrameLayout, canvas)
            25 -> NasImageView.b(target as NasImageView, canvas)
            else -> NasTextView.`_access$draw$s_938935918`(target as NasTextView, canvas)
        }
    }
}
