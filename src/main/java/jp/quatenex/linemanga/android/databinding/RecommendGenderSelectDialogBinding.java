/*
 * Abstract binding for the recommend_gender_select_dialog layout, holding three text views named
 * allText, womenText and menText. Concrete bindings come from the static inflate and bind
 * overloads, which resolve the layout through the data binding library. Overloads without a
 * component use DataBindingUtil's default component. The parentless inflate overloads pass a null
 * root with attachToRoot false, so the view is returned detached.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecommendGenderSelectDialogBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final TextView allText;

  @NonNull
  public final TextView womenText;

  @NonNull
  public final TextView menText;

  public RecommendGenderSelectDialogBinding(DataBindingComponent _bindingComponent, View _root,
      TextView allText, TextView womenText, TextView menText) {
    // 0 local observable fields: the dialog watches no observables.
    super((Object) _bindingComponent, _root, 0);
    this.allText = allText;
    this.womenText = womenText;
    this.menText = menText;
  }

  @androidx.annotation.NonNull
  public static RecommendGenderSelectDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers that pass no component share one code path
    // with those that do.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGenderSelectDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<RecommendGenderSelectDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_gender_select_dialog, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendGenderSelectDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGenderSelectDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendGenderSelectDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_gender_select_dialog, null, false, component);
  }

  public static RecommendGenderSelectDialogBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RecommendGenderSelectDialogBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Attaches a binding to a view already inflated from recommend_gender_select_dialog instead of
    // inflating again.
    return (RecommendGenderSelectDialogBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_gender_select_dialog);
  }
}
