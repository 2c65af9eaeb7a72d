package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;

/**
 * Holds the login accept screen's button, change bar, containers and title progress bar. It
 * declares no bindable variables.
 */
public abstract class LoginAcceptActivityBinding extends ViewDataBinding {

    @NonNull
    public final Button accept;

    @NonNull
    public final View changebar;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FrameLayout footer;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final TitleProgressBar titleProgress;
    public LoginAcceptActivityBinding(DataBindingComponent bindingComponent, View root
        , Button accept, View changebar, FrameLayout contentContainer
        , FrameLayout footer, FrameLayout headerContainer, TitleProgressBar titleProgress) {
        // Passes 0 because no local fields are observed.
        super(bindingComponent, root, 0);
        this.accept = accept;
        this.changebar = changebar;
        this.contentContainer = contentContainer;
        this.footer = footer;
        this.headerContainer = headerContainer;
        this.titleProgress = titleProgress;
    }
}
