/*
 * Declares the binding for the new-arrival author header, exposing a single author name text view.
 * It watches no observable fields. Each inflate and bind overload resolves through the
 * recommend_new_arrival_header_author id and uses DataBindingUtil's default component when none is
 * passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RecommendNewArrivalHeaderAuthorBinding extends ViewDataBinding {
    /**
     * The root view occupies slot 0.
     */
    public static final int rootIndex = 0;

    @NonNull
    public final TextView authorName;
    public RecommendNewArrivalHeaderAuthorBinding(Object _bindingComponent, View _root, TextView authorName) {
        // Reserves no observable slots.
        super(_bindingComponent, _root, 0);
        this.authorName = authorName;
    }

  @androidx.annotation.NonNull
  public static RecommendNewArrivalHeaderAuthorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendNewArrivalHeaderAuthorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters.
    return ViewDataBinding.<RecommendNewArrivalHeaderAuthorBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_new_arrival_header_author, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendNewArrivalHeaderAuthorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendNewArrivalHeaderAuthorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent, the new view is returned detached.
    return ViewDataBinding.<RecommendNewArrivalHeaderAuthorBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_new_arrival_header_author, null, false, component);
  }

  public static RecommendNewArrivalHeaderAuthorBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RecommendNewArrivalHeaderAuthorBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of an inflated recommend_new_arrival_header_author layout; the
    // result is cast to this type.
    return (RecommendNewArrivalHeaderAuthorBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_new_arrival_header_author);
  }
}
