package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the web view fragment, exposing a single FrameLayout.
 */
public abstract class WebviewFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final FrameLayout frameLayout;

    public WebviewFragmentBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout) {
        // No observable fields are tracked, hence the 0.
        super((Object) dataBindingComponent, view, 0);
        this.frameLayout = frameLayout;
    }
}
