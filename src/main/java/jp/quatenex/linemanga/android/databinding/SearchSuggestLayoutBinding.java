/*
 * Abstract binding type for the search_suggest_layout layout, exposing one ListView and no
 * variables. Its static inflate and bind overloads forward to ViewDataBinding, using the default
 * component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchSuggestLayoutBinding extends ViewDataBinding {
    public static final int NONE;
    /**
     * The list view the subclass takes from slot 0 of the mapped views.
     */
    @NonNull
    public final ListView listView;

    static {
        NONE = 0;
    }

    public SearchSuggestLayoutBinding(Object _bindingComponent, View _root
        , ListView listView
    ) {
        // 0 observable slots: nothing in this layout is watched for changes.
        super(_bindingComponent, _root, 0);
        this.listView = listView;
    }

  @androidx.annotation.NonNull
  public static SearchSuggestLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Default component; attachToRoot decides whether the new root is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchSuggestLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates search_suggest_layout and returns its binding typed as this class.
    return ViewDataBinding.<SearchSuggestLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_suggest_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchSuggestLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchSuggestLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the view itself.
    return ViewDataBinding.<SearchSuggestLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_suggest_layout, null, false, component);
  }

  public static SearchSuggestLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SearchSuggestLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view; the cast assumes it was inflated from search_suggest_layout.
    return (SearchSuggestLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search_suggest_layout);
  }
}
