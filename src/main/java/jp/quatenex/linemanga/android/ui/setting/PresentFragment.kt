/*
 * Shows the user's present list and lets each present be received or applied for. PresentAdapter
 * rows call back into onReceiveClick and onApplyClick. Receiving goes straight to
 * PresentViewModel. Applying first opens the present's apply form URL and is completed later, when
 * a PresentApplyEvent arrives over EventBus. The view model reports results as UiEvents, which the
 * fragment turns into adapter updates or a confirmation dialog. The view model also keeps the
 * loaded presents, so a recreated view can be refilled.
 */
package jp.quatenex.linemanga.android.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.PresentAdapter
import jp.quatenex.linemanga.android.data.Present
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.PresentListFragmentBinding
import jp.quatenex.linemanga.android.eventbus.PresentApplyEvent
import jp.quatenex.linemanga.android.ui.setting.PresentViewModel.UiEvent
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.Utils

class PresentFragment : Fragment(), PresentAdapter.PresentActionListener {
    private lateinit var presentAdapter: PresentAdapter
    /**
     * Shared by both click handlers; while isWithinInterval is true, taps on either button are
     * ignored.
     */
    private val applyCheckInterval = CheckIntervalBoolean()
    /**
     * Set by onApplyClick and cleared by onEvent; null means no apply is pending.
     */
    private var selectedPresent: Present? = null

    private val viewModel by viewModels<PresentViewModel>()

    override fun onReceiveClick(present: Present) {
        if (applyCheckInterval.isWithinInterval) return

        viewModel.receive(present)
    }

    override fun onApplyClick(present: Present) {
        if (applyCheckInterval.isWithinInterval) return

        selectedPresent = present
        Utils.openUrl(activity, present.applyFormUri, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so the same adapter instance outlives
        // view recreation.
        presentAdapter = PresentAdapter(requireContext())
        presentAdapter.listener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: PresentListFragmentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.present_list_fragment,
            container,
            false
        )
        // Ties the layout's LiveData bindings to the view lifecycle rather than to the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        binding.headerBinding.headerLeftText.apply {
            setText(R.string.present)
            visibility = View.VISIBLE
            // Tapping the header title scrolls the list back to the top
            onClick {
                // Scrolls to position 0 with a top offset of 0 over 200 ms.
                binding.presentList.smoothScrollToPositionFromTop(initialIndex, 0, 200)
            }
        }

        binding.presentList.apply {
            adapter = presentAdapter
        }

        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On view recreation the adapter is refilled from the list the view model keeps, since the
        // view model outlives the view.
        if (viewModel.presents.isNotEmpty()) {
            presentAdapter.clear()
            presentAdapter.addAll(viewModel.presents)
        }

        viewModel.events.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is UiEvent.PresentList -> {
                    // initialize marks a fresh first page, so existing rows are cleared; otherwise
                    // the results are appended to what is already shown.
                    if (it.initialize) presentAdapter.clear()
                    presentAdapter.addAll(it.result)
                    presentAdapter.notifyDataSetChanged()
                }

                is UiEvent.ApplyPresent -> {
                    // Records the applied id in the adapter and redraws every row.
                    presentAdapter.appliedIds.add(it.present.id)
                    presentAdapter.notifyDataSetChanged()
                }

                is UiEvent.ReceivePresent -> {
                    val builder = CommonDialog.DialogBuilder()
                    builder.dialog.message = getString(
                        R.string.present_receive_message,
                        it.present.label
                    )
                    builder.setPositiveTextAndShow(getString(R.string.lm_ok))
                    builder.setNotCancelable()
                    // Reload the list from the first page once the dialog is closed
                    builder.setDismissListener {
                        // Page and cache are reset before refreshLoad, so the reload starts from
                        // page 1 without old entries.
                        viewModel.page = 1
                        viewModel.presents.clear()
                        viewModel.refreshLoad()
                    }
                    builder.dialog.showIn(childFragmentManager)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Registered only between onResume and onPause, so onEvent runs only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(this@PresentFragment)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this@PresentFragment)
    }

    // Applies the present whose apply form was opened last
    fun onEvent(event: PresentApplyEvent?) {
        selectedPresent?.let {
            // Cleared before apply, so a second event does not apply the same present again.
            selectedPresent = null
            viewModel.apply(it)
        }
    }

    companion object {
        private const val initialIndex = 0
    }
}
