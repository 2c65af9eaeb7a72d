/*
 * Shows one series' products as a paged list with a back button, and logs analytics for the
 * screen, for taps and for item impressions. The view model supplies the series id, the data bound
 * into the layout, more pages and error events. The adapter sends taps and end-of-list requests
 * back to this fragment. Impressions are gathered while scrolling, and each product id is reported
 * at most once per fragment instance.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.SeriesProductListFragmentBinding
import jp.quatenex.linemanga.android.extensions.handleAppError
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ItemListBuilder
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingListener

/**
 * シリーズに含まれるProduct一覧
 */
@AndroidEntryPoint
class SeriesProductListFragment : Hilt_SeriesProductListFragment() {

    /**
     * Held only between onCreateView and onDestroyView, so the destroyed view is not kept alive.
     */
    private var binding: SeriesProductListFragmentBinding? = null
    private val viewModel: SeriesProductListViewModel by viewModels()
    private lateinit var adapter: SeriesProductListAdapter
    /**
     * Limits how often impressions are gathered while the list scrolls.
     */
    private val _checkInterval = CheckIntervalBoolean()
    /**
     * Product ids already sent in an impression, so scrolling back over them logs nothing again.
     */
    private val _loggedProductIds = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SeriesProductListFragmentBinding>(inflater, R.layout.series_product_list_fragment, null, false)
        // A tap logs a click with target "store", then opens the product detail screen for that
        // id.
        adapter = SeriesProductListAdapter { id ->
            val seriesId = viewModel.seriesId
            LineAnalyticsUtil.logClick(buildParams(target = "store", itemId = id, seriesId = seriesId).params)
            val fragment = IntegratedProductDetailFragment.createForProduct(id)
            openFragment(fragment)
        }
        // When the adapter's paging handler reaches the end of the list, the view model loads the
        // next page.
        adapter.pagingHandler.listener = object : OnPagingListener {
            override fun onLoadNextPage() {
                viewModel.fetchMore()
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A null result means this scroll event falls inside the interval or the list is
                // empty, so nothing is logged.
                val productIds: ItemListBuilder? = trackProduct() ?: return
                LineAnalyticsUtil.logImpressionMap(
                    buildParams(itemList = productIds.toString(), seriesId = viewModel.seriesId).params
                )
            }
        })
        binding.setViewModel(viewModel)
        // Binds to the view's lifecycle rather than the fragment's, so LiveData updates stop when
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        ViewUtils.setOnSingleClickListener(binding.backButton) {
            parentFragmentManager.popBackStack()
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, trackProduct finds no layout manager and returns an empty builder.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen each time it resumes, not only on first display.
        LineAnalyticsUtil.logScreen(SCREEN_NAME_SUFFIX, null)
    }

    override fun getScreenName(): String = SCREEN_NAME_SUFFIX

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Error events are observed only while the view exists, and each one goes to
        // handleAppError.
        viewModel.error.observe(viewLifecycleOwner, EventObserver {
            handleAppError(it)
        })
    }

    // Builds the analytics parameters; empty values are left out
    private fun buildParams(
        target: String? = null,
        itemId: String? = null,
        itemList: String? = null,
        seriesId: String? = null
    ): LineAnalyticsUtil.ParamBuilder {
        // Screen and category are always set to SCREEN_NAME_SUFFIX. Example: tapping product "p1"
        // in series "s1" adds item_id p1, click target "store" and series_id s1.
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.setScreen(SCREEN_NAME_SUFFIX)
        builder.putValue("category", SCREEN_NAME_SUFFIX)
        if (!itemId.isNullOrEmpty()) {
            builder.putValue("item_id", itemId)
        }
        if (!target.isNullOrEmpty()) {
            builder.setClickTarget(target)
        }
        if (!itemList.isNullOrEmpty()) {
            builder.setItemList(itemList)
        }
        if (!seriesId.isNullOrEmpty()) {
            builder.putParam("series_id", seriesId)
        }
        return builder
    }

    // Collects visible product ids that have not been logged yet
    private fun trackProduct(): ItemListBuilder? {
        var productIds: ItemListBuilder? = ItemListBuilder()
        val layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return productIds

        // Returns null when the interval check still reports that it is within its interval, or
        // when the list is empty.
        if (!_checkInterval.isWithinInterval() && adapter.getCurrentList().isNotEmpty()) {
            val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()
            // Walks only the visible positions. For example, with rows 3 to 5 visible and the
            // product at row 4 already logged, only rows 3 and 5 are added and then remembered.
            for (i in firstVisibleItemPos..lastVisibleItemPos) {
                val productId = adapter.getCurrentList()[i].product.id.let {
                    if (_loggedProductIds.contains(it)) null else it
                }
                if (productId != null) {
                    productIds?.addItem(i, "product_id", productId)
                    _loggedProductIds.add(productId)
                }
            }
        } else {
            productIds = null
        }
        return productIds
    }

    companion object {
        const val SCREEN_NAME_SUFFIX = "series_list_product"

        /**
         * Stores the series id in the arguments under "series_id". This fragment takes the id from
         * viewModel.seriesId and never reads the arguments itself.
         */
        fun newInstance(seriesId: String): SeriesProductListFragment {
            val fragment = SeriesProductListFragment()
            val args = Bundle()
            args.putString("series_id", seriesId)
            fragment.arguments = args
            return fragment
        }
    }
}
