/*
 * Wraps the views of the item_bookshelf_recommend layout in typed final fields and carries two
 * bound variables, a boxed old-bookshelf-mode flag and a BookshelfRecommendItem, whose abstract
 * setters a concrete subclass implements. Instances come from inflate, which builds the layout
 * from its resource id, or from bind, which wraps views already inflated. Overloads without a
 * component argument use DataBindingUtil's default. Unlike the bookshelf book bindings, it keeps
 * no field for the root view and finds no view by searching the root.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendItem;

/**
 * Base of the binding for layout item_bookshelf_recommend: the views the layout gives ids, and its variables.
 */
public abstract class ItemBookshelfRecommendBinding extends ViewDataBinding {
  @NonNull
  public final View newModeView;

  @NonNull
  public final TextView campaignTextView;

  @NonNull
  public final TextView productExplanationView;

  @NonNull
  public final TextView extraInfoView;

  @NonNull
  public final ImageView originalBadge;

  @NonNull
  public final TextView productNameView;

  @NonNull
  public final ImageView badgeImage;

  @Bindable
  protected Boolean mOldBookShelfMode;

  @Bindable
  protected BookshelfRecommendItem mRecommendItem;

  /**
   * The concrete binding passes seven views in this order. Same-typed neighbours such as the
   * TextViews can be swapped without a compile error, so the order matters.
   */
  protected ItemBookshelfRecommendBinding(DataBindingComponent _bindingComponent, View _root
      , View newModeView
      , TextView campaignTextView
      , TextView productExplanationView
      , TextView extraInfoView
      , ImageView originalBadge
      , TextView productNameView
      , ImageView badgeImage) {
    // Zero local fields, so neither variable is observed; changes inside a recommend item trigger
    // no rebind by themselves.
    super((Object) _bindingComponent, _root, 0);
    this.newModeView = newModeView;
    this.campaignTextView = campaignTextView;
    this.productExplanationView = productExplanationView;
    this.extraInfoView = extraInfoView;
    this.originalBadge = originalBadge;
    this.productNameView = productNameView;
    this.badgeImage = badgeImage;
  }

  /**
   * Abstract; accepts null, and getOldBookShelfMode returns whatever mOldBookShelfMode then holds.
   */
  public abstract void setOldBookShelfMode(@Nullable Boolean oldBookShelfMode);

  @Nullable
  public Boolean getOldBookShelfMode() {
    return mOldBookShelfMode;
  }

  /**
   * Abstract; null is accepted for the item as well.
   */
  public abstract void setRecommendItem(@Nullable BookshelfRecommendItem recommendItem);

  @Nullable
  public BookshelfRecommendItem getRecommendItem() {
    return mRecommendItem;
  }

  // Whether this row is the last of its page; held for the layout, no view reads it yet.
  @Bindable
  protected Boolean mIsLast;

  public void setIsLast(@Nullable Boolean isLast) {
    mIsLast = isLast;
  }

  @NonNull
  public static ItemBookshelfRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot straight to inflateInternal, so attaching follows
   * LayoutInflater's usual rules.
   */
  @NonNull
  public static ItemBookshelfRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfRecommendBinding>inflateInternal(inflater, R.layout.item_bookshelf_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookshelfRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookshelfRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfRecommendBinding>inflateInternal(inflater, R.layout.item_bookshelf_recommend, null, false, component);
  }

  public static ItemBookshelfRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from item_bookshelf_recommend so that its binding is of
   * this class.
   */
  public static ItemBookshelfRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookshelfRecommendBinding) bind(component, view, R.layout.item_bookshelf_recommend);
  }
}
