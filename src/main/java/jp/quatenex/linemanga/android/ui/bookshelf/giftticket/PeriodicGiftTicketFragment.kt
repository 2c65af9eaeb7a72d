/*
 * Shows the bookshelf list of periodic gift tickets and sends analytics about it. The ViewModel's
 * LiveData fills the list adapter and keeps the fragment's copy of the selected genre current. Its
 * one-shot events become a notification-settings dialog, tab and badge updates, or an error
 * snackbar. When the view is created, a screen trace starts and the list may be reloaded; leaving
 * the screen sets an app-wide flag that asks for that reload. Scrolling and pausing log
 * impressions of visible tickets, each ID at most once, and detaching saves the chosen genre to
 * preferences.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.giftticket

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.PeriodicBookGiftTicketAdapter
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.PeriodicGiftTicketFragmentBinding
import jp.quatenex.linemanga.android.databinding.PeriodicGiftTicketListHeaderBinding
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.fragment.BookShelfFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ItemListBuilder
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder
import jp.quatenex.linemanga.android.ui.bookshelf.giftticket.PeriodicGiftTicketViewModel.Genre
import jp.quatenex.linemanga.android.ui.bookshelf.giftticket.PeriodicGiftTicketViewModel.Status
import jp.quatenex.linemanga.android.ui.bookshelf.giftticket.PeriodicGiftTicketViewModel.UiEvent
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * Implements the main activity's scroll-to-top callback, so the host can send the list back to its
 * first row.
 */
class PeriodicGiftTicketFragment : BaseInTabFragment(), LineMangaMainActivity.OnShouldScrollToTop {

    private val viewModel by viewModels<PeriodicGiftTicketViewModel>()

    private var screenTrace: ScreenTrace? = null

    private var _binding: PeriodicGiftTicketFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; checkNotNull throws if it is read outside
     * that window.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Set in onAttach because it needs a Context, so it exists before onCreateView reads it and
     * lives as long as the fragment, not just its view.
     */
    private lateinit var adapter: PeriodicBookGiftTicketAdapter

    override fun getScreenName(): String = "bookshelf_mygift"

    /**
     * Local mirror of viewModel.genre, used to tag impression logs and saved as its ordinal in
     * onDetach.
     */
    private var genre: Genre = Genre.ALL

    /**
     * IDs already sent as impressions; because it is a fragment field, it survives view
     * recreation, so a ticket is logged once per fragment instance.
     */
    private val loggedGiftTicketIds = ArrayList<String>()

    private val refreshInterval = CheckIntervalBoolean()
    /**
     * Throttles impression logging from scroll callbacks and from onPause.
     */
    private val logInterval = CheckIntervalBoolean()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapter = PeriodicBookGiftTicketAdapter(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        screenTrace = ScreenTrace.create(
            ScreenTrace.ViewIdentifier.TOP_BOOKSHELF_GIFT_TICKET,
            LineManga.getInstance()
        ).also { it.start() }

        _binding = PeriodicGiftTicketFragmentBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.setViewModel(viewModel)
        }

        viewModel.genre.observe(viewLifecycleOwner) {
            genre = it
        }

        viewModel.giftTickets.observe(viewLifecycleOwner) { giftTickets ->
            // The adapter shows only its items list, so it is refilled and then notified.
            adapter.items.clear()
            adapter.items.addAll(giftTickets)
            // A full refresh is used because the whole list is replaced with no diff.
            adapter.notifyDataSetChanged()
        }

        viewModel.uiEvents.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                UiEvent.OpenPushNotificationSetting -> {
                    // With no attached activity, the dialog is skipped but the click is still
                    // logged.
                    activity?.let { OpenPushNotificationSettingDialog.openNotificationSettings(it) }
                    LineAnalyticsUtil.logClick(ParamBuilder().apply {
                        put("screen", "bookshelf_mygift")
                        put("menu", "bookshelf_mygift_list")
                        put("click_target", "notice")
                    }.params)
                }
                is UiEvent.OnUnreceivedListUpdate -> {
                    // Both the tab bar and the parent bookshelf's badge follow whether any ticket
                    // is still unreceived.
                    setTabBarVisible(event.hasUnreceivedGiftTicket)
                    (parentFragment as? BookShelfFragment)?.updateGiftTicketBadge(event.hasUnreceivedGiftTicket)
                }
                else -> {}
            }
        })

        viewModel.errorEvents.observe(viewLifecycleOwner, EventObserver {
            showSnackBarForFragment(getString(R.string.error_default_message), null, null, null)
        })

        // Reload when nothing is loaded yet or a reload was requested when the screen was left
        if (viewModel.status.value != Status.LOADING &&
            (viewModel.allTickets.isEmpty() || LineManga.getInstance().shouldUpdateGiftTickets)
        ) {
            // The flag is cleared before loading starts, so a later pause can set it again for the
            // next visit.
            LineManga.getInstance().shouldUpdateGiftTickets = false
            viewModel.prepareForUpdate()
            // LOADING is set only for an empty list; a refresh with tickets already present keeps
            // them shown instead of a loading state.
            if (viewModel.allTickets.isEmpty()) {
                viewModel.status.value = Status.LOADING
            }
            viewModel.updateGiftList()
        }

        binding.list.apply {
            numColumns = 1
            addFooterView(inflater.inflate(R.layout.footer_extra_space_for_list, this, false), false)
            addFooterView(inflater.inflate(R.layout.footer_extra_space, this, false), false)
            // Headers and footers are added with isSelectable false, so list positions include
            // them but they are not selectable rows.
            addHeaderView(PeriodicGiftTicketListHeaderBinding.inflate(inflater, this, false).apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@PeriodicGiftTicketFragment.viewModel
            }.root, false)

            logInterval.isWithinInterval()
            setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                    // Impressions are logged only when the interval check returns false.
                    if (!logInterval.isWithinInterval()) logVisibleGiftTickets()
                }

                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            })

            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                val i = position - headerViewCount
                val giftTicketAdapter = this@PeriodicGiftTicketFragment.adapter
                if (i >= giftTicketAdapter.count) return@OnItemClickListener
                val giftTicket = giftTicketAdapter.getItem(i)

                LineAnalyticsUtil.logClick(ParamBuilder().apply {
                    put("screen", "bookshelf_mygift")
                    put("menu", "bookshelf_mygift_list")
                    setItemList(ItemListBuilder().apply { add(i, "gift_ticket_id", giftTicket.id) }.toString())
                }.params)
            }
            setAdapter(this@PeriodicGiftTicketFragment.adapter)
        }

        return binding.root
    }

    fun logVisibleGiftTickets() {
        // Returns early once the view is destroyed, since this is also called from onPause.
        val gridView = _binding?.list ?: return
        if (adapter.isEmpty) return

        val params = ParamBuilder().apply {
            put("screen", "bookshelf_mygift")
            put("menu", "bookshelf_mygift_list")
            put("gift_ticket_tab", when (genre) {
                Genre.RECEIVED -> "received"
                Genre.UNRECEIVED -> "not_received"
                else -> "all"
            })
        }

        val itemListBuilder = ItemListBuilder()
        val headerViewCount = gridView.headerViewCount
        var firstVisibleItem = gridView.firstVisiblePosition
        var lastVisibleItem = gridView.lastVisiblePosition

        // ヘッダーの表示ヶ所を除く
        firstVisibleItem -= headerViewCount
        lastVisibleItem -= headerViewCount

        // Clamping drops header and footer rows. For example, with 1 header, visible positions 0
        // to 5 and 3 tickets, the range becomes -1..4 and then 0..2.
        firstVisibleItem = max(firstVisibleItem, 0)
        lastVisibleItem = min(lastVisibleItem, adapter.count - 1)

        // If the clamped range is empty (first is greater than last), the loop runs zero times and
        // nothing is logged.
        for (i in firstVisibleItem..lastVisibleItem) {

            val giftTicketId = adapter.getItem(i).id

            if (!loggedGiftTicketIds.contains(giftTicketId)) {
                itemListBuilder.addItem(i, "gift_ticket_id", giftTicketId)
                loggedGiftTicketIds.add(giftTicketId)
            }
        }
        // Skips the log call when every visible ticket was already reported.
        if (!itemListBuilder.items.isEmpty()) {
            params.setItemList(itemListBuilder.toString())
            LineAnalyticsUtil.logImpressionMap(params.params)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        PrefUtils.getInstance(requireContext()).setBookshelfGiftTicketGenre(genre.ordinal)
    }

    override fun onPause() {
        super.onPause()

        // A rotation or other configuration change does not mark the list for reload; only a real
        // leave does.
        if (!requireActivity().isChangingConfigurations) {
            // Reload the gift list when this screen is shown again
            LineManga.getInstance().shouldUpdateGiftTickets = true
        }
        if (logInterval.isWithinInterval()) return

        if (!logInterval.isWithinInterval()) {
            logVisibleGiftTickets()
        }
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("bookshelf_mygift", null)
    }

    /**
     * Safe to call without a view: the null binding makes it do nothing.
     */
    override fun scrollToTop() {
        _binding?.list?.smoothScrollToPosition(0)
    }
}
