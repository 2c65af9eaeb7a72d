/*
 * Declares the three typed views of the viewer_read_mode_layout layout and the static factories
 * that create the binding. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their twins. Every path therefore ends in
 * inflateInternal or ViewDataBinding.bind with that layout id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ViewerReadModeLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView readModeImage;

    @NonNull
    public final TextView readModeText;

    public ViewerReadModeLayoutBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, ImageView readModeImage, TextView readModeText) {
        // Zero observer slots: this layout watches no observable fields or LiveData, which matches
        // an onFieldChange in the subclass that always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.readModeImage = readModeImage;
        this.readModeText = readModeText;
    }

  @androidx.annotation.NonNull
  public static ViewerReadModeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewerReadModeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The view is attached to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<ViewerReadModeLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.viewer_read_mode_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewerReadModeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewerReadModeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<ViewerReadModeLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.viewer_read_mode_layout, null, false, component);
  }

  public static ViewerReadModeLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewerReadModeLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of a viewer_read_mode_layout layout for the cast to hold.
    return (ViewerReadModeLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.viewer_read_mode_layout);
  }
}
