/*
 * Binds UserReportActivity's view fields to their layout ids and connects the comment field, send
 * button and reason row to the activity's handlers, while reset clears the fields again. inject
 * has to run once the content view is in place, because every lookup here is required.
 */
package jp.quatenex.linemanga.android;

import android.view.View;

import butterknife.ButterKnife;

public class UserReportActivity$$ViewInjector<T extends jp.quatenex.linemanga.android.UserReportActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each listed
    // view must exist in the layout.
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.header_center_text_title, "field 'mHeaderCenterTextTitleView'");
    // castView casts to the field's declared type, here TextView; views held as plain View need no
    // cast.
    target.mHeaderCenterTextTitleView = finder.castView(view, R.id.header_center_text_title, "field 'mHeaderCenterTextTitleView'");
    view = finder.findRequiredView(source, R.id.target_comment_group, "field 'mTargetCommentGroup'");
    target.mTargetCommentGroup = view;
    view = finder.findRequiredView(source, R.id.target_comment_sep, "field 'mTargetCommentSeparator'");
    target.mTargetCommentSeparator = view;
    view = finder.findRequiredView(source, R.id.target_comment_body, "field 'mTargetCommentBodyView'");
    target.mTargetCommentBodyView = finder.castView(view, R.id.target_comment_body, "field 'mTargetCommentBodyView'");
    view = finder.findRequiredView(source, R.id.report_reason_label, "field 'mReportReasonLabelView'");
    target.mReportReasonLabelView = finder.castView(view, R.id.report_reason_label, "field 'mReportReasonLabelView'");
    view = finder.findRequiredView(source, R.id.report_reason, "field 'mReportReasonView'");
    target.mReportReasonView = finder.castView(view, R.id.report_reason, "field 'mReportReasonView'");
    view = finder.findRequiredView(source, R.id.report_comment_label, "field 'mReportCommentLabelView'");
    target.mReportCommentLabelView = finder.castView(view, R.id.report_comment_label, "field 'mReportCommentLabelView'");
    view = finder.findRequiredView(source, R.id.report_comment, "field 'mReportCommentView' and method 'onReportCommentChanged'");
    target.mReportCommentView = finder.castView(view, R.id.report_comment, "field 'mReportCommentView'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void afterTextChanged(android.text.Editable s) {
      }

      @Override public void beforeTextChanged(java.lang.CharSequence s, int start, int count, int after) {
      }

      // Runs on every edit, so updateSendState refreshes the counter, the detail label and the
      // send button after each keystroke.
      @Override public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
        target.onReportCommentChanged();
      }
    });
    view = finder.findRequiredView(source, R.id.report_comment_status, "field 'mReportCommentStatusView'");
    target.mReportCommentStatusView = finder.castView(view, R.id.report_comment_status, "field 'mReportCommentStatusView'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescriptionView'");
    target.mDescriptionView = view;
    view = finder.findRequiredView(source, R.id.send, "field 'mSendView' and method 'onSendClick'");
    target.mSendView = view;
    // ButterKnife's debouncing listener filters out clicks that follow too closely, and
    // onSendClick also applies its own sendGuard check.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendClick();
        }
      });
    // The reason row is only clicked and never kept in a field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.report_reason_group, "method 'selectReportReason'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectReportReason();
        }
      });
  }

  /**
   * Drops each view reference that inject set; the listeners remain attached to the views.
   */
  @Override public void reset(T target) {
    target.mProgressView = null;
    target.mHeaderCenterTextTitleView = null;
    target.mTargetCommentGroup = null;
    target.mTargetCommentSeparator = null;
    target.mTargetCommentBodyView = null;
    target.mReportReasonLabelView = null;
    target.mReportReasonView = null;
    target.mReportCommentLabelView = null;
    target.mReportCommentView = null;
    target.mReportCommentStatusView = null;
    target.mDescriptionView = null;
    target.mSendView = null;
  }
}
