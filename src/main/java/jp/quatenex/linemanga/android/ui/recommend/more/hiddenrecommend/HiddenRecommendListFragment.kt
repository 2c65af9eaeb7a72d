/*
 * Shows a paged list of hidden recommended products, where tapping an item logs a click and asks
 * the view model to restore that product. The RecyclerView, adapter, empty view and progress bar
 * are handed to PagingDelegate in onViewCreated. They are dropped again, together with the
 * binding, in onDestroyView. Impression events are sent when a drag starts and when the fragment
 * pauses. Each send reads the visible index range, looks products up in the adapter snapshot and
 * skips product-and-index pairs already in sentProductKeys. Nothing is sent while the interval
 * check reports being within its interval.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.hiddenrecommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.imp.ImpEventInterface
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.FragmentCommonPagingListBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.base.PagingDelegate
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.withBinding
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

@AndroidEntryPoint
class HiddenRecommendListFragment : Hilt_HiddenRecommendListFragment(), ImpEventInterface {

    private val viewModel: HiddenRecommendListViewModel by viewModels()
    private var binding: FragmentCommonPagingListBinding? = null
    internal val pagingDelegate = PagingDelegate<Product>()
    /**
     * Built with 1 * 1000 = 1000 as a Long. sendImpEvent returns at once whenever isWithinInterval
     * is true, so bursts of drags and pauses are throttled.
     */
    private val sendIntervalCheck = CheckIntervalBoolean((1 * 1000).toLong())

    // Impression Event 중복 전송 방지용 (product id + position)
    private val sentProductKeys = ArrayList<String>()

    /**
     * A null arguments Bundle or a missing key both fall back to 0. So 0 gives the periodic names,
     * 1 the book names, and any other value gives null, which stops sendImpEvent from sending.
     */
    @Suppress("MoveVariableDeclarationIntoWhen")
    override val menuName: String?
        get() {
            return when (arguments?.getInt("tab_type_key") ?: 0) {
                0 -> "home_recommend_hidden_list_periodic"
                1 -> "home_recommend_hidden_list_book"
                else -> null
            }
        }

    /**
     * Uses the same tab_type_key mapping as menuName, so both are null together for unknown tab
     * types.
     */
    override val screenName: String?
        get() {
            return when (arguments?.getInt("tab_type_key") ?: 0) {
                0 -> "recommend_hidden_list_periodic"
                1 -> "recommend_hidden_list_book"
                else -> null
            }
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCommonPagingListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The fragment can outlive its view, so the view-bound references are cleared here.
     * sendImpEvent checks binding for null, so a later call does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        pagingDelegate.recyclerView = null
        pagingDelegate.adapter = null
    }

    /**
     * Flushes impressions for whatever is on screen when the user leaves, even without a drag.
     */
    override fun onPause() {
        super.onPause()
        sendImpEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.withBinding {
            // footer tab 높이만큼 하단 Padding 추가
            val footerHeight = resources.getDimensionPixelSize(R.dimen.footer_tab_height)
            pagingRoot.setPadding(pagingRoot.paddingLeft, pagingRoot.paddingTop, pagingRoot.paddingRight, footerHeight)
            // Impression Event를 위한 리스너 등록
            pagingList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // A drag starting sends impressions for the items visible before the scroll
                    // moves them. Settling to idle sends nothing and only updates the interval
                    // check's access time.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> sendImpEvent()
                        RecyclerView.SCROLL_STATE_IDLE -> sendIntervalCheck.updateAccessTime()
                    }
                }
            })
            // No item decoration is passed (null). The adapter's callback receives the tapped
            // product and its list position.
            setupPagingList(
                pagingList,
                HiddenRecommendListAdapter { product, position ->
                    // Click Event 전송
                    LineAnalyticsUtil.logClick(
                        LineAnalyticsUtil.ParamBuilder().apply {
                            put("screen", screenName)
                            put("menu", menuName)
                            setPosition(position)
                            put("click_target", "redisplay")
                            put("product_id", product.id)
                        }.params
                    )
                    // Runs after the click is logged, so the event still carries the product's
                    // position before the list changes.
                    viewModel.restoreItem(product.id)
                },
                LinearLayoutManager(context),
                null,
                pagingEmptyView.apply {
                    setText(resources.getString(R.string.no_hidden_item))
                },
                progressBar,
                viewLifecycleOwner,
                viewModel.pagingDataFlow
            )
        }
    }

    override fun sendImpEvent() {
        // The throttle is checked before anything else. All four values must be present, because
        // the analytics params need both names and the list needs a live view.
        if (sendIntervalCheck.isWithinInterval()) return
        if (activity != null && binding != null && screenName != null && menuName != null) {
            binding.withBinding {
                // A null index range means nothing is sent.
                RecyclerViewUtils.itemIndices(pagingList)?.let { indexRange ->
                    val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                    paramBuilder.put("screen", screenName)
                    paramBuilder.setMenuName(menuName)
                    val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()

                    try {
                        for (index in indexRange) {
                            // getOrNull skips indices beyond the snapshot, and the elvis skips
                            // placeholder slots that are not loaded yet.
                            val product = pagingDelegate.adapter?.snapshot()?.getOrNull(index) ?: continue

                            // The key is the id string and the index joined by "_", so "12" at index 3
                            // becomes "12_3". The same product at a new position is sent again.
                            if (!sentProductKeys.contains(product.id + "_" + index)) {
                                itemListBuilder.add(
                                    LineAnalyticsUtil.LAEventObject().apply {
                                        this.position = index
                                        this.key = "product_id"
                                        this.value = product.id
                                    }
                                )
                                sentProductKeys.add(product.id + "_" + index)
                            }
                        }
                        // Logs only when at least one new pair was found, so a repeat scroll over
                        // the same items sends no empty event.
                        if (!itemListBuilder.isEmpty) {
                            paramBuilder.setItemList(itemListBuilder.toString())
                            LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }

    /**
     * Passes every argument straight to PagingDelegate.initPagingUI. A null view argument is
     * forwarded as is.
     */
    @Suppress("LongParameterList")
    fun setupPagingList(
        result: RecyclerView?,
        adapterLayout: PagingDataAdapter<Product, out RecyclerView.ViewHolder>?,
        layoutManager: RecyclerView.LayoutManager?,
        decoration: RecyclerView.ItemDecoration?,
        emptyView: View?,
        progressView: View?,
        lifecycleOwner: LifecycleOwner?,
        pagingFlowData: Flow<PagingData<Product>>
    ) {
        pagingDelegate.initPagingUI(
            result, adapterLayout, layoutManager, decoration, emptyView, progressView,
            lifecycleOwner,
            pagingFlowData
        )
    }

    companion object
}
