package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the root, the close button and the title. rootLayout is the layout's root view itself.
 */
public abstract class BookDetailHeaderBinding extends ViewDataBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView closeButton;
    @NonNull public final TextView titleText;
    public BookDetailHeaderBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, ImageView closeButton, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.titleText = titleText;
    }
}
