package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

/**
 * Holds the views of the viewer main layout. readModeLayout is the binding of an included layout,
 * not a view.
 */
public abstract class ViewerMainBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final View focusView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final AspectRatioImageView imageThumb;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final ViewerReadModeLayoutBinding readModeLayout;

    @NonNull
    public final ViewerMenuView viewerMenu;

    public ViewerMainBinding(DataBindingComponent bindingComponent, View root,
                                FrameLayout contentLayout,
                                View focusView,
                                FragmentContainerView fragmentContainer,
                                AspectRatioImageView viewerThumbnailView,
                                RelativeLayout viewerContents, FrameLayout contentContainer,
                                ViewerReadModeLayoutBinding readModeLayout,
                                ViewerMenuView viewerMenu) {
        // The 1 is the number of observed local fields. Slot 0 is readModeLayout, whose changes
        // arrive through onFieldChange in the subclass.
        super(bindingComponent, root, 1);
        this.contentLayout = contentLayout;
        this.focusView = focusView;
        this.fragmentContainer = fragmentContainer;
        // Parameter and field names differ here: viewerThumbnailView is stored as imageThumb and
        // viewerContents as content.
        this.imageThumb = viewerThumbnailView;
        this.content = viewerContents;
        this.contentContainer = contentContainer;
        this.readModeLayout = readModeLayout;
        this.viewerMenu = viewerMenu;
    }
}
