/*
 * Base binding for a dialog layout with a title, a text block, a divider and a list, held as final
 * fields for callers. Its static inflate overloads create the layout through the data binding
 * library, optionally inside a parent and with a chosen component. The bind overloads attach to a
 * view already inflated from the same layout. The implementations in this package add dirty-flag
 * handling and set no view properties.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HideRecommendDialogBinding extends ViewDataBinding {

    public static final int BINDING_ROOT_INDEX = 0;
    @NonNull
    public final ListView listView;
    @NonNull
    public final View listTopDivider;
    @NonNull
    public final LinearLayout baseTextLayout;
    @NonNull
    public final TextView titleView;

    public HideRecommendDialogBinding(DataBindingComponent bindingComponent, View root, ListView listView, View listTopDivider, LinearLayout baseTextLayout, TextView titleView) {
        // Passes 0 local fields, so the library watches no observable data for this binding.
        super((Object) bindingComponent, root, 0);
        this.listView = listView;
        this.listTopDivider = listTopDivider;
        this.baseTextLayout = baseTextLayout;
        this.titleView = titleView;
    }

  @androidx.annotation.NonNull
  public static HideRecommendDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HideRecommendDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated view is added to root or root
    // only supplies layout parameters.
    return ViewDataBinding.<HideRecommendDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.hide_recommend_dialog, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HideRecommendDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HideRecommendDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Builds a detached root: no parent, not attached.
    return ViewDataBinding.<HideRecommendDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.hide_recommend_dialog, null, false, component);
  }

  public static HideRecommendDialogBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HideRecommendDialogBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Resolves the binding through the library by layout id and narrows it to this type.
    return (HideRecommendDialogBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.hide_recommend_dialog);
  }
}
