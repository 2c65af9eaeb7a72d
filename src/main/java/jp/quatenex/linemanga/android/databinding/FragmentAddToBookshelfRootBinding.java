package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Screen shell with two included headers, a search area and the fragment container.
 */
public abstract class FragmentAddToBookshelfRootBinding extends ViewDataBinding {
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final HeaderSearchLayoutBinding headerSearchLayout;
    @NonNull
    public final FrameLayout searchLayout;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    public FragmentAddToBookshelfRootBinding(Object _bindingComponent, View _root,
        FragmentContainerView fragmentContainer, HeaderLayoutBinding headerLayout,
        HeaderSearchLayoutBinding headerSearchLayout, FrameLayout searchLayout
    ) {
        // Two local field ids, one per included header: 0 for headerLayout and 1 for
        // headerSearchLayout.
        super(_bindingComponent, _root, 2);
        this.headerLayout = headerLayout;
        this.headerSearchLayout = headerSearchLayout;
        this.searchLayout = searchLayout;
        this.fragmentContainer = fragmentContainer;
    }
}
