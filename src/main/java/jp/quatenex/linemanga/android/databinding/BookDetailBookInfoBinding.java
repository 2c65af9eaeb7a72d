package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the main and sub info views. No variables are bound here.
 */
public abstract class BookDetailBookInfoBinding extends ViewDataBinding {
    @NonNull public final TextView mainInfo;
    @NonNull public final TextView subInfo;
    public BookDetailBookInfoBinding(Object _bindingComponent, View _root, TextView mainInfo, TextView subInfo) {
        super(_bindingComponent, _root, 0);
        this.mainInfo = mainInfo;
        this.subInfo = subInfo;
    }
}
