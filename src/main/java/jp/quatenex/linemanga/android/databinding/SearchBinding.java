package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Wraps the single search container, which is also the layout root.
 */
public abstract class SearchBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout searchLayout;

    public SearchBinding(Object _bindingComponent, View _root, RelativeLayout searchLayout) {
        super(_bindingComponent, _root, 0);
        this.searchLayout = searchLayout;
    }
}
