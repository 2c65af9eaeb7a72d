/*
 * Abstract binding for fragment_add_to_bookshelf_root. It exposes a fragment container, a search
 * frame and the bindings of two included headers, all final and set once by the subclass. The
 * super call reserves two local field slots, which the implementation uses to watch the two
 * included bindings. Every static inflate and bind overload resolves to a ViewDataBinding call
 * with this layout id, supplying the default component when the caller passes none.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentAddToBookshelfRootBinding extends ViewDataBinding {
    /**
     * This is an included header binding; its views are reached through it, not through this
     * class.
     */
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    /**
     * Second included binding, watched through local field slot 1 by the implementation.
     */
    @NonNull
    public final HeaderSearchLayoutBinding headerSearchLayout;
    @NonNull
    public final FrameLayout searchLayout;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * The container comes first in the parameter list although it is declared last, so callers
     * must pass arguments in this order.
     */
    public FragmentAddToBookshelfRootBinding(Object _bindingComponent, View _root,
        FragmentContainerView fragmentContainer, HeaderLayoutBinding headerLayout,
        HeaderSearchLayoutBinding headerSearchLayout, FrameLayout searchLayout
    ) {
        // Two slots: 0 for headerLayout and 1 for headerSearchLayout in the implementation's
        // onFieldChange.
        super(_bindingComponent, _root, 2);
        this.headerLayout = headerLayout;
        this.headerSearchLayout = headerSearchLayout;
        this.searchLayout = searchLayout;
        this.fragmentContainer = fragmentContainer;
    }

  @androidx.annotation.NonNull
  public static FragmentAddToBookshelfRootBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentAddToBookshelfRootBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is false, root only lends layout params to the inflated view.
    return ViewDataBinding.<FragmentAddToBookshelfRootBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_add_to_bookshelf_root, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentAddToBookshelfRootBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentAddToBookshelfRootBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and never attaches.
    return ViewDataBinding.<FragmentAddToBookshelfRootBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_add_to_bookshelf_root, null, false, component);
  }

  public static FragmentAddToBookshelfRootBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddToBookshelfRootBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a fragment_add_to_bookshelf_root layout, or the cast does not hold.
    return (FragmentAddToBookshelfRootBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_add_to_bookshelf_root);
  }
}
