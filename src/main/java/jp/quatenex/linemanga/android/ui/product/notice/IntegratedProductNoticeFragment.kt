/*
 * Shows the notices for one integrated product in a full-screen list with the tab bar hidden.
 * onCreate reads the product id from the arguments, and the view model is built lazily from that
 * id, so it must not be touched before onCreate runs. onViewCreated binds the layout and attaches
 * the list adapter. It also hooks both view model LiveData streams to the view lifecycle and asks
 * the model to load once. When the screen pauses, one detail analytics event is sent at most once
 * per fragment instance.
 */
package jp.quatenex.linemanga.android.ui.product.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.IntegratedProductNotice
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.ProductNoticeFragmentBinding
import jp.quatenex.linemanga.android.databinding.ProductNoticeItemBinding
import jp.quatenex.linemanga.android.download.CoinListObserver
import jp.quatenex.linemanga.android.fragment.BaseInTabContentAndProgressFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.TabBarHidable
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import timber.log.Timber

@StabilityInferred(parameters = 0)
class IntegratedProductNoticeFragment : BaseInTabContentAndProgressFragment(), TabBarHidable {

    private lateinit var integratedProductId: IntegratedProductId
    private var binding: ProductNoticeFragmentBinding? = null
    private var analyticsSent = false
    /**
     * The check is armed when the fragment is constructed, and sendDetailAnalytics returns early
     * for as long as isWithinInterval reports true.
     */
    private val intervalCheck = CheckIntervalBoolean(1000L).apply {
        updateAccessTime()
    }

    override fun isTabBarHidden() = true

    override fun getTabTitle(): String = getScreenName()

    fun getScreenName(): String = "description_common_notice"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give a default id instead of a crash; onViewCreated then closes the
        // screen if that id has no usable representative.
        integratedProductId = arguments?.getParcelable(ARG_INTEGRATED_PRODUCT_ID) ?: IntegratedProductId()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            (inflater.inflate(R.layout.product_notice_fragment, container, false) as ViewGroup).apply {
                initContentViews(this)
                showContent()
            }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        sendDetailAnalytics()
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("description_common_notice", null)
    }

    @Suppress("KotlinConstantConditions")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The representative value is the key the view model fetches with, so without it nothing
        // can load and the screen is closed before any binding or observing.
        if (!::integratedProductId.isInitialized || integratedProductId.representative.isNullOrBlank()) {
            // idが無い場合は進みようが無いので戻る
            finish()
            return
        }
        ProductNoticeFragmentBinding.bind(view).apply {
            binding = this
            headerCloseButton?.onClick { finish() }
        }
        val adapterNotice = NoticeListAdapter()
        binding?.content?.adapter = adapterNotice
        // Both observers use viewLifecycleOwner, so they detach when the view is destroyed, the
        // same point where binding is cleared.
        viewModel.loading.observe(viewLifecycleOwner, CoinListObserver(this, 0x6))
        viewModel.notices.observe(viewLifecycleOwner, CategoryObserver(this, adapterNotice))
        // 通信済みでないなら通信する
        viewModel.initIfNeeded()
    }

    fun sendDetailAnalytics() {
        // A null binding does not stop the send, because a null visibility result compares unequal
        // to false. analyticsSent is set before the call, so a throwing sendEvent is logged once
        // and never retried.
        if (analyticsSent || intervalCheck.isWithinInterval() || binding?.content?.isVisible == false) {
            return
        }
        //  表示されている場合
        try {
            analyticsSent = true
            LineAnalyticsUtil.sendEvent(LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", getScreenName())
                put("menu", "description_common_notice_detail")
                setProductIds(integratedProductId)
            }.params)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The factory receives the representative string, with an empty string standing in if it is
     * null; the owning ViewModelStore keeps the model across view re-creation.
     */
    val viewModel by viewModels<IntegratedProductNoticeViewModel> {
        IntegratedProductNoticeViewModelFactory(integratedProductId.representative.orEmpty())
    }

    class NoticeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The adapter only reads this list and never changes it itself. Whoever changes the
         * contents must also notify the adapter.
         */
        val notices = ArrayList<IntegratedProductNotice>()

        override fun getItemCount(): Int = notices.size

        /**
         * The cast always holds, because onCreateViewHolder only ever returns
         * NoticeItemViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as NoticeItemViewHolder).run {
            val notice = notices[position]
            binding.description.text = notice.content
            binding.date.text = notice.startDate
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ProductNoticeItemBinding.inflate(inflater, parent, false)
            return NoticeItemViewHolder(binding)
        }
    }

    class NoticeItemViewHolder(val binding: ProductNoticeItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val ARG_INTEGRATED_PRODUCT_ID = "integrated_product_id"
    }
}
