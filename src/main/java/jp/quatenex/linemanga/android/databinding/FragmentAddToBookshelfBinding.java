/*
 * Abstract binding for the fragment_add_to_bookshelf layout. It holds final references to a list,
 * status and count text, a count group, a progress container, a root layout field and the binding
 * of an included empty view, all set once by the subclass constructor. The super call registers
 * one local field slot, which the implementation uses to watch the included empty-view binding.
 * The static inflate and bind overloads route to ViewDataBinding with this layout id and fill in
 * the default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddToBookshelfBinding extends ViewDataBinding {
    @NonNull
    public final Group countGroup;
    @NonNull
    public final TextView countText;
    /**
     * This is the binding of an included layout rather than a view. Its own views are reached
     * through it, and the implementation drives its rebinds.
     */
    @NonNull
    public final ViewAddToBookshelfEmptyBinding emptyView;
    @NonNull
    public final ListView bookList;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Parameter order differs from field order, so subclass calls must follow this signature. Both
     * TextView arguments would compile even if they were swapped.
     */
    public FragmentAddToBookshelfBinding(Object _bindingComponent, View _root,
        ConstraintLayout rootLayout, Group countGroup,
        TextView countText, ViewAddToBookshelfEmptyBinding emptyView, ListView bookList,
        FrameLayout progressContainer, TextView statusText
    ) {
        // One local field slot. The implementation's onFieldChange treats slot 0 as the included
        // empty view.
        super(_bindingComponent, _root, 1);
        this.countGroup = countGroup;
        this.countText = countText;
        this.emptyView = emptyView;
        this.bookList = bookList;
        this.progressContainer = progressContainer;
        this.statusText = statusText;
        this.rootLayout = rootLayout;
    }

  @androidx.annotation.NonNull
  public static FragmentAddToBookshelfBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentAddToBookshelfBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and does not receive the view.
    return ViewDataBinding.<FragmentAddToBookshelfBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_add_to_bookshelf, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentAddToBookshelfBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentAddToBookshelfBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached inflation: no parent is given and the view is never attached.
    return ViewDataBinding.<FragmentAddToBookshelfBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_add_to_bookshelf, null, false, component);
  }

  public static FragmentAddToBookshelfBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddToBookshelfBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a fragment_add_to_bookshelf layout for the cast to hold.
    return (FragmentAddToBookshelfBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_add_to_bookshelf);
  }
}
