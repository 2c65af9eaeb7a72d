package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDialogListItemBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    @NonNull
    public final TextView textView;

    public CommonDialogListItemBinding(DataBindingComponent bindingComponent, View root, TextView textView) {
        // No observed local fields; textView is the only view exposed.
        super((Object) bindingComponent, root, 0);
        this.textView = textView;
    }
}
