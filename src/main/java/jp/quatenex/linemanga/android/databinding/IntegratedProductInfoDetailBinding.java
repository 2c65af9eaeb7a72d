/*
 * Holds typed references to the views of layout integrated_product_info_detail: paired label texts
 * and Groups, an explanation, a title and a RecyclerView. There are no data-binding variables, so
 * callers fill the texts, toggle the Groups and give the list an adapter through the fields. The
 * binding itself comes from inflate or from bind on a tree already inflated from that layout, both
 * using R.layout.integrated_product_info_detail.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.quatenex.linemanga.android.R;

/**
 * Base of the binding for layout integrated_product_info_detail: the views the layout gives ids, and its variables.
 */
public abstract class IntegratedProductInfoDetailBinding extends ViewDataBinding {
  /**
   * As a ConstraintLayout Group, its visibility is applied to all the views it references in the
   * layout; the other Group fields work the same way.
   */
  @NonNull
  public final Group authorGroup;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final Group genreGroup;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final Group magazineGroup;

  @NonNull
  public final TextView magazineText;

  @NonNull
  public final Group periodicDescriptionGroup;

  @NonNull
  public final TextView periodicDescriptionText;

  @NonNull
  public final Group publisherGroup;

  @NonNull
  public final TextView publisherText;

  /**
   * The binding only exposes the list; it is the caller's job to set an adapter and a layout
   * manager before items appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Each argument is stored in the field of the same name. Five Groups and seven TextViews share
   * types, so only the argument order keeps each field matched to its view.
   */
  protected IntegratedProductInfoDetailBinding(DataBindingComponent _bindingComponent, View _root
      , Group authorGroup
      , TextView authorText
      , TextView explanation
      , Group genreGroup
      , TextView genreText
      , Group magazineGroup
      , TextView magazineText
      , Group periodicDescriptionGroup
      , TextView periodicDescriptionText
      , Group publisherGroup
      , TextView publisherText
      , RecyclerView recyclerView
      , TextView title) {
    // Zero observed local fields, consistent with the layout declaring no variables.
    super((Object) _bindingComponent, _root, 0);
    this.authorGroup = authorGroup;
    this.authorText = authorText;
    this.explanation = explanation;
    this.genreGroup = genreGroup;
    this.genreText = genreText;
    this.magazineGroup = magazineGroup;
    this.magazineText = magazineText;
    this.periodicDescriptionGroup = periodicDescriptionGroup;
    this.periodicDescriptionText = periodicDescriptionText;
    this.publisherGroup = publisherGroup;
    this.publisherText = publisherText;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static IntegratedProductInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, null unless registered, before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntegratedProductInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, the inflated root takes layout parameters from it, and attachToRoot
    // true also adds it as a child.
    return ViewDataBinding.<IntegratedProductInfoDetailBinding>inflateInternal(inflater, R.layout.integrated_product_info_detail, root, attachToRoot, component);
  }

  @NonNull
  public static IntegratedProductInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntegratedProductInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment: the caller places getRoot() and it gets layout parameters from
    // wherever it is added.
    return ViewDataBinding.<IntegratedProductInfoDetailBinding>inflateInternal(inflater, R.layout.integrated_product_info_detail, null, false, component);
  }

  public static IntegratedProductInfoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductInfoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds using the same layout id as inflate and casts; the return value carries no @NonNull
    // annotation.
    return (IntegratedProductInfoDetailBinding) bind(component, view, R.layout.integrated_product_info_detail);
  }
}
