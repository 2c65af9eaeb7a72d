/*
 * Declares the view handles and the bindable state for the bookshelf header row of layout
 * item_bookshelf_header, and the static entry points that create it. Callers get an instance from
 * inflate or bind, which go through ViewDataBinding with that layout id to produce the concrete
 * subclass. They then push a BookshelfListItem.Header and an edit-mode flag through the two
 * abstract setters. The subclass turns those values into text, enabled state and visibility on the
 * views held here, which are final and fixed at construction.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.bookshelf.HorizontalIndicatorScrollView;
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem;

@SuppressWarnings("WeakerAccess")
public abstract class ItemBookshelfHeaderBinding extends ViewDataBinding {

    /**
     * Passed to the ViewDataBinding constructor as the number of observable local fields; it is
     * zero because neither bindable value is observed for changes, only replaced through its
     * setter.
     */
    public static final int NO_LOCAL_FIELDS = 0;

    // Bindable fields
    @Bindable
    public BookshelfListItem.Header mHeader;
    /**
     * The edit-mode flag is a nullable Boolean; the subclass reads null as false when it unboxes
     * it.
     */
    @Bindable
    public Boolean mEditMode;

    // Views
    @NonNull
    public final TextView textAll;
    @NonNull
    public final TextView textBook;
    @NonNull
    public final TextView textPeriodic;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final TextView textEmpty;
    @NonNull
    public final TextView textEditHint;
    @NonNull
    public final ConstraintLayout layoutAll;
    @NonNull
    public final ConstraintLayout layoutBook;
    @NonNull
    public final HorizontalIndicatorScrollView horizontalScrollView;
    @NonNull
    public final ConstraintLayout layoutPeriodic;
    @NonNull
    public final TextView textOrdering;
    public final TextView editModeButton;
    public final TextView editModeFinish;

    /**
     * Stores each view exactly as given, after the base constructor has taken the root and the
     * zero local-field count; the argument order must match the order in which the subclass reads
     * its bindings array.
     */
    public ItemBookshelfHeaderBinding(Object bindingComponent, View root, TextView textAll,
                                      TextView textBook, TextView textPeriodic, View dividerTop, TextView textEmpty,
                                      TextView textEditHint, ConstraintLayout layoutAll, ConstraintLayout layoutBook,
                                      HorizontalIndicatorScrollView horizontalScrollView,
                                      ConstraintLayout layoutPeriodic, TextView textOrdering,
                                      TextView editModeButton, TextView editModeFinish) {
        super(bindingComponent, root, NO_LOCAL_FIELDS);
        this.textAll = textAll;
        this.textBook = textBook;
        this.textPeriodic = textPeriodic;
        this.dividerTop = dividerTop;
        this.textEmpty = textEmpty;
        this.textEditHint = textEditHint;
        this.layoutAll = layoutAll;
        this.layoutBook = layoutBook;
        this.horizontalScrollView = horizontalScrollView;
        this.layoutPeriodic = layoutPeriodic;
        this.textOrdering = textOrdering;
        this.editModeButton = editModeButton;
        this.editModeFinish = editModeFinish;
    }

    /**
     * Null is accepted; the subclass then clears the three count texts and disables all three
     * filter layouts.
     */
    public abstract void setHeader(@Nullable BookshelfListItem.Header header);

    /**
     * Null is accepted and treated as not being in edit mode.
     */
    public abstract void setEditMode(@Nullable Boolean editMode);

  /**
   * Uses the default binding component and forwards the parent and the attach flag unchanged.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemBookshelfHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The layout id is what ties the returned object to item_bookshelf_header; ViewDataBinding
    // chooses the concrete binding class from it.
    return ViewDataBinding.<ItemBookshelfHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent supplies layout parameters for the
   * root.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemBookshelfHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_header, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the view must come from item_bookshelf_header, because
   * the result is cast to this type.
   */
  public static ItemBookshelfHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookshelfHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (ItemBookshelfHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_bookshelf_header);
  }
}
