/*
 * Declares the typed handle for one recommended-book item in the end_guide_recommend_book_item
 * layout: a thumbnail, a free mark, a badge, title and subtitle text, and the containers around
 * them. Two bindable variables, the DradeDexProduct mProduct and the mSelected flag, are written
 * only through abstract setters, so the subclass decides how product and selection state reach the
 * views. The static inflate and bind overloads all end in ViewDataBinding calls with this layout
 * id, filling in DataBindingUtil.getDefaultComponent() when no component is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct;

public abstract class DradeDexRecommendBookItemBinding extends ViewDataBinding {
    @Bindable
    public DradeDexProduct mProduct;

    /**
     * Selection state from setSelected; false until a value is set.
     */
    @Bindable
    public boolean mSelected;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ImageView freeMark;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView title;

    /**
     * Parameter order differs from field declaration order, so subclasses must pass views in this
     * constructor order. The 0 means no observed fields.
     */
    public DradeDexRecommendBookItemBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout container, ImageView thumbnail, ConstraintLayout infoLayout, ImageView freeMark, ImageView badge, TextView title, TextView subtitle) {
        super((Object) _bindingComponent, _root, 0);
        this.container = container;
        this.thumbnail = thumbnail;
        this.infoLayout = infoLayout;
        this.freeMark = freeMark;
        this.badge = badge;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Null is allowed, so implementations must handle an item without a product.
     */
    public abstract void setProduct(@Nullable DradeDexProduct dradeDexProduct);

    public abstract void setSelected(boolean selected);

  /**
   * Inflates with the default component; root and attachToRoot follow the usual LayoutInflater
   * rules.
   */
  @androidx.annotation.NonNull
  public static DradeDexRecommendBookItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexRecommendBookItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRecommendBookItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_book_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexRecommendBookItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * root is null and attachToRoot is false, so the result is detached and has no parent layout
   * params.
   */
  @androidx.annotation.NonNull
  public static DradeDexRecommendBookItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRecommendBookItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_book_item, null, false, component);
  }

  public static DradeDexRecommendBookItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated item view; passing the layout id lets the library select this
   * layout's mapping.
   */
  public static DradeDexRecommendBookItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DradeDexRecommendBookItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_book_item);
  }
}
