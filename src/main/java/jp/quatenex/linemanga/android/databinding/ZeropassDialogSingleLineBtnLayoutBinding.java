package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ZeropassDialogSingleLineBtnLayoutBinding extends ViewDataBinding {

    public static final int layoutVersion = 0;

    @NonNull
    public final TextView btnText;

    /**
     * Exposes only the button text. Zero local fields, so no observed value schedules rebinds.
     */
    public ZeropassDialogSingleLineBtnLayoutBinding(Object _bindingComponent, View _root, TextView btnText) {
        super(_bindingComponent, _root, 0);
        this.btnText = btnText;
    }
}
