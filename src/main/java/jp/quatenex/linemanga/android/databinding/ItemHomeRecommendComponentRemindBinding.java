/*
 * Abstract binding for the remind section layout, holding its title text, recycler view and a
 * bindable remind item whose title and list the implementing class copies into those two views.
 * setRemind is abstract here. The inflate and bind overloads go through ViewDataBinding with the
 * remind layout and use the default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

public abstract class ItemHomeRecommendComponentRemindBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Receives the remind list through the implementing class's executeBindings.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;
    /**
     * Latest remind item, set only through setRemind and read during executeBindings.
     */
    @Bindable
    public HomeRecommendComponentItem.Remind mRemind;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemHomeRecommendComponentRemindBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView recyclerView, TextView title) {
         // Observed-field count 0: the remind item is a plain field, so changes reach the views
         // only when setRemind is called again.
         super((Object) _bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.title = title;
    }
    /**
     * Nullable; the implementing class then binds a null title and a null list.
     */
    public abstract void setRemind(@Nullable HomeRecommendComponentItem.Remind remind);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentRemindBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component, keeping the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentRemindBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the remind layout and returns the binding built for it.
    return ViewDataBinding.<ItemHomeRecommendComponentRemindBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_remind, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentRemindBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Parent-less form with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentRemindBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and attachToRoot false, leaving placement of the root view to the caller.
    return ViewDataBinding.<ItemHomeRecommendComponentRemindBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_remind, null, false, component);
  }

  public static ItemHomeRecommendComponentRemindBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentRemindBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Correct only for views from the remind layout, the layout id passed to bind.
    return (ItemHomeRecommendComponentRemindBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_remind);
  }
}
