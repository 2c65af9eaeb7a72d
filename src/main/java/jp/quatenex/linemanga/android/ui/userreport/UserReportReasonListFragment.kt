/*
 * Shows, as a tappable list, the report reasons that fit the reported item. The item type comes
 * from the fragment arguments. A tap writes the reason's id into UserReportViewModel, scoped to
 * the activity so the report form can read it, then pops the back stack. The list is fixed when
 * the view is created.
 */
package jp.quatenex.linemanga.android.ui.userreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.databinding.UserReportReasonListFragmentBinding
import jp.quatenex.linemanga.android.databinding.UserReportReasonListItemBinding
import jp.quatenex.linemanga.android.ui.data.CommentUserReportReason
import jp.quatenex.linemanga.android.ui.data.IndiesUserReportReason
import jp.quatenex.linemanga.android.ui.data.UserReportReason

/**
 * Lists the report reasons. Tapping one stores its id in the view model shared with the
 * activity and goes back to the report form.
 */
@AndroidEntryPoint
class UserReportReasonListFragment : Hilt_UserReportReasonListFragment() {
    /**
     * ownerProducer gives this fragment the activity's instance, the same one the activity's other
     * fragments receive.
     */
    private val viewModel: UserReportViewModel by viewModels(ownerProducer = { requireActivity() })
    private var binding: UserReportReasonListFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument, or one of another type, falls back to BOOK, so the comment reasons
        // are shown.
        val itemType = arguments?.getSerializable(UserReportFragment.ARG_ITEM_TYPE) as? ItemType ?: ItemType.BOOK
        // Indies books have their own reasons; deprecated comment reasons are not offered.
        val reasons: List<UserReportReason> = if (itemType == ItemType.INDIES_BOOK || itemType == ItemType.INDIES_PRODUCT) {
            IndiesUserReportReason.values().toList()
        } else {
            CommentUserReportReason.values().filter { !it.isDeprecated }
        }
        binding = UserReportReasonListFragmentBinding.inflate(inflater, container, false).apply {
            listView.layoutManager = LinearLayoutManager(requireContext())
            listView.adapter = ReasonAdapter(reasons) { reason ->
                viewModel.reasonId = reason.id
                // The id is stored before popping, so the screen underneath finds it in the shared
                // view model when it returns.
                parentFragmentManager.popBackStack()
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Binds each reason's label and tap. The list never changes, so no change notifications are
     * sent.
     */
    private class ReasonAdapter(
        private val reasons: List<UserReportReason>,
        private val onClick: (UserReportReason) -> Unit,
    ) : RecyclerView.Adapter<ReasonAdapter.ViewHolder>() {
        class ViewHolder(val binding: UserReportReasonListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = reasons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(UserReportReasonListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val reason = reasons[position]
            holder.binding.titleText.setText(reason.labelResId)
            // The listener is set again on every bind and captures the reason at this position, so
            // a recycled row reports its current reason.
            holder.binding.root.setOnClickListener { onClick(reason) }
        }
    }
}
