/*
 * Hosts one content screen inside a tab, picked once from the Tab value stored in the arguments
 * under "key_tab_type". onAttach finds a HomeTabRootFragmentListener on the target fragment, the
 * parent fragment or the activity, in that order. It also registers a back-stack listener on the
 * child fragment manager, which onDetach removes. On a fresh start, onCreate adds the chosen child
 * into R.id.fragment, and getCurrentFragment reads it back from that container.
 */
package jp.quatenex.linemanga.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.ui.indies.IndiesTopFragment
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment

class MangaTabRootFragment : BaseInTabFragment() {
    /**
     * Set in onAttach; attaching fails with ClassCastException when none of the three candidates
     * implements the interface.
     */
    var homeListener: HomeTabRootFragmentListener? = null
    /**
     * Any push or pop in the child back stack makes the activity rebuild its options menu, so menu
     * items can follow the visible child.
     */
    val backStackListener =
        FragmentManager.OnBackStackChangedListener { activity?.invalidateOptionsMenu() }

    enum class Tab {
        RECOMMEND_HOME,
        WEEK,
        INDIES
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tab_root, container, false)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        // The first match wins: a target fragment takes precedence over the parent, and the parent
        // over the activity.
        homeListener = when {
            targetFragment != null && targetFragment is HomeTabRootFragmentListener -> targetFragment as HomeTabRootFragmentListener
            parentFragment != null && parentFragment is HomeTabRootFragmentListener -> parentFragment as HomeTabRootFragmentListener
            activity is HomeTabRootFragmentListener -> activity as HomeTabRootFragmentListener
            else -> throw ClassCastException("must implement HomeTabRootFragmentListener")
        }
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onDetach() {
        super.onDetach()
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true

        // With saved state the child fragment manager restores the existing child itself, so the
        // tab's child is only created and committed on a fresh start.
        if (savedInstanceState == null) {
            val transaction = childFragmentManager.beginTransaction()
            // A missing "key_tab_type" argument gives null, which reaches the else branch and
            // throws.
            val fragment = when (arguments?.getSerializable("key_tab_type") as Tab?) {
                Tab.WEEK -> DraveRioFragment()
                Tab.INDIES -> {
                    IndiesTopFragment().apply {
                        arguments = bundleOf()
                    }

                }
                Tab.RECOMMEND_HOME -> HomeRecommendFragment().apply {
                    arguments = bundleOf()
                }
                else -> throw IllegalArgumentException("Invalid tab type")
            }
            transaction.setCustomAnimations(R.anim.alpha_enter, R.anim.alpha_exit)
            // The child is tagged with its simple class name, for example "DraveRioFragment".
            // The commit does not throw if state was already saved, but the transaction may then
            // be lost.
            transaction.replace(R.id.fragment, fragment, fragment.javaClass.simpleName).also { transaction.commitAllowingStateLoss() }
        }
    }

    /**
     * Returns null until the asynchronous commit from onCreate has run.
     */
    fun getCurrentFragment(): Fragment? {
        return childFragmentManager.findFragmentById(R.id.fragment)
    }

    override fun getTabTitle(): String? {
        return null
    }

    /**
     * Empty marker type; onAttach only checks that some host implements it.
     */
    interface HomeTabRootFragmentListener {}
}
