/*
 * Runs one fixed action on a captured object when a thread executes it; the constructor's kind
 * chooses the action, and target must be of the type that branch casts to. Both fields are
 * read-only, so one instance always repeats the same call. Kinds 0 through 28 each map to one
 * call. Every other value, negative ones included, falls to the last branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.view.View

import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.f
import com.applovin.impl.sdk.k
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.ironsource.environment.thread.IronSourceThreadManager
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.internal.deferred.AwaitListenerTask
import com.naver.ads.internal.deferred.DeferredImpl
import com.naver.gfpsdk.internal.mediation.nda.QoeEventTracker

import java.util.concurrent.CountDownLatch

import jp.welvimex.android.ramen.TiledLayer
import jp.quatenex.linemanga.android.LineMangaMainViewModel
import jp.quatenex.linemanga.android.SplashMoviePlayActivity
import jp.quatenex.linemanga.android.databinding.PeriodicRankingMainBinding
import jp.quatenex.linemanga.android.fragment.BaseMangaTabFragment
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.HomeRecommendTabFragment

// Runnable that performs a single call on the captured target; kind selects which one.
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // A target of the wrong type for its kind throws ClassCastException inside run, on
        // whatever thread runs it.
        when (kind) {
            0 -> (target as CloseButtonView).visibility = View.VISIBLE
            1 -> ((target as DeferredCompletionSource<*>).promise as DeferredImpl<*>).cancel()
            // After the cast on the left, target is smart-cast, so the tab strip scrolls to the
            // pager's current page with zero offset.
            2 -> (target as PeriodicRankingMainBinding).tabLayout.setScrollPosition(target.viewPager.currentItem, 0.0f, true, true)
            3 -> (target as RippleHostView).removeRipple()
            4 -> (target as TextInputServiceAndroid).startInput()
            5 -> (target as Carousel).refresh()
            6 -> (target as DefaultAnalyticsCollector).release()
            7 -> (target as CompositingVideoSinkProvider).release()
            8 -> (target as InvalidationTracker).onAutoCloseCallback()
            9 -> (target as CoroutineWorker).onStopped()
            10 -> (target as TiledLayer).refresh()
            11 -> {
                // The listener is completed while holding the task's lock.
                (target as AwaitListenerTask<*>).complete()
            }
            12 -> (target as LineMangaMainViewModel).showNextViewerClosePopup()
            13 -> {
                val noErrorCode = SplashMoviePlayActivity.NO_ERROR_CODE
                (target as ExoPlayer).play()
            }
            14 -> (target as BaseMangaTabFragment).updateMenuBadge()
            15 -> (target as BasePeriodicListFragment).periodicAdapter?.notifyDataSetChanged()
            16 -> {
                val fragment = target as HomeRecommendTabFragment
                // Safe calls skip the work when the delegator is null; it is reset before
                // show(true) is called.
                fragment.navBarDelegator?.reset()
                fragment.navBarDelegator?.show(true)
            }
            // Kinds 17 through 26 call a static method and pass the cast target as its argument
            // instead of calling a method on the target.
            17 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            18 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            19 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            20 -> MaxFullscreenAdImpl.b.d(target as MaxFullscreenAdImpl.b)
            21 -> com.applovin.impl.sdk.b.a(target as com.applovin.impl.sdk.b)
            22 -> f.a(target as f)
            23 -> k.b(target as k)
            24 -> com.applovin.impl.sdk.network.b.d(target as com.applovin.impl.sdk.network.b)
            25 -> MaxNativeAdView.c(target as MaxNativeAdView)
            26 -> MaxAdPlacer.c(target as MaxAdPlacer)
            // Only the View type is required here, so any view subclass is accepted.
            27 -> (target as View).requestLayout()
            // Kind 28 expects a CountDownLatch; any kind above 28 or below 0 treats target as a
            // QoeEventTracker.
            28 -> IronSourceThreadManager.c(target as CountDownLatch)
            else -> QoeEventTracker.invokeUpdatePolicyAndSendEvent(target as QoeEventTracker)
        }
    }
}
