package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the outer layout, the inner button layout and the button text.
 */
public abstract class CommonDialogChargeBtnLayoutBinding extends ViewDataBinding {

    public static final int emptyTag = 0;
    @NonNull
    public final TextView button;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The root layout comes first and the button layout last. Both are LinearLayout, so swapping
     * them compiles but binds the wrong view.
     */
    public CommonDialogChargeBtnLayoutBinding(Object obj, View view, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2) {
        super(obj, view, 0);
        this.rootLayout = linearLayout;
        this.button = textView;
        this.buttonLayout = linearLayout2;
    }
}
