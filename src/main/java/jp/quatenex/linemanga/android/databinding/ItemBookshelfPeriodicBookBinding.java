/*
 * Wraps the views of the item_bookshelf_periodic_book layout in typed final fields, among them a
 * CircularSectorProgressView and several badge and text views. It carries two bound variables, a
 * boxed charged flag and an item, whose abstract setters a concrete subclass implements. Instances
 * come from the inflate overloads, which build the layout from its resource id, or from bind,
 * which wraps views already inflated. Overloads without a component argument use DataBindingUtil's
 * default. Edit-mode and selection flags are plain fields beside the variables, and their setters
 * only store the value.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import jp.quatenex.linemanga.android.ui.bookshelf.CircularSectorProgressView;

/**
 * Base of the binding for layout item_bookshelf_periodic_book: the views the layout gives ids, and its variables.
 */
public abstract class ItemBookshelfPeriodicBookBinding extends ViewDataBinding {
  @NonNull
  public final CircularSectorProgressView progressView;

  @NonNull
  public final ImageView chargeTypeBadge;

  @NonNull
  public final ImageView chargeMarkView;

  @NonNull
  public final ImageView chargedBadge;

  @NonNull
  public final TextView remainingLimitText;

  @NonNull
  public final ImageView nextPreviewBadge;

  @NonNull
  public final LinearLayout hasChargedBadgeLayout;

  @NonNull
  public final TextView remainingChargeText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ConstraintLayout thumbnailBackground;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView unreadBadgeText;

  @NonNull
  public final TextView statusText;

  // The layout's root view (id card_data).
  @NonNull
  public final ConstraintLayout cardData;

  // Delete button shown in edit mode (id delete_icon).
  @NonNull
  public final ImageView deleteIcon;

  @Bindable
  protected Boolean mCharged;

  @Bindable
  protected BookshelfItem mItem;

  /**
   * The concrete binding passes thirteen views in this order. With so many ImageView and TextView
   * parameters, swapping two of one type still compiles but attaches the wrong view to a field.
   */
  protected ItemBookshelfPeriodicBookBinding(DataBindingComponent _bindingComponent, View _root
      , CircularSectorProgressView progressView
      , ImageView chargeTypeBadge
      , ImageView chargeMarkView
      , ImageView chargedBadge
      , TextView remainingLimitText
      , ImageView nextPreviewBadge
      , LinearLayout hasChargedBadgeLayout
      , TextView remainingChargeText
      , ImageView thumbnail
      , ConstraintLayout thumbnailBackground
      , TextView productNameText
      , TextView unreadBadgeText
      , TextView statusText) {
    // Zero local fields: no observable data is listened to, so changes inside the item trigger no
    // rebind by themselves.
    super((Object) _bindingComponent, _root, 0);
    // Searched for by id under the root, unlike the views passed through the constructor.
    this.deleteIcon = _root.findViewById(jp.quatenex.linemanga.android.R.id.delete_icon);
    // Casting the root means the layout's root must be a ConstraintLayout, or construction throws
    // ClassCastException.
    this.cardData = (ConstraintLayout) _root;
    this.progressView = progressView;
    this.chargeTypeBadge = chargeTypeBadge;
    this.chargeMarkView = chargeMarkView;
    this.chargedBadge = chargedBadge;
    this.remainingLimitText = remainingLimitText;
    this.nextPreviewBadge = nextPreviewBadge;
    this.hasChargedBadgeLayout = hasChargedBadgeLayout;
    this.remainingChargeText = remainingChargeText;
    this.thumbnail = thumbnail;
    this.thumbnailBackground = thumbnailBackground;
    this.productNameText = productNameText;
    this.unreadBadgeText = unreadBadgeText;
    this.statusText = statusText;
  }

  /**
   * Abstract; takes a boxed Boolean, so null is a valid argument.
   */
  public abstract void setCharged(@Nullable Boolean charged);

  @Nullable
  public Boolean getCharged() {
    return mCharged;
  }

  public abstract void setItem(@Nullable BookshelfItem item);

  @Nullable
  public BookshelfItem getItem() {
    return mItem;
  }

  // Whether the shelf is in edit mode; the adapter sets it on each bind.
  protected boolean mIsEditMode;

  public boolean isEditMode() {
    return mIsEditMode;
  }

  /**
   * Only writes the field; no notifyPropertyChanged or requestRebind is issued here.
   */
  public void setEditMode(boolean editMode) {
    mIsEditMode = editMode;
  }

  // Whether this row is selected in edit mode.
  protected boolean mIsSelected;

  /**
   * Reads only the plain field, not any view's own selected state.
   */
  public boolean isSelected() {
    return mIsSelected;
  }

  /**
   * Takes a primitive, unlike the boxed charged variable, so the flag is never null and starts as
   * false.
   */
  public void setSelected(boolean selected) {
    mIsSelected = selected;
  }

  @NonNull
  public static ItemBookshelfPeriodicBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the item_bookshelf_periodic_book resource through DataBindingUtil and
   * returns its concrete binding, cast here to this class.
   */
  @NonNull
  public static ItemBookshelfPeriodicBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfPeriodicBookBinding>inflateInternal(inflater, R.layout.item_bookshelf_periodic_book, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view has no layout params until it
   * is added to a container.
   */
  @NonNull
  public static ItemBookshelfPeriodicBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookshelfPeriodicBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfPeriodicBookBinding>inflateInternal(inflater, R.layout.item_bookshelf_periodic_book, null, false, component);
  }

  public static ItemBookshelfPeriodicBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookshelfPeriodicBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookshelfPeriodicBookBinding) bind(component, view, R.layout.item_bookshelf_periodic_book);
  }
}
