/*
 * Gives typed access to the notice_dialog_v2_fragment layout: a text view, the root
 * ConstraintLayout and an image view, kept as final fields. The static factories either inflate
 * the layout or attach to a view that already exists. The shorter overloads fill in the default
 * binding component, and those without a parent inflate detached. Every path ends in a
 * ViewDataBinding helper called with the same layout resource, and its result is returned as this
 * type.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NoticeDialogV2FragmentBinding extends ViewDataBinding {

    /**
     * Set to 0 by the static initializer below.
     */
    public static final int DEFAULT_VALUE;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView textView;

    static {
        // Assigned here instead of at the declaration; the value is the same either way.
        DEFAULT_VALUE = 0;
    }

    public NoticeDialogV2FragmentBinding(DataBindingComponent bindingComponent, View root, TextView textView, ConstraintLayout rootLayout, ImageView imageView) {
        // A count of zero observable local fields means no field listeners are created for this
        // binding.
        super((Object) bindingComponent, root, 0);
        this.textView = textView;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

  /**
   * Same as the four-argument overload, using the default component from DataBindingUtil.
   */
  @androidx.annotation.NonNull
  public static NoticeDialogV2FragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NoticeDialogV2FragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates this layout through inflateInternal. The new view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<NoticeDialogV2FragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notice_dialog_v2_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static NoticeDialogV2FragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Falls through to the component overload with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NoticeDialogV2FragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent and false for attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<NoticeDialogV2FragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notice_dialog_v2_fragment, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static NoticeDialogV2FragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static NoticeDialogV2FragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The binding is looked up by this layout id and cast, so the view must come from
    // notice_dialog_v2_fragment.
    return (NoticeDialogV2FragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.notice_dialog_v2_fragment);
  }
}
