package jp.quatenex.linemanga.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfFragment2
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendFragment2
import jp.quatenex.linemanga.android.feature_search.SearchHomeFragment
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreFragment2

/**
 * The fragment the tab host shows for one main tab. Its child fragment manager holds the tab's
 * stack in R.id.fragment: the tab's top screen at the bottom, and the screens pushed by
 * TabDelegator above it.
 */
class RootTabFragment : Fragment() {

    val tabType: TabType?
        get() = arguments?.getSerializable(KEY_TAB_TYPE) as TabType?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(inflater.context).apply {
        id = R.id.fragment
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore the child fragment manager brings the tab's stack back by itself.
        if (childFragmentManager.findFragmentById(R.id.fragment) != null) return
        val type = tabType ?: throw IllegalArgumentException("Invalid tab type")
        val fragment = createTabTopFragment(type)
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment, fragment, fragment.javaClass.simpleName)
            .commitNow()
    }

    companion object {
        private const val KEY_TAB_TYPE = "key_tab_type"

        @JvmStatic
        fun createArguments(tabType: TabType): Bundle = bundleOf(KEY_TAB_TYPE to tabType)

        /** The top screen of each main tab. */
        @JvmStatic
        fun createTabTopFragment(tabType: TabType): Fragment = when (tabType) {
            TabType.HOME -> HomeRecommendFragment2()
            TabType.SEARCH -> SearchHomeFragment()
            TabType.WEEKLY -> DraveRioFragment()
            TabType.STORE -> BookStoreFragment2()
            TabType.BOOKSHELF -> BookshelfFragment2()
        }
    }
}
