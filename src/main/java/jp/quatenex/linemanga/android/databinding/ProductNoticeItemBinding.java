package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one notice row, holding its date and description text views. It declares no
 * variables.
 */
public abstract class ProductNoticeItemBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView description;

    static {
        NONE = 0;
    }

    public ProductNoticeItemBinding(Object _bindingComponent, View _root, TextView date, TextView description) {
        super(_bindingComponent, _root, 0);
        this.date = date;
        this.description = description;
    }
}
