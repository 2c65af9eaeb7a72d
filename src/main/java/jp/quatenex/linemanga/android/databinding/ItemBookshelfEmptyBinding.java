package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBookshelfEmptyBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final TextView messageText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The message TextView is the layout's root view.
     */
    public ItemBookshelfEmptyBinding(Object _bindingComponent, View _root, TextView messageText) {
        super(_bindingComponent, _root, 0);
        this.messageText = messageText;
    }
}
