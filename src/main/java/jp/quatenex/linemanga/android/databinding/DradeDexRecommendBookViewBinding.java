/*
 * Declares the typed handle for the end_guide_recommend_book_view layout: a RecyclerView grid for
 * the books, a FrameLayout container and two title views. It holds no bindable variables, so it
 * only exposes views, and whoever owns it must supply the grid's adapter and the title text.
 * Inflation goes through ViewDataBinding.inflateInternal and wrapping through
 * ViewDataBinding.bind, each with this layout id. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;

/**
 * Holds the recommended-books grid and two titles: titleNew as an DradeDexI2ILabelTextView and
 * titleOld as a plain TextView.
 */
public abstract class DradeDexRecommendBookViewBinding extends ViewDataBinding {
    /**
     * Holds the book cells. This binding sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final DradeDexI2ILabelTextView titleNew;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView titleOld;

    /**
     * Parameter order is gridView, container, titleNew, titleOld, which
     * DradeDexRecommendBookViewBindingImpl passes through unchanged. The 0 means no observed
     * fields.
     */
    public DradeDexRecommendBookViewBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView gridView, FrameLayout container, DradeDexI2ILabelTextView titleNew, TextView titleOld) {
        super((Object) _bindingComponent, _root, 0);
        this.gridView = gridView;
        this.container = container;
        this.titleNew = titleNew;
        this.titleOld = titleOld;
    }

  @androidx.annotation.NonNull
  public static DradeDexRecommendBookViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads reach this method or its detached sibling.
   */
  @androidx.annotation.NonNull
  public static DradeDexRecommendBookViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRecommendBookViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_book_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexRecommendBookViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null root and attachToRoot false.
   */
  @androidx.annotation.NonNull
  public static DradeDexRecommendBookViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRecommendBookViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_book_view, null, false, component);
  }

  public static DradeDexRecommendBookViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result to this type for the given layout id.
   */
  public static DradeDexRecommendBookViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DradeDexRecommendBookViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_book_view);
  }
}
