/*
 * Shows one reported post from the report id in the arguments. After the view exists it observes
 * the report and the delete event, then asks the view model to load that report, and the delete
 * button asks to delete the same id. A loaded report fills the reason text and shows or hides the
 * contact link. A delete event whose content is true pops the screen off the back stack. The
 * binding exists only between onCreateView and onDestroyView, and the observer reads it through
 * the nullable field.
 */
package jp.quatenex.linemanga.android.ui.postnotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.api.response.CommentDetailResponse
import jp.quatenex.linemanga.android.databinding.MyPostNotificationFragmentBinding
import jp.quatenex.linemanga.android.ui.TabBarHidable
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.livedata.Event

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class MyPostNotificationFragment : Hilt_MyPostNotificationFragment(), TabBarHidable {

  override fun getScreenName(): String = ""

  private val viewModel by viewModels<MyPostNotificationViewModel>()
  private var binding: MyPostNotificationFragmentBinding? = null //null after view destroy
  
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding =
        MyPostNotificationFragmentBinding.inflate(inflater, container, false)
            .apply {
              deleteButton.onClick {
                // If the key is absent, getString yields null, and that null is passed on as is.
                viewModel.deletePost(requireArguments().getString("key_report_id"))
              }
            }

    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both observers are tied to the view lifecycle, so they stop at onDestroyView together with
    // the binding. The kind value picks the handler.
    viewModel.userReport.observe(viewLifecycleOwner, PostNotificationObserver(this, 0))
    viewModel.deleteEvent.observe(viewLifecycleOwner, PostNotificationObserver(this, 1))

    viewModel.loadCommentDetail(requireArguments().getString("key_report_id"))
  }

  override fun isTabBarHidden(): Boolean = true

  // kind 0: the loaded report fills the views; kind 1: a successful delete closes the screen.
  private class PostNotificationObserver(
    private val fragment: MyPostNotificationFragment,
    private val kind: Int
  ) : Observer<Any?> {
    override fun onChanged(value: Any?) {
      if (kind == 0) {
        // A null report returns early and leaves the views unchanged.
        val report = value as CommentDetailResponse.Result.UserReport? ?: return
        // If the view is already gone, binding is null and the update is skipped.
        fragment.binding?.apply {
          deleteReason.text = report.reportReason
          contactLinkLayout.visibility = if (report.isQueryForm) View.VISIBLE else View.GONE
        }
      } else if ((value as Event<*>).getContentIfNotHandled() == true) {
        fragment.parentFragmentManager.popBackStack()
      }
    }
  }
}
