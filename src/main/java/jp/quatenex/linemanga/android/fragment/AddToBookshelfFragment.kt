package jp.quatenex.linemanga.android.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductFragment
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListFragment
import jp.quatenex.linemanga.android.ui.bookshelf.add.data.AddToBookshelfMode

/**
 * One page of the add-to-bookshelf screen inside AddToBookshelfRootFragment. It waits for the
 * root's purchase-history load and then shows the list for its mode: the purchased products of the
 * filter, the search result among them, or the books of one product.
 */
class AddToBookshelfFragment : BaseSearchListTouchDetectFragment() {

    companion object {
        private const val ARGS_TYPE = "args_type"
        private const val ARGS_PRODUCT_ID = "args_product_id"
        private const val ARGS_SERIES_ID = "args_series_id"
        private const val ARGS_FILTER = "args_filter"
        private const val ARGS_QUERY = "args_query"

        /** A search page: the purchased products of [filterType] that match [query]. */
        fun newInstance(query: String, filterType: FilterType) = AddToBookshelfFragment().apply {
            arguments = bundleOf(
                ARGS_TYPE to AddToBookshelfMode.PRODUCT_SEARCH_MODE.name,
                ARGS_FILTER to filterType.name,
                ARGS_QUERY to query,
            )
        }
    }

    private var container: FrameLayout? = null
    private var progressBar: ProgressBar? = null
    private var lastState = 0

    private val mode: AddToBookshelfMode
        get() = AddToBookshelfMode.valueOf(arguments?.getString(ARGS_TYPE) ?: AddToBookshelfMode.PRODUCT_LIST_MODE.name)

    override fun getScreenName(): String = mode.screenName

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val content = FrameLayout(inflater.context).apply { id = android.R.id.list }
        root.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val progress = ProgressBar(inflater.context).apply { visibility = View.GONE }
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.setOnTouchListener(ListTouchListener())
        container = content
        progressBar = progress
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A state reported before the view existed is applied now.
        handleStateChange(lastState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        container = null
        progressBar = null
    }

    /**
     * Load state of the root: 1 while the purchase history loads, 2 after a failure (the root shows
     * the error), 3 once loaded. The list is added once the load has finished.
     */
    fun handleStateChange(state: Int) {
        lastState = state
        val content = container ?: return
        progressBar?.visibility = if (state == 1) View.VISIBLE else View.GONE
        if (state != 3 || childFragmentManager.findFragmentById(content.id) != null) return

        val list = createList()
        childFragmentManager.beginTransaction().replace(content.id, list).commitNow()
        val query = arguments?.getString(ARGS_QUERY)
        if (mode == AddToBookshelfMode.PRODUCT_SEARCH_MODE && !query.isNullOrEmpty()) {
            ViewModelProvider(list)[AddToBookshelfByProductViewModel::class.java].search(query)
        }
    }

    private fun createList(): Fragment = when (mode) {
        AddToBookshelfMode.BOOK_LIST_MODE -> AddToBookshelfListFragment.newInstance(
            arguments?.getString(ARGS_PRODUCT_ID).orEmpty(),
            arguments?.getString(ARGS_SERIES_ID)
        )
        else -> AddToBookshelfByProductFragment().apply {
            arguments = bundleOf("KEY_FILTER" to (this@AddToBookshelfFragment.arguments?.getString(ARGS_FILTER) ?: FilterType.ALL.name))
        }
    }
}
