/*
 * Shows the comment of the report whose id comes from the "key_report_id" argument and lets the
 * user delete it. Once the view is created, it observes the view model's report and delete-event
 * LiveData, then asks the view model to load that report. The delete button sends the same id to
 * the view model. A successful delete dismisses the fragment and then tells the listener.
 */
package jp.quatenex.linemanga.android.ui.postnotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.databinding.MyPostNotificationFragmentBinding
import jp.quatenex.linemanga.android.ui_core.extensions.onClick

@AndroidEntryPoint
class MyPostNotificationFragmentOld : Hilt_MyPostNotificationFragmentOld() {

    interface CommentDeleteListener {
        fun onDelete()
    }

    /**
     * Set by the host. It is cleared in onDestroyView, so it must be set again after the view is
     * recreated to hear later deletes.
     */
    var commentDeleteListener: CommentDeleteListener? = null

    val viewModel: MyPostNotificationViewModel by viewModels()

    /**
     * Held only while the view exists, and set to null in onDestroyView so the destroyed view
     * hierarchy is not kept.
     */
    private var binding: MyPostNotificationFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MyPostNotificationFragmentBinding.inflate(inflater, container, false)
        binding.deleteButton.onClick {
            viewModel.deletePost(requireArguments().getString("key_report_id"))
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        commentDeleteListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.userReport.observe(viewLifecycleOwner) {
            it?.isRegistered?.let {
                // Only a true isRegistered shows the button. False or null leaves its visibility
                // as it already is, and nothing here hides it again.
                if (it == true) {
                    binding?.deleteButton?.visibility = View.VISIBLE
                }
            }

            // A null report sets the text to null.
            binding?.text?.text = it?.comment
        }

        // Only a successful delete closes the notice, and each event is handled once, so a
        // recreated view does not replay it.
        viewModel.deleteEvent.observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() == true) {
                dismiss()
                commentDeleteListener?.onDelete()
            }
        }

        // Runs on each view creation, so a recreated view fetches the report again.
        viewModel.loadCommentDetail(requireArguments().getString("key_report_id"))
    }
}
