package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

/**
 * Base binding for a navigation list row: a top separator and two text views.
 */
public abstract class BookNavigationListItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final View sepTop;

    @NonNull
    public final MiddleEllipsizeTextView text1;

    @NonNull
    public final TextView text2;

    static {
        DEFAULT_VALUE = 0;
    }

    public BookNavigationListItemBinding(Object _bindingComponent, View _root, View sepTop, MiddleEllipsizeTextView text1, TextView text2) {
        // The last argument is 0 because the row watches no observable fields or child bindings.
        super(_bindingComponent, _root, 0);
        this.sepTop = sepTop;
        this.text1 = text1;
        this.text2 = text2;
    }

}
