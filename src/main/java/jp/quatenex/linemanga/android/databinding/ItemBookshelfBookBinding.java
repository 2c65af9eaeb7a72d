/*
 * Wraps the views of the item_bookshelf_book layout in typed final fields and carries two bound
 * variables, an item and a boxed selected flag, whose abstract setters a concrete subclass
 * implements. An instance comes from an inflate overload, which builds the views from the layout
 * resource, or from bind, which wraps views already inflated from it. Each overload without a
 * component argument passes DataBindingUtil's default component. The edit-mode flag sits beside
 * the bound variables as a plain field whose setter only stores it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem;

/**
 * Base of the binding for layout item_bookshelf_book: the views the layout gives ids, and its variables.
 */
public abstract class ItemBookshelfBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chargeTypeBadge;

  @NonNull
  public final ImageView selectedMark;

  @NonNull
  public final TextView newBookLabel;

  @NonNull
  public final TextView newBookText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ConstraintLayout thumbnailBackground;

  @NonNull
  public final TextView titleText;

  // The layout's root view (id layout_vertical_item).
  @NonNull
  public final ConstraintLayout layoutVerticalItem;

  // Delete button shown in edit mode (id delete_icon).
  @NonNull
  public final ImageView deleteIcon;

  @Bindable
  protected BookshelfItem mItem;

  @Bindable
  protected Boolean mSelected;

  /**
   * The concrete binding hands in the id'd views in this parameter order. Several parameters share
   * a type, so swapping two ImageView or TextView arguments still compiles but wires the wrong
   * view to a field.
   */
  protected ItemBookshelfBookBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView chargeTypeBadge
      , ImageView selectedMark
      , TextView newBookLabel
      , TextView newBookText
      , ImageView thumbnail
      , ConstraintLayout thumbnailBackground
      , TextView titleText) {
    // A local field count of 0 means the binding registers no listeners on observable data, so
    // changes inside an item trigger no rebind by themselves.
    super((Object) _bindingComponent, _root, 0);
    // Found by searching the root's subtree for the delete_icon id instead of being passed in like
    // the views below.
    this.deleteIcon = _root.findViewById(jp.quatenex.linemanga.android.R.id.delete_icon);
    // The root must be a ConstraintLayout; any other root type makes this cast throw
    // ClassCastException.
    this.layoutVerticalItem = (ConstraintLayout) _root;
    this.chargeTypeBadge = chargeTypeBadge;
    this.selectedMark = selectedMark;
    this.newBookLabel = newBookLabel;
    this.newBookText = newBookText;
    this.thumbnail = thumbnail;
    this.thumbnailBackground = thumbnailBackground;
    this.titleText = titleText;
  }

  /**
   * Null is accepted. getItem reads mItem, so it reflects this call only once the implementation
   * has written that field.
   */
  public abstract void setItem(@Nullable BookshelfItem item);

  @Nullable
  public BookshelfItem getItem() {
    return mItem;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  // Whether the shelf is in edit mode; the adapter sets it on each bind.
  protected boolean mIsEditMode;

  public boolean isEditMode() {
    return mIsEditMode;
  }

  /**
   * Only stores the flag; nothing here calls notifyPropertyChanged or requestRebind.
   */
  public void setEditMode(boolean editMode) {
    mIsEditMode = editMode;
  }

  @NonNull
  public static ItemBookshelfBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookshelfBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfBookBinding>inflateInternal(inflater, R.layout.item_bookshelf_book, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookshelfBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookshelfBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfBookBinding>inflateInternal(inflater, R.layout.item_bookshelf_book, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_bookshelf_book; the cast assumes the binding found for
   * that view is of this class.
   */
  public static ItemBookshelfBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookshelfBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookshelfBookBinding) bind(component, view, R.layout.item_bookshelf_book);
  }
}
