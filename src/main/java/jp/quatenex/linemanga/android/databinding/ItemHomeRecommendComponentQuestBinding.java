/*
 * Abstract binding for the quest item layout, with handles to a root ConstraintLayout and a
 * TextView passed in by the caller. It also holds two further views that the constructor looks up
 * by id inside the root view. No child binding is observed. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with this layout's resource, and the bind overloads wrap an
 * existing root view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeRecommendComponentQuestBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView;
    /**
     * Found by the quest_inner_contents id within the root rather than passed in; findViewById
     * yields null if no such view exists under the root.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout questInnerContents;
    /**
     * Found by the quest_text id within the root; like questInnerContents, it depends on that id
     * being present in the inflated layout.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView questText;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentQuestBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout rootLayout, TextView textView) {
    // The count 0 reserves no observed local fields, because this layout includes no child
    // binding.
    super((Object) _bindingComponent, _root, 0);
        // The lookups use _root, so they search only this item's own view tree.
        this.questText = _root.findViewById(jp.quatenex.linemanga.android.R.id.quest_text);
        this.questInnerContents = _root.findViewById(jp.quatenex.linemanga.android.R.id.quest_inner_contents);
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentQuestBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentQuestBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true and root is non-null, the view is added to root; otherwise root,
    // if given, only supplies layout parameters.
    return ViewDataBinding.<ItemHomeRecommendComponentQuestBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_quest, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentQuestBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Falls through to the component overload with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentQuestBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and not attached, so parent layout parameters are not applied.
    return ViewDataBinding.<ItemHomeRecommendComponentQuestBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_quest, null, false, component);
  }

  public static ItemHomeRecommendComponentQuestBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentQuestBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the quest layout's root; the result is cast to this binding type.
    return (ItemHomeRecommendComponentQuestBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_quest);
  }
}
