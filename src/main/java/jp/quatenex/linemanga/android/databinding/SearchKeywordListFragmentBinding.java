/*
 * Declares the typed views of the search keyword list screen, a ProgressBar and a RecyclerView,
 * together with a bindable view-model slot and the static methods that create bindings. The
 * inflate overloads default the DataBindingComponent and, without a parent, inflate detached;
 * every one of them reaches inflateInternal with this layout. bind wraps a view that is already
 * inflated. The view model is not set during creation: callers pass it through setViewModel after
 * inflating or binding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.search.SearchKeywordListViewModel;

public abstract class SearchKeywordListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView list;
    @Bindable
    public SearchKeywordListViewModel mViewModel;

    public SearchKeywordListFragmentBinding(Object _bindingComponent, View _root, ProgressBar progress, RecyclerView list) {
        // Reserves two observed local-field slots, which the subclass's onFieldChange handles.
        super(_bindingComponent, _root, 2);
        this.progress = progress;
        this.list = list;
    }
    /**
     * Subclasses store the model, which may be null, and schedule a rebind of the views that
     * depend on it.
     */
    public abstract void setViewModel(@Nullable SearchKeywordListViewModel viewModel);

  @androidx.annotation.NonNull
  public static SearchKeywordListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Three-argument form: delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchKeywordListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The layout id here fixes what inflateInternal inflates.
    return ViewDataBinding.<SearchKeywordListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_keyword_list_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchKeywordListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchKeywordListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Parent-less form: null root and attachToRoot false.
    return ViewDataBinding.<SearchKeywordListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_keyword_list_fragment, null, false, component);
  }

  public static SearchKeywordListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static SearchKeywordListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Casts ViewDataBinding.bind's result to this type for search_keyword_list_fragment.
    return (SearchKeywordListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search_keyword_list_fragment);
  }
}
