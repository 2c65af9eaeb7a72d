package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebviewFragmentBinding extends ViewDataBinding {

    public static final int layoutVersion = 0;

    @NonNull
    public final FrameLayout webContainer;

    /**
     * The web container is the only exposed view. Zero local fields means nothing is observed.
     */
    public WebviewFragmentBinding(Object _bindingComponent, View _root, FrameLayout webContainer) {
        super(_bindingComponent, _root, 0);
        this.webContainer = webContainer;
    }
}
