/*
 * Declares the binding for the ranking list header item, exposing its filter view and last-update
 * text view as final fields set once in the constructor. The static inflate and bind overloads all
 * end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the ranking_list_header_item
 * layout id. The concrete subclass is therefore picked by the data binding library rather than
 * constructed directly.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.ranking.HeaderFilterView;

public abstract class RankingListHeaderItemBinding extends ViewDataBinding {
    /**
     * The root view sits in slot 0 of the binding array.
     */
    public static final int rootIndex = 0;

    @NonNull
    public final HeaderFilterView headerFilterView;
    @NonNull
    public final TextView lastUpdateTime;
    public RankingListHeaderItemBinding(Object _bindingComponent, View _root, HeaderFilterView headerFilterView, TextView lastUpdateTime) {
        // The 0 passed up reserves no observable slots, so no watched field ever reports a change
        // to this binding.
        super(_bindingComponent, _root, 0);
        this.headerFilterView = headerFilterView;
        this.lastUpdateTime = lastUpdateTime;
    }

  /**
   * Uses the library's default component; the three-argument form lets a caller name a parent
   * ViewGroup.
   */
  @androidx.annotation.NonNull
  public static RankingListHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RankingListHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<RankingListHeaderItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.ranking_list_header_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RankingListHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RankingListHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the view gets no layout parameters from a container and comes back
    // detached.
    return ViewDataBinding.<RankingListHeaderItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.ranking_list_header_item, null, false, component);
  }

  public static RankingListHeaderItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an already inflated ranking_list_header_item layout; the result
   * is cast to this type.
   */
  public static RankingListHeaderItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (RankingListHeaderItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.ranking_list_header_item);
  }
}
