/*
 * Builds a screen where the user reports either a comment or a book; which of the two, and the
 * target ids, come from the fragment arguments. The view model is scoped to the host activity, so
 * the fragment shares with it the chosen reasonId and the loading, result and success LiveData.
 * updateViews recomputes the reason label, the character counter and the send button's enabled
 * state, and it runs on every text change. sendReport checks the comment length and then calls
 * sendCommentReport or sendBookReport, depending on the report type and item type. The binding
 * exists only between onCreateView and onDestroyView.
 */
package jp.quatenex.linemanga.android.ui.userreport

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.extensions.removeAllSpaces
import jp.quatenex.linemanga.android.data.userreport.UserReportType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.UserReportFragmentBinding
import jp.quatenex.linemanga.android.ui.data.CommentUserReportReason
import jp.quatenex.linemanga.android.ui.data.IndiesUserReportReason
import jp.quatenex.linemanga.android.ui_core.extensions.invoke
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.utils.Utils

@AndroidEntryPoint
class UserReportFragment : Hilt_UserReportFragment() {
    // Shared with the hosting activity
    private val viewModel: UserReportViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * sendReport returns without doing anything while this reports isWithinInterval.
     */
    private val intervalCheck = CheckIntervalBoolean()
    /**
     * One listener serves both the tablet send view and the phone send button, so both reach
     * sendReport the same way.
     */
    private val sendClickListener = View.OnClickListener { sendReport() }
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks and observers reach it
     * through safe calls.
     */
    private var binding: UserReportFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UserReportFragmentBinding.inflate(inflater, container, false)
        binding.invoke {
            reasonLabel.text = HtmlCompat.fromHtml(
                getString(R.string.comment_report_type_label),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            // reportType falls back to COMMENT when the argument is missing or has the wrong type.
            when (reportType) {
                UserReportType.COMMENT -> {
                    headerBinding.headerLeftText.setText(R.string.comment_report_title)
                    targetCommentGroup.visibility = View.VISIBLE
                    // If the argument is absent, the text is set to null and the view shows empty.
                    targetCommentBody.text = arguments?.getString(ARG_TARGET_COMMENT_BODY)
                    descriptionText.visibility = View.VISIBLE
                }
                UserReportType.BOOK -> {
                    headerBinding.headerLeftText.setText(R.string.user_report)
                    targetCommentGroup.visibility = View.GONE
                    descriptionText.visibility = View.GONE
                }
            }

            // Made visible after either branch has set the header text.
            headerBinding.headerLeftText.visibility = View.VISIBLE

            // Lets the input scroll its own text instead of the surrounding layout
            commentInput.setOnTouchListener { touchedView, _ ->
                touchedView.parent.requestDisallowInterceptTouchEvent(true)
                // Returning false lets the EditText still handle the touch itself.
                false
            }

            // Renders once before the watcher is attached, so an empty input and the current
            // reasonId are reflected right away.
            updateViews()
            commentInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

                override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                    updateViews()
                }

                override fun afterTextChanged(editable: Editable) {}
            })
            // Tapping the reason row sets mutableSuccess to true; the success observer then
            // changes the activity title, and onBackPressed2 later resets the flag.
            reasonGroup.onClick {
                viewModel.mutableSuccess.value = true
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null loading value is treated as not loading.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding?.progressBar?.visibility =
                if (isLoading == true) View.VISIBLE else View.GONE
        }
        // Success takes priority: it shows the toast and finishes the activity. A non-null error
        // shows a generic error, and a null result does nothing.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result?.success == true) {
                LineManga.Companion.toaster().show(R.string.please_review_toast)
                requireActivity().finish()
            } else if (result?.error != null) {
                LineManga.Companion.toaster().showError()
            }
        }
        viewModel.success.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                requireActivity().setTitle(R.string.user_report_thanks)
            }
        }
    }

    /**
     * While success is true, back is consumed once and the flag is cleared; otherwise false is
     * returned so the default back handling runs.
     */
    override fun onBackPressed2(): Boolean {
        if (viewModel.success.value == true) {
            viewModel.mutableSuccess.value = false
            return true
        }
        return false
    }

    /**
     * Re-reads the arguments on every access instead of caching the value.
     */
    private val reportType: UserReportType
        get() = arguments?.getSerializable(ARG_REPORT_TYPE) as? UserReportType
            ?: UserReportType.COMMENT

    private fun sendReport() {
        if (intervalCheck.isWithinInterval) {
            return
        }

        val comment = binding?.commentInput?.text?.toString().orEmpty()
        // Counts only non-space characters, so an input of only whitespace gives 0.
        val length = if (TextUtils.isEmpty(comment)) 0 else comment.removeAllSpaces().length
        // An empty comment passes this check because 0 is outside 1 until min; with a min of 5,
        // "ab c" gives 3 and is rejected. Required comments are enforced by the disabled button
        // instead.
        if (length in 1 until resources.getInteger(R.integer.comment_length_min)) {
            LineManga.Companion.toaster().show(R.string.error_comment_too_short)
            return
        }

        val type = reportType
        when (type) {
            UserReportType.COMMENT -> {
                // Defaults to ItemType.BOOK when the argument is missing or has the wrong type.
                val itemType = arguments?.getSerializable(ARG_ITEM_TYPE) as? ItemType ?: ItemType.BOOK
                val reviewId: Long?
                val commentId: Long?
                val indiesCommentId: Long?
                when (itemType) {
                    ItemType.BOOK -> {
                        // Bundle.getLong returns 0 for a missing key, so these values are null
                        // only when there are no arguments at all.
                        reviewId = arguments?.getLong(ARG_REVIEW_ID)
                        commentId = arguments?.getLong(ARG_COMMENT_ID)
                        indiesCommentId = null
                    }
                    ItemType.INDIES_BOOK -> {
                        reviewId = null
                        commentId = null
                        // Indies comments reuse the ARG_COMMENT_ID key but are sent as
                        // indiesCommentId.
                        indiesCommentId = arguments?.getLong(ARG_COMMENT_ID)
                    }
                    else -> {
                        reviewId = null
                        commentId = null
                        indiesCommentId = null
                    }
                }
                // Sends the raw text, spaces included, unlike the space-stripped length used for
                // validation.
                val detail = binding?.commentInput?.text.toString()
                viewModel.sendCommentReport(reviewId, commentId, indiesCommentId, detail)
            }
            UserReportType.BOOK -> {
                val detail = binding?.commentInput?.text.toString()
                // Book reports are identified by the string ARG_ITEM_ID only.
                val bookId = arguments?.getString(ARG_ITEM_ID)
                viewModel.sendBookReport(bookId, detail)
            }
        }
    }

    private fun updateViews() {
        // Does nothing once the view has been destroyed.
        val currentBinding = binding ?: return
        val theme = requireActivity().theme
        var isCommentRequired = false
        var reasonTextResId = 0

        val reasonId = viewModel.reasonId
        // A negative reasonId means no reason is chosen. Otherwise the id must match an enum
        // entry, or first throws NoSuchElementException.
        if (reasonId >= 0) {
            when (reportType) {
                UserReportType.COMMENT -> {
                    val reason = CommentUserReportReason.values().first { it.id == viewModel.reasonId }
                    reasonTextResId = reason.labelResId
                    isCommentRequired = reason.isCommentRequired
                }
                UserReportType.BOOK -> {
                    val reason = IndiesUserReportReason.values().first { it.id == viewModel.reasonId }
                    reasonTextResId = reason.labelResId
                    isCommentRequired = reason.isCommentRequired
                }
            }
        }
        // A reason counts as selected only when a label resource was found.
        val reasonSelected = reasonTextResId != 0

        val comment = currentBinding.commentInput.text?.toString()
        // Whitespace-only input counts as empty for the required-comment rule.
        val isEmpty =
            TextUtils.isEmpty(comment) || comment!!.removeAllSpaces().isEmpty()

        // The counter shows raw length including spaces, so "a b" displays 3 even though
        // validation counts 2.
        val commentLength = if (TextUtils.isEmpty(currentBinding.commentInput.text)) {
            0
        } else {
            currentBinding.commentInput.length()
        }
        val maxCommentLength = resources.getInteger(R.integer.comment_length_max)
        currentBinding.commentStatus.text = getString(
            R.string.comment_length,
            commentLength,
            maxCommentLength
        )
        currentBinding.reasonText.setText(if (reasonSelected) reasonTextResId else R.string.choose_user_report_please)
        currentBinding.reasonText.setTextColor(
            resources.getColor(
                if (reasonSelected) R.color.title else R.color.greyish_two,
                theme
            )
        )
        currentBinding.commentLabel.setText(
            HtmlCompat.fromHtml(
                getString(if (isCommentRequired) R.string.user_report_detail_required else R.string.user_report_detail_optional),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )

        // Requires a reason, plus non-blank text when that reason requires a comment; for example,
        // a required reason with "   " keeps the button disabled.
        val isButtonEnabled = reasonSelected && (!isCommentRequired || !isEmpty)
        val buttonBgColor = resources.getColor(
            if (isButtonEnabled) R.color.common_button_primary_bg else R.color.divider_detail,
            theme
        )
        // Only one of the two send views is shown, and its click listener is reattached on every
        // update.
        if (Utils.isTablet()) {
            currentBinding.sendBinding.sendButton.visibility = View.GONE
            currentBinding.sendTabletView.visibility = View.VISIBLE
            currentBinding.sendTabletView.onClick { clickedView ->
                if (clickedView != null) {
                    sendClickListener.onClick(clickedView)
                }
            }
            currentBinding.sendTabletView.isEnabled = isButtonEnabled
            currentBinding.sendTabletView.setBackgroundColor(buttonBgColor)
        } else {
            currentBinding.sendTabletView.visibility = View.GONE
            currentBinding.sendBinding.sendButton.visibility = View.VISIBLE
            currentBinding.sendBinding.sendButton.onClick { clickedView ->
                if (clickedView != null) {
                    sendClickListener.onClick(clickedView)
                }
            }
            currentBinding.sendBinding.sendButton.isEnabled = isButtonEnabled
            currentBinding.sendBinding.sendButton.setBackgroundColor(buttonBgColor)
        }
    }

    /**
     * Argument keys that callers use to fill the fragment's Bundle and that this fragment reads
     * back.
     */
    companion object {
        @JvmField
        val ARG_REPORT_TYPE = "reportType"

        @JvmField
        val ARG_ITEM_TYPE = "itemType"

        @JvmField
        val ARG_ITEM_ID = "itemId"

        @JvmField
        val ARG_REVIEW_ID = "reviewId"

        @JvmField
        val ARG_COMMENT_ID = "commentId"

        @JvmField
        val ARG_TARGET_COMMENT_BODY = "targetCommentBody"
    }
}
