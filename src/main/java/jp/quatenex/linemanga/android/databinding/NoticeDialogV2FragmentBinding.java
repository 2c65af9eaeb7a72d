package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding exposing the three views of the V2 notice dialog.
 */
public abstract class NoticeDialogV2FragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView textView;

    static {
        DEFAULT_VALUE = 0;
    }

    public NoticeDialogV2FragmentBinding(DataBindingComponent bindingComponent, View root, TextView textView, ConstraintLayout rootLayout, ImageView imageView) {
        // The third argument is the number of observed field slots, and none are used here.
        super((Object) bindingComponent, root, 0);
        this.textView = textView;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }
}
