/*
 * Hosts one purchase-history tab. On first creation it reads the tab type from its arguments,
 * creates the matching BookPurchaseHistoryListFragment with no keyword and places it in the
 * R.id.fragment container. On recreation it finds that child again. The child is kept in
 * childFragment so the screen name and the header scroll-to-top action can reach it, and list
 * touches are forwarded to dispatchListTouch.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.Consts.BookPurchaseHistoryType
import jp.quatenex.linemanga.android.databinding.FragmentTabRootBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.fragment.BaseSearchListTouchDetectFragment

/**
 * 購入済み商品・そのタブ毎のルートとなるフラグメント
 */
class BookPurchaseHistoryTabRootFragment :
    BaseSearchListTouchDetectFragment(),
    BaseSearchListTouchDetectFragment.OnListTouchListener {

    /** 子フラグメント、選択されたタブに依存するので多態的に持つ */
    var childFragment: Fragment? = null

    companion object {
        /**
         * Argument key read in onCreate to get the tab type.
         */
        private const val ARGUMENT_KEY_TAB_TYPE = "key_tab_type"
        private const val LABEL_CHILD_FRAGMENT = "BookPurchaseHistoryListFragment"
    }

    /**
     * Null when no child exists yet or the child is not a BaseInTabFragment.
     */
    override fun getScreenName(): String? = (childFragment as? BaseInTabFragment)?.screenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fresh creation builds the child, because on recreation the child fragment manager
        // restores it and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val args = requireArguments()
            // A missing or unrecognised tab type falls to the else branch and throws
            // IllegalArgumentException.
            val tabCategory = args.getSerializable(
                ARGUMENT_KEY_TAB_TYPE
            ) as BookPurchaseHistoryType?

            // タブの種類
            when (tabCategory) {
                BookPurchaseHistoryType.DATE,
                BookPurchaseHistoryType.PERIODIC,
                BookPurchaseHistoryType.ALPHABETICAL -> {
                    val fragment = BookPurchaseHistoryListFragment.newInstance(
                        tabCategory,
                        null
                    )

                    // commitAllowingStateLoss lets the transaction go ahead even if state has
                    // already been saved.
                    childFragmentManager
                        .beginTransaction()
                        .replace(R.id.fragment, fragment, LABEL_CHILD_FRAGMENT)
                        .commitAllowingStateLoss()

                    childFragment = fragment
                }
                else ->
                    throw IllegalArgumentException("Invalid tab type")
            }
        } else {
            // Looked up by container id, not by LABEL_CHILD_FRAGMENT; null if the container holds
            // no fragment.
            childFragment = childFragmentManager.findFragmentById(R.id.fragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentTabRootBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onListTouch() {
        dispatchListTouch()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
