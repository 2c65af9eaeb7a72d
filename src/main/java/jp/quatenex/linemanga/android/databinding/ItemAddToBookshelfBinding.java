/*
 * Exposes seven views of layout item_add_to_bookshelf as public final fields, with no data-binding
 * variables, so callers set every value through those fields. A binding is created by inflating
 * the layout or by binding to a tree already inflated from it. All of these routes go through
 * ViewDataBinding with R.layout.item_add_to_bookshelf.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

/**
 * Base of the binding for layout item_add_to_bookshelf: the views the layout gives ids, and its variables.
 */
public abstract class ItemAddToBookshelfBinding extends ViewDataBinding {
  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final View downloadBtnBorder;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView itemImage;

  /**
   * A field for a view with this id inside the layout; it is distinct from the value getRoot()
   * returns unless the layout makes them the same view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView periodOrBook;

  @NonNull
  public final MiddleEllipsizeTextView title;

  /**
   * Stores each argument in the field of the same name; info and periodOrBook are both TextView,
   * so swapping them would compile without error.
   */
  protected ItemAddToBookshelfBinding(DataBindingComponent _bindingComponent, View _root
      , Button downloadBtn
      , View downloadBtnBorder
      , TextView info
      , ImageView itemImage
      , ConstraintLayout rootLayout
      , TextView periodOrBook
      , MiddleEllipsizeTextView title) {
    // Zero observed local fields, since no variables are declared.
    super((Object) _bindingComponent, _root, 0);
    this.downloadBtn = downloadBtn;
    this.downloadBtnBorder = downloadBtnBorder;
    this.info = info;
    this.itemImage = itemImage;
    this.rootLayout = rootLayout;
    this.periodOrBook = periodOrBook;
    this.title = title;
  }

  @NonNull
  public static ItemAddToBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, null unless one was registered, and calls the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAddToBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot true also makes it the parent of the
    // inflated tree.
    return ViewDataBinding.<ItemAddToBookshelfBinding>inflateInternal(inflater, R.layout.item_add_to_bookshelf, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddToBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAddToBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving getRoot() for the caller to add.
    return ViewDataBinding.<ItemAddToBookshelfBinding>inflateInternal(inflater, R.layout.item_add_to_bookshelf, null, false, component);
  }

  public static ItemAddToBookshelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAddToBookshelfBinding bind(@NonNull View view, @Nullable Object component) {
    // Same layout id as inflate; the cast result has no @NonNull annotation.
    return (ItemAddToBookshelfBinding) bind(component, view, R.layout.item_add_to_bookshelf);
  }
}
