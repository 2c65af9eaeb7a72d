/*
 * Gives typed access to the views with ids in the notice_dialog_fragment layout. These include a
 * title, a description, a thumbnail area with its progress view, and two button arrangements: a
 * single button and a cancel/confirm pair, each with its own LinearLayout field. The class has no
 * bindable variables and passes zero observable fields to ViewDataBinding. Filling in text and
 * showing or hiding layouts is therefore done by the code that holds the binding. Instances come
 * from the inflate overloads, or from bind on a view inflated from this layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;

/**
 * Base of the binding for layout notice_dialog_fragment: the views the layout gives ids, and its variables.
 */
public abstract class NoticeDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout doubleBtnLayout;

  @NonNull
  public final TextView singleBtn;

  @NonNull
  public final LinearLayout singleBtnLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RelativeLayout thumbnailLayout;

  /**
   * Typed as a plain View, so without a cast only View methods such as setVisibility are available
   * on it.
   */
  @NonNull
  public final View thumbnailProgress;

  @NonNull
  public final TextView title;

  protected NoticeDialogFragmentBinding(DataBindingComponent _bindingComponent, View _root
      , TextView cancelBtn
      , TextView confirmBtn
      , TextView description
      , LinearLayout contentLayout
      , LinearLayout doubleBtnLayout
      , TextView singleBtn
      , LinearLayout singleBtnLayout
      , ImageView thumbnail
      , RelativeLayout thumbnailLayout
      , View thumbnailProgress
      , TextView title) {
    super((Object) _bindingComponent, _root, 0);
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.description = description;
    this.contentLayout = contentLayout;
    this.doubleBtnLayout = doubleBtnLayout;
    this.singleBtn = singleBtn;
    this.singleBtnLayout = singleBtnLayout;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.thumbnailProgress = thumbnailProgress;
    // Every field is final and assigned once here. The views a binding refers to stay the same for
    // its whole life.
    this.title = title;
  }

  @NonNull
  public static NoticeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoticeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the view is added to root before this returns.
    // With false, root only supplies layout params.
    return ViewDataBinding.<NoticeDialogFragmentBinding>inflateInternal(inflater, R.layout.notice_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NoticeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoticeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<NoticeDialogFragmentBinding>inflateInternal(inflater, R.layout.notice_dialog_fragment, null, false, component);
  }

  public static NoticeDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NoticeDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast matches because ViewDataBinding builds the binding class registered for the
    // notice_dialog_fragment layout id.
    return (NoticeDialogFragmentBinding) bind(component, view, R.layout.notice_dialog_fragment);
  }
}
