package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbeza.bookreader.BookPageView;

/**
 * Holds the reader screen's page view and its content, end-view, fragment, menu and progress
 * containers.
 */
public abstract class LayoutAccessViewerBinding extends ViewDataBinding {

    @NonNull
    public final BookPageView bookPageView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final RelativeLayout endViewContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final FrameLayout menuContainer;

    @NonNull
    public final FrameLayout progressContainer;

    public LayoutAccessViewerBinding(DataBindingComponent bindingComponent, View root
        , BookPageView bookPageView, FrameLayout contentContainer, RelativeLayout endViewContainer
        , FrameLayout fragmentContainer, FrameLayout menuContainer
        , FrameLayout progressContainer) {
        // The last argument is the number of observed local fields. It is 0 because this layout
        // observes none.
        super(bindingComponent, root, 0);
        this.bookPageView = bookPageView;
        this.contentContainer = contentContainer;
        this.endViewContainer = endViewContainer;
        this.fragmentContainer = fragmentContainer;
        this.menuContainer = menuContainer;
        this.progressContainer = progressContainer;
    }
}
