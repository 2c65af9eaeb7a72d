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
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView thumbnailView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final RelativeLayout singleLayout;

  @NonNull
  public final View singleButton;

  @NonNull
  public final TextView confirmButton;

  protected NoticeDialogFragmentBinding(DataBindingComponent _bindingComponent, View _root
      , TextView titleView
      , TextView descriptionView
      , TextView thumbnailView
      , LinearLayout contentLayout
      , LinearLayout buttonLayout
      , TextView cancelButton
      , LinearLayout confirmLayout
      , ImageView thumbnailImage
      , RelativeLayout singleLayout
      , View singleButton
      , TextView confirmButton) {
    super((Object) _bindingComponent, _root, 0);
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.thumbnailView = thumbnailView;
    this.contentLayout = contentLayout;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.confirmLayout = confirmLayout;
    this.thumbnailImage = thumbnailImage;
    this.singleLayout = singleLayout;
    this.singleButton = singleButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static NoticeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoticeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoticeDialogFragmentBinding>inflateInternal(inflater, R.layout.notice_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NoticeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoticeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NoticeDialogFragmentBinding>inflateInternal(inflater, R.layout.notice_dialog_fragment, null, false, component);
  }

  public static NoticeDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NoticeDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (NoticeDialogFragmentBinding) bind(component, view, R.layout.notice_dialog_fragment);
  }
}
