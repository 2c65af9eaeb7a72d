package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the read mode layout, which the viewer main layout includes as readModeLayout.
 */
public abstract class ViewerReadModeLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView readModeImage;

    @NonNull
    public final TextView readModeText;

    public ViewerReadModeLayoutBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, ImageView readModeImage, TextView readModeText) {
        // Zero observed local fields, so this binding never registers observables of its own.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.readModeImage = readModeImage;
        this.readModeText = readModeText;
    }

}
