/*
 * Declares the binding for the ranking list toolbar, holding its back button and title as final
 * view references. It watches no observable fields. Every inflate and bind overload resolves
 * through the ranking_list_toolbar_layout id and falls back to DataBindingUtil's default component
 * when none is given. The ranking list layout binding holds an instance of this type for its
 * included toolbar.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RankingListToolbarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView title;
    public RankingListToolbarLayoutBinding(Object _bindingComponent, View _root, ImageView backButton, TextView title) {
        // Reserves no observable slots, so changes never come from watched fields.
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        this.title = title;
    }

  /**
   * Convenience form that uses the default component.
   */
  @androidx.annotation.NonNull
  public static RankingListToolbarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RankingListToolbarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<RankingListToolbarLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.ranking_list_toolbar_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RankingListToolbarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RankingListToolbarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so the result comes back detached.
    return ViewDataBinding.<RankingListToolbarLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.ranking_list_toolbar_layout, null, false, component);
  }

  public static RankingListToolbarLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated ranking_list_toolbar_layout; the result is cast to
   * this type.
   */
  public static RankingListToolbarLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (RankingListToolbarLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.ranking_list_toolbar_layout);
  }
}
