package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BookshelfEmptyLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout emptyViewBase;

    public BookshelfEmptyLayoutBinding(Object _bindingComponent, View _root, LinearLayout emptyViewBase) {
        // 0 observable slots: the layout binds no variables and only exposes emptyViewBase.
        super(_bindingComponent, _root, 0);
        this.emptyViewBase = emptyViewBase;
    }
}
