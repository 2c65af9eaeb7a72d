/*
 * Shows the report reason for a post identified by a report id and lets the post be deleted.
 * newInstance puts the id in the arguments; onActivityCreated fetches the report detail unless one
 * is already held, and bindReport fills the view from it. The delete button sends the id to the
 * delete API and, on success, notifies the CommentDeleteListener resolved in onAttach.
 */
package jp.quatenex.linemanga.android.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.WebViewActivity;
import jp.quatenex.linemanga.android.api.CommentUserReportApi;
import jp.quatenex.linemanga.android.api.response.CommentDetailResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class MyPostNotificationFragment extends BaseFragment {

  @InjectView(R.id.contact_link_layout) View mContactLayout;
  @InjectView(R.id.contact_link) TextView  mContactLink;
  @InjectView(R.id.delete_reason) TextView mDeleteReasonView;

  private CommentUserReportApi commentUserReportApi = LineManga.createApi(CommentUserReportApi.class);
  /**
   * Kept with the fragment across view recreation, so a later onActivityCreated binds it without a
   * second request.
   */
  private CommentDetailResponse.Result.UserReport userReport;
  private String reportId;
  private CommentDeleteListener deleteListener;

  public static MyPostNotificationFragment newInstance(String reportId) {
    Bundle args = new Bundle();
    args.putString("key_report_id", reportId);
    MyPostNotificationFragment f = new MyPostNotificationFragment();
    f.setArguments(args);
    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2130903153, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The listener is looked up in order: target fragment, then parent fragment, then activity;
    // the first that implements the interface is used, and if none does, attaching throws
    // ClassCastException.
    if ((getTargetFragment() != null) && (getTargetFragment() instanceof CommentDeleteListener)) {
      deleteListener = (CommentDeleteListener)getTargetFragment();
    } else if ((getParentFragment() != null) && (getParentFragment() instanceof CommentDeleteListener))  {
      deleteListener = (CommentDeleteListener)getParentFragment();
    } else if (getActivity() instanceof CommentDeleteListener){
      deleteListener = (CommentDeleteListener)getActivity();
    } else {
      throw new ClassCastException(activity.toString() + " must implement CommentDeleteListener");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (userReport != null) {
      bindReport();
    } else {
      // Stored here for deletePost, which sends the same id.
      reportId = getArguments().getString("key_report_id");
      commentUserReportApi.getCommentDetail(reportId).enqueue(new ApiCallback() {
        @Override
        public void success(ApiResponse t) {
          super.success(t);
          // The callback is untyped, so the response is cast; a response of another type would
          // throw here.
          CommentDetailResponse detailResponse = (CommentDetailResponse) t;
          userReport = detailResponse.getResult().getUserReport();
          bindReport();
        }

        @Override
        public void failure(ApiResponse errorResponse) {
          super.failure(errorResponse);
        }
      });
    }
  }

  private void bindReport() {
    mDeleteReasonView.setText(userReport.getReportReason());

    // A report that allows a query form shows the underlined contact link; otherwise the whole
    // contact row is hidden.
    if (userReport.isQueryForm()) {
      mContactLayout.setVisibility(View.VISIBLE);

      TextPaint tp = mContactLink.getPaint();
      int flags = mContactLink.getPaintFlags();
      // ORs underline into the existing flags so the other paint flags stay set; postInvalidate
      // then redraws the text.
      tp.setFlags(flags | Paint.UNDERLINE_TEXT_FLAG);
      tp.setAntiAlias(true);
      mContactLink.postInvalidate();
    } else {
      mContactLayout.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.contact_link)
  public void showContactPage() {
    startActivity(WebViewActivity.createIntent(getActivity(), getString(R.string.line_cs_form_tittle), AppConfig.getContactUrl()));
  }

  @OnClick(R.id.delete_button)
  public void deletePost() {
    // Only a successful delete notifies the listener; a failure just runs the superclass handler.
    commentUserReportApi.deleteComment(reportId).enqueue(new DefaultErrorApiCallback<jp.quatenex.linemanga.android.network.ApiResponse>() {
      @Override
      public void success(jp.quatenex.linemanga.android.network.ApiResponse t) {
        super.success(t);
        deleteListener.onCommentDeleted();
      }

      @Override
      public void failure(ApiResponse errorResponse) {
        super.failure(errorResponse);
      }
    });
  }

  /**
   * Implemented by whichever host onAttach finds; called once the post has been deleted.
   */
  public interface CommentDeleteListener {
    public void onCommentDeleted();
  }
}
