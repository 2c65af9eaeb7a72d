/*
 * Routes the home recommendation screen's callbacks through one Function1 whose caseIndex picks
 * the branch, so each instance handles one kind of event: daily bonus gacha taps and results,
 * reward retry dialogs, the OW button balloon animation, header and nav-bar changes on scroll,
 * impression logging, list spacing, banner auto-scroll and floating button visibility. The
 * argument's type depends on the branch (an Event wrapper, Boolean, String or
 * FragmentHomeRecommendBinding), and several branches cast it directly, so a mismatched argument
 * throws ClassCastException. Most branches reach the HomeRecommendTabFragment two levels up the
 * fragment hierarchy and change its binding through useBinding with numbered actions. The balloon
 * AnimatorSet is kept in that parent's owButtonAnimatorSet, which case 6 sets and clears and case
 * 10 cancels. Every branch returns Unit.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import app.analytics.PurchaseDialogActionHandler
import app.getter.TabBindingGetter
import app.header.TabBindingAction
import app.mapping.BindingMapper
import app.reward.RewardCallback
import app.text.BindingStringAction
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.DailyBonusGachaDialogData
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardError
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardRetryData
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.databinding.FragmentHomeRecommendBinding
import jp.quatenex.linemanga.android.dialog.DailyBonusGachaDialog
import jp.quatenex.linemanga.android.fragment.HomeRecommendTabFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.recommend.CancelDailyBonusRetryAction
import jp.quatenex.linemanga.android.ui.recommend.DailyBonusErrorAction
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui.recommend.OWButtonBalloonAnimationFactory
import jp.quatenex.linemanga.android.ui.recommend.section.HomeRecommendComponentViewHolder
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.mapBinding
import jp.quatenex.linemanga.android.ui_core.extensions.useBinding
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.log.DailyBonusGachaLogSender
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.SpaceItemDecoration
import jp.quatenex.linemanga.android.utils.AppLovinDailyBonusReward

/**
 * Holds the fragment every branch acts on and a fixed caseIndex, so each instance serves one event
 * kind for its whole life.
 */
class HomeRecommendEventHandler(
    val fragment: HomeRecommendFragment,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * Branches are tested in order 0 to 13, and any other caseIndex, negative ones included, falls
     * through to the floating-button visibility block at the end.
     */
    override fun invoke(arg1: Any?): Any? {
        if (caseIndex == 0) {
            fragment.run {
                val isDailyBonusGachaAvailable = homeRecommendViewModel.isGachaAvailable.value
                // Only an explicit false stops here; a null availability value still lets the tap
                // go on to logging and handling.
                if (isDailyBonusGachaAvailable == false) {
                    return@run
                }
                val url = homeRecommendViewModel.gachaUrl.value ?: ""
                DailyBonusGachaLogSender.sendFloatingButtonClick(url)
                // A missing screen type is treated as UNAVAILABLE before the status is handled.
                val screenType = homeRecommendViewModel.gachaScreenType.value ?: DailyBonusGachaStatusScreenType.UNAVAILABLE
                handleDailyBonusGachaStatus(homeRecommendViewModel.gachaUrl.value ?: "", screenType)
            }
            return Unit
        }
        if (caseIndex == 1) {
            fragment.run {
                // Once onScrollHookDone is set the hook is not posted again. Posting to the root
                // view defers the work to the view's message queue instead of running it inside
                // this callback.
                if (onScrollHookDone != null) return@run
                binding?.root?.post(com.naver.gfpsdk.internal.mediation.nda.fullscreen.i(this, 26))
            }
            return Unit
        }
        if (caseIndex == 2) {
            fragment.run {
                // The safe casts mean an argument that is not an Event, or content that is null or
                // of another type, makes this branch do nothing.
                val result = (arg1 as? Event<*>)?.getContentIfNotHandled() as? DailyBonusGachaStatusResult
                if (result != null) {
                    // A result without a gacha URL is dropped. An unknown screen type string makes
                    // fromString yield null, which falls back to UNAVAILABLE.
                    val url = result.dailyBonusGachaUrl ?: return@run
                    val screenType = DailyBonusGachaStatusScreenType.fromString(result.screenType)
                        ?: DailyBonusGachaStatusScreenType.UNAVAILABLE
                    handleDailyBonusGacha(url, screenType)
                }
            }
            return Unit
        }
        if (caseIndex == 3) {
            fragment.run {
                val error = (arg1 as? Event<*>)?.getContentIfNotHandled() as? DailyBonusGachaRewardError
                if (error != null) {
                    // activity is the fragment's nullable host, passed as is; the two callbacks
                    // capture the fragment and the same error instance.
                    AppLovinDailyBonusReward.showRetryDialog(
                        activity,
                        RewardCallback(2, this, error),
                        DailyBonusErrorAction(5, this, error)
                    )
                }
            }
            return Unit
        }
        if (caseIndex == 4) {
            fragment.run {
                val contentIfNotHandled: DailyBonusGachaDialogData? = (arg1 as? Event<*>)?.getContentIfNotHandled() as? DailyBonusGachaDialogData
                if (contentIfNotHandled != null) {
                    // The dialog is added with the child fragment manager and no tag, and the
                    // activity is attached to the reward helper only after it is shown.
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached.
                    DailyBonusGachaDialog.newInstance(
                        contentIfNotHandled.url,
                        "home",
                        "daily_bonus_gacha"
                    ).show(childFragmentManager, null)
                    AppLovinDailyBonusReward.attachActivity(requireActivity())
                }
            }
            return Unit
        }

        if (caseIndex == 5) {
            fragment.run {
                val dailyBonusGachaRewardRetryData: DailyBonusGachaRewardRetryData? = (arg1 as? Event<*>)?.getContentIfNotHandled() as? DailyBonusGachaRewardRetryData
                if (dailyBonusGachaRewardRetryData != null) {
                    // The dialog is hosted in the activity's android.R.id.content root view; if
                    // the activity is null or that view is missing, no retry dialog is shown.
                    activity?.findViewById<ViewGroup>(
                        android.R.id.content
                    )?.let { contentView ->
                        AppLovinDailyBonusReward.showRewardRetryDialog(
                            contentView,
                            dailyBonusGachaRewardRetryData.adNetworkName,
                            dailyBonusGachaRewardRetryData.adCreativeId,
                            RewardCallback(1, this, dailyBonusGachaRewardRetryData),
                            { CancelDailyBonusRetryAction(this).invoke() }
                        )
                    }
                }
            }
            return Unit
        }
        if (caseIndex == 6) {
            // The balloon lives in the grandparent tab fragment, so nothing happens unless the
            // fragment sits two levels below a HomeRecommendTabFragment.
            val parent = fragment.parentFragment?.parentFragment as? HomeRecommendTabFragment
            if (parent != null) {
                val isOwButtonHidden = fragment.homeRecommendViewModel.isOwButtonHidden.value ?: false
                parent.owButtonAnimatorSet?.isRunning
                // Any running balloon animation is cancelled and the balloon reset to full alpha
                // and scale, so the new sequence starts from a known state.
                parent.owButtonAnimatorSet?.cancel()
                parent.binding?.headerBinding?.owButtonBalloon?.alpha = 1.0f
                parent.binding?.headerBinding?.owButtonBalloon?.scaleX = 1.0f
                parent.binding?.headerBinding?.owButtonBalloon?.scaleY = 1.0f
                val bindingGetter = TabBindingGetter(parent, 1)
                val params = OWButtonBalloonAnimationFactory.OWButtonBalloonAnimationParams(0)
                val animatorSet = AnimatorSet()
                val startAlpha = params.startAlpha
                // With zero duration and no delay this step jumps the balloon straight to
                // startAlpha at the start of the sequence.
                val initialAnimator = ValueAnimator.ofFloat(0.0f, startAlpha)
                initialAnimator.duration = 0L
                initialAnimator.addUpdateListener(BalloonUpdateListener(bindingGetter, 0))
                initialAnimator.interpolator = LinearInterpolator()
                initialAnimator.startDelay = OWButtonBalloonAnimationFactory.framesToMillis(0)
                // Balloon scale keyframes: 0 -> first -> second -> third
                val firstScaleFrame = params.firstScaleFrame
                val firstScale = params.firstScale
                // Each scale step lasts only the frames between its keyframe and the previous one,
                // because playSequentially starts it when the step before ends; for example
                // keyframes at 5 and 12 give the second step framesToMillis(7).
                val firstScaleAnimator = OWButtonBalloonAnimationFactory.createScaleAnimator(
                    0.0f,
                    firstScale,
                    OWButtonBalloonAnimationFactory.framesToMillis(firstScaleFrame),
                    bindingGetter
                )
                firstScaleAnimator.interpolator = params.firstScaleInterpolator
                val secondScaleFrame = params.secondScaleFrame
                val secondScale = params.secondScale
                val secondScaleAnimator = OWButtonBalloonAnimationFactory.createScaleAnimator(
                    firstScale,
                    secondScale,
                    OWButtonBalloonAnimationFactory.framesToMillis(secondScaleFrame - firstScaleFrame),
                    bindingGetter
                )
                secondScaleAnimator.interpolator = params.secondScaleInterpolator
                val thirdScaleFrame = params.thirdScaleFrame
                val thirdScaleAnimator = OWButtonBalloonAnimationFactory.createScaleAnimator(
                    secondScale,
                    params.thirdScale,
                    OWButtonBalloonAnimationFactory.framesToMillis(thirdScaleFrame - secondScaleFrame),
                    bindingGetter
                )
                thirdScaleAnimator.interpolator = params.thirdScaleInterpolator
                // The fade ends visible when the OW button is shown and transparent when it is
                // hidden.
                val endAlpha = if (!isOwButtonHidden) 1.0f else 0.0f
                val fadeStartFrame = params.fadeStartFrame
                val fadeDuration = OWButtonBalloonAnimationFactory.framesToMillis(params.fadeEndFrame - fadeStartFrame)
                val fadeAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha)
                fadeAnimator.duration = fadeDuration
                fadeAnimator.addUpdateListener(BalloonUpdateListener(bindingGetter, 0))
                fadeAnimator.interpolator = params.fadeInterpolator
                // The delay is measured from the end of the third scale step, so the fade starts
                // at fadeStartFrame on the overall timeline and runs until fadeEndFrame.
                fadeAnimator.startDelay = OWButtonBalloonAnimationFactory.framesToMillis(fadeStartFrame - thirdScaleFrame)
                animatorSet.playSequentially(initialAnimator, firstScaleAnimator, secondScaleAnimator, thirdScaleAnimator, fadeAnimator)
                // The set is stored on the parent before it starts so other branches (case 10) can
                // find and cancel it.
                parent.owButtonAnimatorSet = animatorSet
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Android calls onAnimationEnd after a cancel as well, so the field is
                        // cleared whether the sequence finishes or is cancelled.
                        parent.owButtonAnimatorSet = null
                    }
                })
                parent.owButtonAnimatorSet?.start()
            }
            return Unit
        }
        if (caseIndex == 7) {
            // The argument must be a String; it is handed with the parent to
            // BindingStringAction(10) and applied to the parent's binding.
            val count = arg1 as String
            val parent = fragment.parentFragment?.parentFragment as? HomeRecommendTabFragment
            if (parent != null) {
                parent.binding.useBinding(BindingStringAction(10, count, parent))
            }
            return Unit
        }
        if (caseIndex == 8) {
            // This cast is unchecked, so a non-Event argument throws; only content equal to true
            // asks for the notification permission.
            if (((arg1 as Event<*>).getContentIfNotHandled() as? Boolean) == true) {
                fragment.notificationPermissionDialogManager.requestIfNeeded(fragment.requireActivity(), fragment.childFragmentManager)
            }
            return Unit
        }
        if (caseIndex == 9) {
            val gachaFloatingLayout = arg1 as Boolean
            // Only false triggers TabBindingAction(18); true does nothing here.
            if (!gachaFloatingLayout) {
                val parent = fragment.parentFragment?.parentFragment as? HomeRecommendTabFragment
                if (parent != null) {
                    parent.binding.useBinding(TabBindingAction(18))
                }
            }
            return Unit
        }
        if (caseIndex == 10) {
            val isTop = arg1 as Boolean
            if (isTop) {
                // This lookup goes through the scroll listener's outerFragment instead of this
                // fragment's own parent chain.
                val innerParent = fragment.navBarHookScrollListener.outerFragment.parentFragment
                val parent = innerParent?.parentFragment as? HomeRecommendTabFragment
                if (parent != null) {
                    parent.binding.useBinding(TabBindingAction(24))
                    parent.binding.useBinding(TabBindingAction(15))
                    parent.binding.useBinding(TabBindingAction(17))
                    parent.binding.useBinding(TabBindingAction(26))
                    // The running balloon animation is cancelled first, so the visibility and
                    // alpha read below show where it stopped.
                    if (parent.owButtonAnimatorSet?.isRunning == true) {
                        parent.owButtonAnimatorSet?.cancel()
                    }
                    val isHeaderVisible = parent.binding?.headerBinding?.owButtonBalloon
                    // The balloon is animated in only when it is not already fully shown, that is,
                    // not VISIBLE or not at alpha 1.
                    if (isHeaderVisible != null &&
                        (isHeaderVisible.visibility != View.VISIBLE || isHeaderVisible.alpha != 1f)
                    ) {
                        parent.animateOwButton(true)
                    }
                }
            } else {
                val navBarHookScrollListener = fragment.navBarHookScrollListener
                val innerParent = navBarHookScrollListener.outerFragment.parentFragment
                val parent = innerParent?.parentFragment as? HomeRecommendTabFragment
                if (parent != null) {
                    // When the scroll hook is enabled, scrolling away from the top applies actions
                    // 21, 19 and 25 and hides the balloon if it is still showing; otherwise the
                    // same 24, 15 and 17 actions as at the top are applied.
                    if (navBarHookScrollListener.scrollHookEnabled) {
                        parent.binding.useBinding(TabBindingAction(21))
                        parent.binding.useBinding(TabBindingAction(19))
                        parent.binding.useBinding(TabBindingAction(25))
                        if (parent.owButtonAnimatorSet?.isRunning == true) {
                            parent.owButtonAnimatorSet?.cancel()
                        }
                        val isHeaderVisible = parent.binding?.headerBinding?.owButtonBalloon
                        if (isHeaderVisible != null &&
                            isHeaderVisible.visibility != View.GONE &&
                            isHeaderVisible.alpha != 0f
                        ) {
                            parent.animateOwButton(false)
                        }
                    } else {
                        parent.binding.useBinding(TabBindingAction(24))
                        parent.binding.useBinding(TabBindingAction(15))
                        parent.binding.useBinding(TabBindingAction(17))
                    }
                    // Action 16 is applied on every non-top scroll, whichever hook state was
                    // taken.
                    parent.binding.useBinding(TabBindingAction(16))
                }
            }
            // Action 20 is applied after both the top and non-top paths, using this fragment's own
            // grandparent.
            val parent = fragment.parentFragment?.parentFragment as? HomeRecommendTabFragment
            if (parent != null) {
                parent.binding.useBinding(TabBindingAction(20))
            }
            return Unit
        }
        if (caseIndex == 11) {
            val binding = arg1 as FragmentHomeRecommendBinding
            val recyclerView = binding.recyclerView
            // A null visible range skips logging entirely.
            RecyclerViewUtils.getVisibleItemRange(recyclerView)?.let { range ->
                try {
                    // 获取当前可见的ViewHolder
                    val holders = ArrayList<HomeRecommendComponentViewHolder>()
                    for (position in range) {
                        // Positions without a bound holder, or whose holder is another type, are
                        // skipped.
                        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? HomeRecommendComponentViewHolder
                        if (holder != null) {
                            holders.add(holder)
                        }
                    }
                    for (holder in holders) {
                        // 提取日志事件并记录
                        val paramBuilders = holder.collectLogEvents(fragment.pendingItems)
                        if (!paramBuilders.isNullOrEmpty()) {
                            for (builder in paramBuilders) {
                                // Each event is tagged with the current tab's tsTabParam before
                                // the impression map is logged.
                                builder.setTab(fragment.homeRecommendViewModel.currentTab().tsTabParam)
                                LineAnalyticsUtil.logImpressionMap(
                                    builder.params
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are logged at ERROR level and not rethrown, so a failure ends
                    // this logging pass without crashing the screen; holders not yet processed are
                    // not logged.
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, e.message)
                }
            }
            return Unit
        }
        if (caseIndex == 12) {
            val enabled = arg1 as Boolean
            fragment.run {
                binding?.recyclerView?.let { recyclerView ->
                    spaceItemDecoration?.let {
                        // The previous decoration is removed first so repeated calls never stack
                        // spacers.
                        recyclerView.removeItemDecoration(it)
                    }
                    val decoration = SpaceItemDecoration(
                        recyclerView.resources.getDimensionPixelSize(
                            R.dimen.home_recommend_header_height
                        )
                    )
                    // The header-height spacer is added only while the scroll hook is disabled,
                    // but it is stored either way so the next call removes it.
                    if (!enabled) {
                        recyclerView.addItemDecoration(decoration)
                    }
                    spaceItemDecoration = decoration
                }
                // For example, enabled true gives no spacer and offset 0; false gives a spacer and
                // an offset both equal to home_recommend_header_height in pixels.
                val headerOffset = if (enabled) 0 else {
                    val dimensionPixelSize =
                        resources.getDimensionPixelSize(R.dimen.home_recommend_header_height)
                    dimensionPixelSize
                }
                navBarHookScrollListener.apply {
                    scrollHookEnabled = enabled
                    this.headerOffset = headerOffset
                    // The listener gets its new hook state and offset before the nav-bar
                    // visibility is recomputed from the binding mapped by BindingMapper(22).
                    updateNavBarVisibility(binding.mapBinding(BindingMapper(22)))
                }
                // Rendering trace is stopped on the list's first draw after the layout change.
                viewRenderTrace.stopOnFirstDraw(binding?.recyclerView)
            }
            return Unit
        }
        if (caseIndex == 13) {
            val flag = arg1 as Boolean
            val compose = fragment.getRecommendAdapter()
            run {
                // true pauses banner auto-scroll: the flag is cleared and the pending
                // autoScrollRunnable removed from loopPager, and only when auto-scroll was on.
                // false resumes it; a null adapter or banner holder does nothing.
                if (flag) {
                    compose?.bigBannersViewHolder?.bannerPager?.apply {
                        if (autoScrollEnabled) {
                            autoScrollEnabled = false
                            loopPager.removeCallbacks(autoScrollRunnable)
                        }
                    }
                } else {
                    compose?.bigBannersViewHolder?.bannerPager?.resumeAutoScroll()
                }
            }
            return Unit
        }
        run {
            // The argument must be a Boolean; true shows both floating gacha views and registers
            // the ad-closed callback with the current activity, false sets both views to GONE.
            val isVisible = arg1 as Boolean
            fragment.apply {
                if (isVisible) {
                    binding?.gachaFloatingLayout?.visibility = View.VISIBLE
                    binding?.gachaFloating?.visibility = View.VISIBLE
                    AppLovinDailyBonusReward.setAdClosedCallback(requireActivity(), PurchaseDialogActionHandler(fragment, 1))
                } else {
                    binding?.gachaFloatingLayout?.visibility = View.GONE
                    binding?.gachaFloating?.visibility = View.GONE
                }
            }
        }
        return Unit
    }
}
