/*
 * Shows a paged list of recommended products in a tab, backed by FreeRecommendListViewModel keyed
 * by the product_id argument. The view model's loading, productName, items and errorEvent streams
 * drive the spinner, the header title, the adapter contents and error messages. Scrolling near the
 * end of the list asks the view model for more items. Tapping a product either pushes a detail
 * fragment or opens a book. The list scroll position is saved into the instance state bundle and
 * restored once the views exist, and view references are cleared in onDestroyView.
 */
package jp.quatenex.linemanga.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.FreeRecommendRecycleAdapter
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver

class FreeRecommendListFragment : BaseInTabContentAndProgressFragment() {

    private var adapter: FreeRecommendRecycleAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null

    /**
     * The fragment can outlive its view, so the view references are nulled here; the scroll
     * listener checks them with safe calls and returns when it finds null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        recyclerView = null
        titleView = null
    }

    override fun onResume() {
        super.onResume()
        if(arguments?.getBoolean("IS_FROM_HOME_ITEM_RECOMMEND",false) == true) {
            LineAnalyticsUtil.logScreen("home_itemrec_periodic", HashMap<String, String>().apply {
                // Logs a screen view on every resume. The home item recommend path adds an order
                // entry only when ORDER is not the -1 default, so ORDER 3 logs order=3 and ORDER
                // -1 logs an empty map.
                val item = arguments?.getInt("ORDER", -1) ?: -1
                if(item != -1) {
                    this["order"] = (arguments?.getInt("ORDER", -1) ?: -1).toString()
                }
            })
        } else {
            LineAnalyticsUtil.logScreen("recommend_periodic", null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the view is already gone this is null, and a null entry is stored under
        // list_position.
        val parcelable = recyclerView?.layoutManager?.onSaveInstanceState()
        outState.putParcelable("list_position", parcelable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(activity).inflate(R.layout.single_recycle_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = FreeRecommendRecycleAdapter(requireContext()).apply {
            clickListener = object : FreeRecommendRecycleAdapter.ClickListener {
                override fun onReadFirstClick(product: Product) {
                    // Periodic products open the detail screen in periodic mode with a null second
                    // argument; other products open the plain product detail.
                    if (product.is_periodic) {
                        pushFragment(IntegratedProductDetailFragment.createFromPeriodic(product.id, null))
                    } else {
                        pushFragment(IntegratedProductDetailFragment.createForProduct(product.id))
                    }
                }

                override fun onDetailClick(product: Product) {
                    // Both branches open the same one-volume book id, so isPrivateBrand does not
                    // change the result.
                    val productId = product.bookIdOneVolume
                    if (product.isPrivateBrand) {
                        openBookByIdString(productId)
                    } else {
                        openBookByIdString(productId)
                    }
                }
            }
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(activity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = this@FreeRecommendListFragment.recyclerView?.layoutManager as? LinearLayoutManager ?: return
                    val adp = this@FreeRecommendListFragment.adapter ?: return
                    val lastVisibleItem = manager.findLastVisibleItemPosition()
                    // Requests more items when the last visible row is within the final two: with
                    // 20 items, a last visible position of 18 or 19 triggers loadItem(false). This
                    // check runs on each scroll callback, so loadItem can be called several times
                    // near the end.
                    if (adp.itemCount - 2 <= lastVisibleItem) {
                        viewModel.loadItem(false)
                    }
                }
            })
            adapter = this@FreeRecommendListFragment.adapter
        }

        titleView = view.findViewById<TextView>(R.id.header_center_text_title).apply {
            visibility = View.VISIBLE
            // A non-empty title argument always wins. The fallback title depends on whether
            // product_id is set, and the productName observer can still overwrite it later.
            val title = if (!arguments?.getString("title").isNullOrEmpty()) {
                arguments?.getString("title") ?: ""
            } else if (arguments?.getString("product_id") == null) {
                getString(R.string.recommended_serial_comic)
            } else {
                getString(R.string.recommend)
            }
            text = title
            // Tapping the header title scrolls the list back to the top.
            onClick {
                recyclerView?.smoothScrollToPosition(0)
            }
        }

        setupInformationView(view)
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            updateSpinnerVisibility(loading)
        })
        viewModel.productName.observe(viewLifecycleOwner, Observer { title ->
            if (title != null) {
                titleView?.text = title
            }
        })
        viewModel.items.observe(viewLifecycleOwner, Observer { item ->
            adapter?.items = item
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver { error ->
            val message = getString(ApiCallback.errorStringIdByStatus(error!!.status))
            requireActivity().showMessage(message, null, null, null)
        })
    }

    /**
     * The layout manager is set in onViewCreated, so it already exists when the saved position is
     * applied here.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            recyclerView?.layoutManager?.onRestoreInstanceState(savedInstanceState.getParcelable("list_position"))
        }
    }

    /**
     * Returns the same analytics screen names that onResume logs.
     */
    override fun getTabTitle(): String? {
        if(arguments?.getBoolean("IS_FROM_HOME_ITEM_RECOMMEND",false) == true)  {
            return "home_itemrec_periodic"
        } else {
            return "recommend_periodic"
        }
    }

    /**
     * Created lazily on first use; the factory gets the product_id argument, which may be null.
     */
    private val viewModel by viewModels<FreeRecommendListViewModel> {
        FreeRecommendListViewModelFactory(arguments?.getString("product_id"))
    }

    companion object {
        private const val DEFAULT_INDEX = 0
        /**
         * Builds the standard arguments: an empty title, not from home item recommend, and ORDER
         * -1. With these, the title falls back to a string resource and onResume logs
         * recommend_periodic.
         */
        fun newInstance(productId: String?): FreeRecommendListFragment {
            val fragment = FreeRecommendListFragment()
            fragment.arguments = Bundle().apply {
                putString("product_id", productId)
                putString("title", "")
                putBoolean("IS_FROM_HOME_ITEM_RECOMMEND", false)
                putInt("ORDER", -1)
            }
            return fragment
        }
    }
}
