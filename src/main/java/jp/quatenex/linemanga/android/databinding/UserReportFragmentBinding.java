/*
 * Holds the views of the user_report_fragment layout: two nested bindings for the header and send
 * includes, the report reason and comment views, the target comment group and a progress bar. Its
 * static inflate and bind overloads name this layout explicitly and default to
 * DataBindingUtil.getDefaultComponent and a parentless inflation when those arguments are omitted.
 * A subclass passes the views to the constructor in its parameter order, which differs from the
 * field order.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.LineMangaTextView;

public abstract class UserReportFragmentBinding extends ViewDataBinding {

    public static final int bindingVersion = 0;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final HeaderLayoutBinding headerBinding;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final EditText commentInput;
    @NonNull
    public final TextView commentLabel;
    /**
     * Assigned from the constructor's sendInTablet parameter.
     */
    @NonNull
    public final LineMangaTextView sendTabletView;
    /**
     * A nested binding for the included send layout, which has its own pending state and lifecycle
     * owner.
     */
    @NonNull
    public final UserReportSendBinding sendBinding;
    @NonNull
    public final TextView reasonLabel;
    @NonNull
    public final RelativeLayout reasonGroup;
    @NonNull
    public final TextView reasonText;
    @NonNull
    public final LinearLayout targetCommentGroup;
    @NonNull
    public final TextView commentStatus;
    @NonNull
    public final TextView targetCommentBody;
    /**
     * Found by R.id.send_tablet from the root. UserReportFragmentBindingImpl passes bindings[14],
     * the slot for that same id, as sendInTablet, so there both fields refer to one view.
     */
    @androidx.annotation.NonNull
    public final jp.quatenex.linemanga.android.ui.LineMangaTextView sendTablet;

    /**
     * The parameter order (header, description, progress, comment input, comment label, comment
     * status, reason text, reason group, reason label, send binding, send tablet, target body,
     * target group) must match the subclass's casts exactly.
     */
    public UserReportFragmentBinding(final Object bindingComponent, final View rootView,
                                        final HeaderLayoutBinding header_binding,
                                        final TextView descriptionText,
                                        final ProgressBar progressBar,
                                        final EditText comment_input,
                                        final TextView commentLabel,
                                        final TextView commentStatus,
                                        final TextView reasonText,
                                        final RelativeLayout reason_group,
                                        final TextView reasonLabel,
                                        final UserReportSendBinding sendBinding,
                                        final LineMangaTextView sendInTablet,
                                        final TextView targetCommentBody,
                                        final LinearLayout targetCommentGroup) {
        // Two local observable fields, the header and send bindings, which the subclass watches as
        // field ids 0 and 1.
        super(bindingComponent, rootView, 2);
        // Looked up through the root's whole subtree, unlike the other fields, which come in as
        // arguments.
        this.sendTablet = rootView.findViewById(jp.quatenex.linemanga.android.R.id.send_tablet);
        this.headerBinding = header_binding;
        this.descriptionText = descriptionText;
        this.progressBar = progressBar;
        this.commentInput = comment_input;
        this.commentLabel = commentLabel;
        this.commentStatus = commentStatus;
        this.reasonText = reasonText;
        this.reasonGroup = reason_group;
        this.reasonLabel = reasonLabel;
        this.sendBinding = sendBinding;
        this.sendTabletView = sendInTablet;
        this.targetCommentBody = targetCommentBody;
        this.targetCommentGroup = targetCommentGroup;
    }

  /**
   * Inflates into root with the default component. attachToRoot decides whether the result is also
   * added to root.
   */
  @androidx.annotation.NonNull
  public static UserReportFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads end here or in the detached variant.
   */
  @androidx.annotation.NonNull
  public static UserReportFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<UserReportFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.user_report_fragment, root, attachToRoot, component);
  }

  /**
   * Uses the default component and a null parent.
   */
  @androidx.annotation.NonNull
  public static UserReportFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static UserReportFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<UserReportFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.user_report_fragment, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from user_report_fragment.
   */
  public static UserReportFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view comes from the user_report_fragment layout.
   */
  public static UserReportFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (UserReportFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.user_report_fragment);
  }
}
