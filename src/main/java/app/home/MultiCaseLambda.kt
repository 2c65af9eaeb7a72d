/*
 * Runs one of about thirty small actions, chosen once by the constructor id, on a single untyped
 * argument. The actions fall into a few groups: type checks with no other effect, tracking
 * parameter setup, a migration log line, Compose float keyframe specs, and show, hide and refresh
 * toggles on the home recommend tab binding. The class holds no state except the id, and all
 * changes land on the object passed in. A caller must pair each id with an argument of the type
 * that branch casts to.
 */
package app.home

import android.animation.LayoutTransition
import android.view.View
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.KeyframesSpec
import app.callbacks3.ViewTouchListener
import jp.quatenex.linemanga.android.databinding.HomeRecommendTabFragmentBinding
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil.NeloDebugLevel
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable.LoadingState

/**
 * The id is fixed at construction and picks the single branch that every invoke call runs, so one
 * instance always performs the same action.
 */
class MultiCaseLambda(private val id: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        // Each branch first casts p1, so an argument of the wrong type throws ClassCastException
        // before any side effect. The when value is discarded, and control falls through to return
        // Unit unless a branch returns earlier.
        when (id) {
            // Branches 0 to 2, 28 and else only cast, so their one observable effect is the type
            // check on the argument.
            0 -> {
                p1 as Int
            }

            1 -> {
                p1 as Int
            }

            2 -> {
                p1 as Int
            }

            // This is the only branch with a non-Unit result: it returns false for any
            // LoadingState.
            3 -> {
                p1 as LoadingState
                return false
            }

            4 -> {
                var builder = p1 as WebtoonParamBuilder
                builder.screenClass(builder::class.simpleName)
            }

            5 -> {
                // The migration text is appended after a newline to a fixed prefix and logged at
                // INFO under a fixed tag. A non-String argument throws at the cast inside the
                // template, so nothing is logged.
                NeloUtil.logWithLevel(
                    NeloDebugLevel.INFO,
                    "UpdateActivity_Book_Data_Migrate",
                    "BookDataMigrationLog:DB migrate\n${p1 as String}"
                )
            }

            6 -> {
                var builder = p1 as WebtoonParamBuilder
                builder.screenClass(builder::class.simpleName)
            }

            7 -> {
                // These float keyframes run over 2880 ms: the value holds 0 until 280 ms, rises to
                // 1 by 580 ms, holds 1 until 2580 ms and falls back to 0 at 2880 ms.
                var s = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                s.durationMillis = 2880
                with(s) { 0f at 0 }
                with(s) { 0f at 280 }
                with(s) { 1f at 580 }
                with(s) { 1f at 2580 }
                with(s) { 0f at 2880 }
            }

            8 -> {
                var s = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                // Branches 8, 11 and 13 build the same zero-length spec at 1, and branch 12 builds
                // the same spec at 0, so the value jumps straight there with no animation.
                s.durationMillis = 0
                with(s) { 1f at 0 }
            }

            9 -> {
                var s = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                // Branches 9 and 10 mirror each other over 300 ms: 9 runs from 0 to 1 and 10 runs
                // from 1 to 0. Both apply FastOutLinearInEasing to the segment that starts at 0
                // ms.
                s.durationMillis = 300
                with(s) { 0f at 0 using FastOutLinearInEasing }
                with(s) { 1f at 300 }
            }

            10 -> {
                var s = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                s.durationMillis = 300
                with(s) { 1f at 0 using FastOutLinearInEasing }
                with(s) { 0f at 300 }
            }

            11 -> {
                var s = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                s.durationMillis = 0
                with(s) { 1f at 0 }
            }

            12 -> {
                var s = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                s.durationMillis = 0
                with(s) { 0f at 0 }
            }

            13 -> {
                var s = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                s.durationMillis = 0
                with(s) { 1f at 0 }
            }

            14 -> {
                var r = p1 as HomeRecommendTabFragmentBinding
                // This turns pull-to-refresh back on. Branch 22 does the opposite, stopping the
                // refresh indicator and disabling the gesture, while branch 18 only stops the
                // indicator and leaves the gesture as it was.
                r.swipeRefreshLayout.isEnabled = true
            }

            15 -> {
                // The home header layout here has no status or accessory view to switch; nothing in
                // the app creates this kind.
                p1 as HomeRecommendTabFragmentBinding
            }

            16 -> {
                // The home header layout here has no status or accessory view to switch; nothing in
                // the app creates this kind.
                p1 as HomeRecommendTabFragmentBinding
            }

            17 -> {
                var r = p1 as HomeRecommendTabFragmentBinding
                // The early return means the touch listener is replaced only when the overlay
                // actually changes from hidden to shown. Branch 25 uses the same guard for hiding,
                // installing the listener built with 1 instead.
                if (r.overlayView.visibility == View.VISIBLE) return Unit
                else {
                    r.overlayView.visibility = View.VISIBLE
                    r.headerBinding.root.setOnTouchListener(ViewTouchListener(0))
                }
            }

            18 -> {
                var r = p1 as HomeRecommendTabFragmentBinding
                r.swipeRefreshLayout.isRefreshing = false
            }

            19 -> {
                // The home header layout here has no status or accessory view to switch; nothing in
                // the app creates this kind.
                p1 as HomeRecommendTabFragmentBinding
            }

            20 -> {
                var r = p1 as HomeRecommendTabFragmentBinding
                // This shows the header and turns on the appear and disappear transitions of its
                // container; branch 23 reverses both steps.
                r.headerBinding.root.visibility = View.VISIBLE
                r.headerBinding.headerContainer.layoutTransition.apply {
                    enableTransitionType(LayoutTransition.APPEARING)
                    enableTransitionType(LayoutTransition.DISAPPEARING)
                }
            }

            21 -> {
                var r = p1 as HomeRecommendTabFragmentBinding
                // Branches 21 and 24 only flip the activated state of the header root, to false
                // here and to true there.
                r.headerBinding.root.isActivated = false
            }

            22 -> {
                var r = p1 as HomeRecommendTabFragmentBinding

                r.swipeRefreshLayout.isRefreshing = false
                r.swipeRefreshLayout.isEnabled = false
            }

            23 -> {
                var r = p1 as HomeRecommendTabFragmentBinding
                // GONE rather than INVISIBLE, so the hidden header also gives up its layout space.
                r.headerBinding.root.visibility = View.GONE
                r.headerBinding.headerContainer.layoutTransition.apply {
                    disableTransitionType(LayoutTransition.APPEARING)
                    disableTransitionType(LayoutTransition.DISAPPEARING)
                }
            }

            24 -> {
                var r = p1 as HomeRecommendTabFragmentBinding
                r.headerBinding.root.isActivated = true
            }

            25 -> {
                var r = p1 as HomeRecommendTabFragmentBinding

                if (r.overlayView.visibility == View.GONE) return Unit
                else {
                    r.overlayView.visibility = View.GONE
                    r.headerBinding.root.setOnTouchListener(ViewTouchListener(1))
                }
            }

            26 -> {
                // The home header layout here has no status or accessory view to switch; nothing in
                // the app creates this kind.
                p1 as HomeRecommendTabFragmentBinding
            }

            27 -> {
                (p1 as WebtoonParamBuilder).noReferrer()
            }

            28 -> {
                p1 as String
            }

            else -> {
                p1 as String
            }
        }
        // Every branch reaches this line except branch 3 and the early exits in 17 and 25, which
        // return on their own.
        return Unit
    }
}
