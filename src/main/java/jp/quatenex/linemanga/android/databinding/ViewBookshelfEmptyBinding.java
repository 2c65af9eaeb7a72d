package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewBookshelfEmptyBinding extends ViewDataBinding {

    @NonNull
    public final Button emptyButton;

    /**
     * Zero local fields, so nothing is observed and only the button is exposed.
     */
    public ViewBookshelfEmptyBinding(Object _bindingComponent, View _root, Button emptyButton) {
        super(_bindingComponent, _root, 0);
        this.emptyButton = emptyButton;
    }
}
