/*
 * Declares typed handles for the purchased bookshelf filter bar: three filter entries (all,
 * periodic, book) with their count texts, edit controls, and two constraint Groups. Eleven views
 * arrive as constructor arguments. filterAll, filterBook and filterPeriodic are instead looked up
 * by id under the root, once, at construction. The static inflate and bind overloads create or
 * wrap the purchased_bookshelf_filter_layout view and hand it to the concrete binding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PurchasedBookshelfFilterLayoutBinding extends ViewDataBinding {

    public static final int noIncludeIndex = 0;
    /**
     * A ConstraintLayout Group: setting its visibility applies to all the views it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group editGroup;
    @NonNull
    public final TextView editMode;
    /**
     * The concrete subclass fills this from the view with id filter_all, the same id filterAll is
     * looked up by below.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout filterAllLayout;
    @NonNull
    public final TextView filterAllCount;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout filterBookLayout;
    @NonNull
    public final TextView filterBookCount;
    /**
     * A second Group; the subclass takes it from slot 15, filter_group.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group filterGroup;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout filterPeriodicLayout;
    @NonNull
    public final TextView filterPeriodicCount;
    @NonNull
    public final TextView purchasedListAdd;
    @NonNull
    public final TextView purchasedSortReset;
    /**
     * Set by findViewById rather than by an argument. findViewById returns null when no view under
     * the root has the filter_all id.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout filterAll;
    /**
     * Looked up by the filter_book id, the id behind filterBookLayout at slot 11 in the subclass.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout filterBook;
    /**
     * Looked up by the filter_periodic id, the id behind filterPeriodicLayout at slot 8 in the
     * subclass.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout filterPeriodic;

    public PurchasedBookshelfFilterLayoutBinding(java.lang.Object _bindingComponent, View _root
        , androidx.constraintlayout.widget.Group editGroup
        , TextView editMode
        , androidx.constraintlayout.widget.ConstraintLayout filterAllLayout
        , TextView filterAllCount
        , androidx.constraintlayout.widget.ConstraintLayout filterBookLayout
        , TextView filterBookCount
        , androidx.constraintlayout.widget.Group filterGroup
        , androidx.constraintlayout.widget.ConstraintLayout filterPeriodicLayout
        , TextView filterPeriodicCount
        , TextView purchasedListAdd
        , TextView purchasedSortReset
        ) {
        // No local fields are observed for this layout.
        super(_bindingComponent, _root, 0);
        // findViewById searches _root and its descendants and returns the first match. These three
        // fields reflect the tree as it stands at construction only.
        this.filterPeriodic = _root.findViewById(jp.quatenex.linemanga.android.R.id.filter_periodic);
        this.filterBook = _root.findViewById(jp.quatenex.linemanga.android.R.id.filter_book);
        // If ids are unique in the layout, this is the same view the subclass passes in as
        // filterAllLayout.
        this.filterAll = _root.findViewById(jp.quatenex.linemanga.android.R.id.filter_all);
        // Java requires each remaining final field to be set exactly once before the constructor
        // returns.
        this.editGroup = editGroup;
        this.editMode = editMode;
        this.filterAllLayout = filterAllLayout;
        this.filterAllCount = filterAllCount;
        this.filterBookLayout = filterBookLayout;
        this.filterBookCount = filterBookCount;
        this.filterGroup = filterGroup;
        this.filterPeriodicLayout = filterPeriodicLayout;
        this.filterPeriodicCount = filterPeriodicCount;
        this.purchasedListAdd = purchasedListAdd;
        this.purchasedSortReset = purchasedSortReset;
    }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfFilterLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the view is added to root
    // or only takes layout params from it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfFilterLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates purchased_bookshelf_filter_layout and returns its binding typed as this class.
    return ViewDataBinding.<PurchasedBookshelfFilterLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_filter_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfFilterLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchasedBookshelfFilterLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // There is no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<PurchasedBookshelfFilterLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_filter_layout, null, false, component);
  }

  public static PurchasedBookshelfFilterLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchasedBookshelfFilterLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from purchased_bookshelf_filter_layout.
    return (PurchasedBookshelfFilterLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchased_bookshelf_filter_layout);
  }
}
