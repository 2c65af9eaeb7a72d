/*
 * Declares the typed views of the search_history_title header: a clearSearchHistory TextView and
 * the root historyLayout RelativeLayout. It also declares the static methods that produce bindings
 * for it. Every inflate overload ends in inflateInternal with this layout, after defaulting the
 * DataBindingComponent and, where the parent is left out, passing a null root with attachToRoot
 * false. bind wraps a view that is already inflated. The subclass assigns both final fields once.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchHistoryTitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView clearSearchHistory;
    @NonNull
    public final RelativeLayout historyLayout;

    public SearchHistoryTitleBinding(Object _bindingComponent, View _root, TextView clearSearchHistory, RelativeLayout historyLayout) {
        // Zero observed local fields are reserved.
        super(_bindingComponent, _root, 0);
        this.clearSearchHistory = clearSearchHistory;
        this.historyLayout = historyLayout;
    }

  @androidx.annotation.NonNull
  public static SearchHistoryTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Three-argument form: delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchHistoryTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The layout id here fixes what inflateInternal inflates.
    return ViewDataBinding.<SearchHistoryTitleBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_history_title, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchHistoryTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchHistoryTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Parent-less form: null root and attachToRoot false.
    return ViewDataBinding.<SearchHistoryTitleBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_history_title, null, false, component);
  }

  public static SearchHistoryTitleBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SearchHistoryTitleBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Casts ViewDataBinding.bind's result to this type.
    return (SearchHistoryTitleBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search_history_title);
  }
}
