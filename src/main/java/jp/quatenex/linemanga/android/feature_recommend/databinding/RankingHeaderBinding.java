/*
 * Base binding for the ranking_header layout, exposing its root RelativeLayout, title text, left
 * area and under bar. It has no bindable variables. The static inflate and bind helpers create
 * instances through ViewDataBinding, using the default component unless one is given.
 */
package jp.quatenex.linemanga.android.feature_recommend.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RankingHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout headerLeftArea;
    @NonNull
    public final View headerUnderBar;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;

    public RankingHeaderBinding(DataBindingComponent _bindingComponent, View _root, RelativeLayout rootLayout2, TextView titleText2, ConstraintLayout headerLeftArea2, View headerUnderBar2) {
        // The 0 means no observable local fields, which is why the subclass's onFieldChange never
        // has anything to handle.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout2;
        this.titleText = titleText2;
        this.headerLeftArea = headerLeftArea2;
        this.headerUnderBar = headerUnderBar2;
    }

  @androidx.annotation.NonNull
  public static RankingHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RankingHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root and attachToRoot carry the usual LayoutInflater meaning.
    return ViewDataBinding.<RankingHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.ranking_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RankingHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RankingHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // The result is not attached to any parent, so the caller must place the root view itself.
    return ViewDataBinding.<RankingHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.ranking_header, null, false, component);
  }

  public static RankingHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RankingHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be this layout's root carrying the "layout/ranking_header_0" tag; otherwise
    // the mapper throws.
    return (RankingHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.ranking_header);
  }
}
