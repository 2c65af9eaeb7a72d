/*
 * Binds the nine views with ids in the search_product_item layout, among them the app's
 * AspectRatioImageView and MiddleEllipsizeTextView types. The binding holds no variables, so it
 * has no setters or getters, and callers write to the public view fields directly. Instances come
 * from inflate, which builds the views, or from bind, which wraps views already inflated. The
 * component defaults to DataBindingUtil's.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;
import jp.quatenex.linemanga.android.viewer.ui.epubview.AspectRatioImageView;

/**
 * Base of the binding for layout search_product_item: the views the layout gives ids, and its variables.
 */
public abstract class SearchProductItemBinding extends ViewDataBinding {
  /**
   * Fields are final and assigned once in the constructor; each keeps its declared subtype, so
   * callers need no cast.
   */
  @NonNull
  public final TextView author;

  @NonNull
  public final AspectRatioImageView bookImg;

  @NonNull
  public final View border;

  @NonNull
  public final TextView iine;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView magazin;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final MiddleEllipsizeTextView title;

  @NonNull
  public final TextView valuationCount;

  protected SearchProductItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView author
      , AspectRatioImageView bookImg
      , View border
      , TextView iine
      , TextView label
      , TextView magazin
      , RatingBar rating
      , MiddleEllipsizeTextView title
      , TextView valuationCount) {
    // No observable local fields are tracked.
    super((Object) _bindingComponent, _root, 0);
    this.author = author;
    this.bookImg = bookImg;
    this.border = border;
    this.iine = iine;
    this.label = label;
    this.magazin = magazin;
    this.rating = rating;
    this.title = title;
    this.valuationCount = valuationCount;
  }

  @NonNull
  public static SearchProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component stands in for the default DataBindingComponent; root and attachToRoot behave as in
   * LayoutInflater.
   */
  @NonNull
  public static SearchProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchProductItemBinding>inflateInternal(inflater, R.layout.search_product_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a root and unattached, using the default component.
   */
  @NonNull
  public static SearchProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root means the layout params of the layout's root element are not resolved against a
    // parent.
    return ViewDataBinding.<SearchProductItemBinding>inflateInternal(inflater, R.layout.search_product_item, null, false, component);
  }

  public static SearchProductItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from search_product_item.
   */
  public static SearchProductItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchProductItemBinding) bind(component, view, R.layout.search_product_item);
  }
}
