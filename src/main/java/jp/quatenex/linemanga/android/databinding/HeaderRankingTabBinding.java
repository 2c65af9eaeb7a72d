/*
 * Base binding for header_ranking_tab: it keeps five views in final fields, a ConstraintLayout
 * container, a title TextView and three ImageViews, all given by the concrete binding. It has no
 * variables and observes nothing. Its static methods inflate the layout or bind an existing view,
 * with the default DataBindingComponent unless one is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderRankingTabBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout headerBaseInside;
    @NonNull
    public final TextView headerTextTitle;

    @NonNull
    public final ImageView menuBadge;

    @NonNull
    public final ImageView mymenuBtn;
    @NonNull
    public final ImageView searchBtn;

    /**
     * Stores the views as passed; the concrete binding's slot mapping decides which view lands in
     * which field.
     */
    public HeaderRankingTabBinding(final Object _bindingComponent, final View _root
        , final ConstraintLayout headerBaseInside
        , final TextView headerTextTitle
        , final ImageView menuBadge
        , final ImageView mymenuBtn
        , final ImageView searchBtn
        ) {
        // Zero local field slots, since no value in this layout is observed.
        super(_bindingComponent, _root, 0);
        this.headerBaseInside = headerBaseInside;
        this.headerTextTitle = headerTextTitle;
        this.menuBadge = menuBadge;
        this.mymenuBtn = mymenuBtn;
        this.searchBtn = searchBtn;
    }

  @androidx.annotation.NonNull
  public static HeaderRankingTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent, inflateInternal attaches the view only when attachToRoot is true; the parent
   * still supplies layout parameters otherwise.
   */
  @androidx.annotation.NonNull
  public static HeaderRankingTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HeaderRankingTabBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_ranking_tab, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HeaderRankingTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the view comes back detached and without layout parameters from a parent.
   */
  @androidx.annotation.NonNull
  public static HeaderRankingTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HeaderRankingTabBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_ranking_tab, null, false, component);
  }

  public static HeaderRankingTabBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from header_ranking_tab; the component may be null.
   */
  public static HeaderRankingTabBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (HeaderRankingTabBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.header_ranking_tab);
  }
}
