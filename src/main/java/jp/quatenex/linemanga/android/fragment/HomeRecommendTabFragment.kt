/*
 * Hosts the recommendation home tab: it builds a header with an offer-wall balloon button and a
 * menu button, and places a MangaTabRootFragment in its container. The balloon's shown or hidden
 * state is saved to HomeRecommendTabViewModel in onPause and read back in onCreateView, so it
 * survives the view being rebuilt. While the fragment is resumed, a listener on the parent's child
 * fragment manager resets the status bar whenever that back stack empties. It is added in onResume
 * and removed in onPause. Reselecting the tab pops the child back stack to its root, and
 * showHeaderContent opens MyMenuFragment only when that stack is empty.
 */
package jp.quatenex.linemanga.android.fragment

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.callbacks3.HomeOfferWallAction
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.HomeRecommendTabFragmentBinding
import jp.quatenex.linemanga.android.ui.NavBarDelegator
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment.EndListener
import jp.quatenex.linemanga.android.ui_core.extensions.handleDayNightMode
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.useBinding
import timber.log.Timber

class HomeRecommendTabFragment : BaseTopHeaderAnimationFragment(), MangaTabRootFragment.HomeTabRootFragmentListener, TabFragmentNavigation {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access, including from
     * OwButtonAnimatorListener, goes through safe calls and does nothing once the view is gone.
     */
    var binding: HomeRecommendTabFragmentBinding? = null

    val viewModel by viewModels<HomeRecommendTabViewModel>()

    override fun getTabTitle(): String {
        // A null page name becomes an empty title.
        return getCurrentPageName() ?: ""
    }

    var owButtonAnimatorSet: AnimatorSet? = null

    lateinit var navBarDelegator: NavBarDelegator

    /**
     * Throttles showHeaderContent: a call is ignored while this reports isWithinInterval.
     */
    val checkInterval3 = CheckIntervalBoolean()

    /**
     * Held in a field so the same instance added in onResume can be removed in onPause.
     */
    val backStackChangedListener = FragmentManager.OnBackStackChangedListener { onBackStackChanged() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes instead of recreating it.
        retainInstance = true
        TabType.Companion
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initViewModel()
        val binding = HomeRecommendTabFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        // menuBadge and changeBar are not declared in this class; they receive the header's badge
        // view and root view.
        binding.headerBinding.let { headerBinding ->
            menuBadge = headerBinding.menuBadge
            changeBar = headerBinding.root
        }
        binding.useBinding { }
        binding.headerBinding.let {
            // Both views always stay visible; the saved state is applied through alpha and
            // clickability, so a hidden balloon keeps its layout space but is transparent and
            // ignores taps.
            it.owButtonContainer.visibility = View.VISIBLE
            it.owButtonBalloon.visibility = View.VISIBLE
            if (viewModel.owButtonVisible) {
                it.owButtonBalloon.alpha = 1f
                it.owButtonBalloon.isClickable = true
            } else {
                it.owButtonBalloon.alpha = 0f
                it.owButtonBalloon.isClickable = false
            }
            ViewUtils.setOnClickAction(it.owButtonContainer) { HomeOfferWallAction(this, 0).invoke(Unit) }
            ViewUtils.setOnClickAction(it.mymenuBtnContainer) { showHeaderContent() }
        }

        BaseTopHeaderAnimationFragment.Position.Right

        navBarDelegator = NavBarDelegator(activity, binding.contentLayout)

        // Only adds the root fragment when the container is empty, so a retained or restored child
        // is not replaced each time the view is rebuilt.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val tab = MangaTabRootFragment.Tab.RECOMMEND_HOME
            val args = Bundle()
            args.putSerializable("key_tab_type", tab)
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MangaTabRootFragment::class.java, args)
                .commitAllowingStateLoss()
        }

        //リフレッシュなし
        binding.swipeRefreshLayout.run {
            isEnabled = false
            // This listener only fires while the layout is enabled; it reloads the current
            // HomeRecommendFragment, whether it is nested in MangaTabRootFragment or sits directly
            // in the container.
            setOnRefreshListener {
                when (val fragment = childFragmentManager.findFragmentById(R.id.fragment_container)) {
                    is MangaTabRootFragment -> {
                        val recommendFragment = fragment.getCurrentFragment()
                        if (recommendFragment is HomeRecommendFragment) {
                            recommendFragment.reload(object : EndListener {
                                override fun onComplete() {
                                    // Uses the nullable binding because the reload may finish
                                    // after onDestroyView; the banner loads only after the reload
                                    // has completed.
                                    this@HomeRecommendTabFragment.binding?.swipeRefreshLayout?.isRefreshing = false
                                    recommendFragment.loadBanner()
                                }
                            })
                        }
                    }
                    is HomeRecommendFragment -> {
                        fragment.reload(object : EndListener {
                            override fun onComplete() {
                                this@HomeRecommendTabFragment.binding?.swipeRefreshLayout?.isRefreshing = false
                                fragment.loadBanner()
                            }
                        })
                    }
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.run {
            // Counts as shown only when VISIBLE and fully opaque; if the view is already gone,
            // false is saved.
            owButtonVisible = binding?.headerBinding?.owButtonBalloon?.run { visibility == View.VISIBLE && alpha == 1.0f } ?: false
        }
        parentFragment?.childFragmentManager?.removeOnBackStackChangedListener(backStackChangedListener)
    }

    override fun onResume() {
        super.onResume()
        parentFragment?.childFragmentManager?.addOnBackStackChangedListener(backStackChangedListener)
    }

    override fun onTabReselected() {
        try {
            val fm = childFragmentManager
            // Popping inclusively to the first entry clears the whole child stack in one step,
            // e.g. all 3 entries when there are 3; any error is logged and the menu header is
            // hidden anyway.
            if (fm.backStackEntryCount > 0) {
                fm.getBackStackEntryAt(0).let {
                    fm.popBackStackImmediate(it.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        hideMenuHeader()
    }

    override fun showHeaderContent() {
        if (!checkInterval3.isWithinInterval) {
            menuHeaderVisible = true
            menuHeader?.visibility = View.VISIBLE
            // The status bar update is delayed by 200 ms and then skipped if the fragment is no
            // longer resumed.
            Handler(Looper.getMainLooper()).postDelayed(::updateStatusBar, 200)
            // Pushes the menu only onto an empty child stack, so repeated taps cannot stack
            // several menus.
            if (childFragmentManager.backStackEntryCount <= 0) {
                pushFragment(MyMenuFragment.create(false))
            }
        }
    }

    /** The parent's back stack changed: once this tab is on top again, the status bar is reset. */
    private fun onBackStackChanged() {
        // A missing parent counts as an empty stack, so the status bar is still reset.
        if ((parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) == 0) {
            updateStatusBar()
        }
    }

    /** Status bar icons follow day or night mode while this tab is shown. */
    private fun updateStatusBar() {
        // Delayed posts and back stack callbacks can arrive after pause, so they must not touch
        // the activity then.
        if (!isResumed) return
        activity?.handleDayNightMode()
    }

    fun animateOwButton(show: Boolean) {
        val animId = if (show) R.anim.fade_in_ow_balloon else R.anim.fade_out_ow_balloon
        val animation = AnimationUtils.loadAnimation(requireContext(), animId)
        // Applies the animation's first frame before it starts, so the fade-out does not first
        // flash the balloon at full alpha.
        animation.fillBefore = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                if (show) {
                    // A fade-out ends with the balloon GONE and no longer clickable; a fade-in
                    // became clickable in onAnimationStart so it accepts taps while fading in.
                    binding?.headerBinding?.owButtonBalloon?.visibility = View.VISIBLE
                } else {
                    binding?.headerBinding?.owButtonBalloon?.visibility = View.GONE
                    binding?.headerBinding?.owButtonBalloon?.isClickable = false
                }
            }

            override fun onAnimationStart(animation: Animation) {
                binding?.headerBinding?.owButtonBalloon?.visibility = View.VISIBLE
                if (show) {
                    binding?.headerBinding?.owButtonBalloon?.isClickable = true
                }
            }
        })

        // Resets the view's own alpha to 1 so the animation alone sets what is seen; a balloon
        // restored with alpha 0 would otherwise stay invisible through the fade-in.
        binding?.headerBinding?.owButtonBalloon?.alpha = 1f
        binding?.headerBinding?.owButtonBalloon?.startAnimation(animation)
    }

    fun getHomeRecommendFragment(): HomeRecommendFragment? {
        return try {
            // Any failure, including a cast failure when the container holds another fragment
            // type, returns null.
            val f = childFragmentManager.findFragmentById(R.id.fragment_container) as MangaTabRootFragment?
            f?.getCurrentFragment() as HomeRecommendFragment?
        } catch (e: Throwable) {
            null
        }
    }
}
