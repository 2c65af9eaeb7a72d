package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the close button, image and text of the item-get popup. The layout observes no fields.
 */
public abstract class PeriodicViewerItemGetPopupViewBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatTextView text;

    static {
        // There are no observable fields, which matches the 0 the constructor passes to the base
        // class.
        LOCAL_FIELD_COUNT = 0;
    }

    public PeriodicViewerItemGetPopupViewBinding(DataBindingComponent _bindingComponent, View _root,
        AppCompatImageView closeButton, AppCompatImageView image, AppCompatTextView text) {
        super((Object) _bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.image = image;
        this.text = text;
    }

}
