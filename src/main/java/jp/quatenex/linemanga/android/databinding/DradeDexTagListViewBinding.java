/*
 * Holds the tag list RecyclerView and the label TextView of the end_guide_tag_list_view layout,
 * plus a bindable tag string, and provides static inflate and bind factories for that layout. All
 * inflate overloads route to ViewDataBinding.inflateInternal with this layout id, and all bind
 * overloads route to ViewDataBinding.bind. Overloads that omit a component use
 * DataBindingUtil.getDefaultComponent(). The tag field is what the implementation copies into the
 * label when bindings run.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DradeDexTagListViewBinding extends ViewDataBinding {
    public DradeDexTagListViewBinding(DataBindingComponent bindingComponent, View root, RecyclerView tagList, TextView label) {
        super((Object) bindingComponent, root, 0);
        this.tagList = tagList;
        this.label = label;
    }

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final TextView label;

    /**
     * Writing this field directly records no change; the implementation's setVariable sets it
     * together with a dirty flag, and only then does executeBindings copy it into label.
     */
    @Bindable
    public String tag;

    public static final int defaultValue = 0;

  @androidx.annotation.NonNull
  public static DradeDexTagListViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexTagListViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexTagListViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_tag_list_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexTagListViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexTagListViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Uses no parent and no attachment, so the caller adds getRoot() to its container.
    return ViewDataBinding.<DradeDexTagListViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_tag_list_view, null, false, component);
  }

  public static DradeDexTagListViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexTagListViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of an end_guide_tag_list_view layout for this cast to hold.
    return (DradeDexTagListViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_tag_list_view);
  }
}
