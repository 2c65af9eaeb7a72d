package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewAddToBookshelfEmptyBinding extends ViewDataBinding {

    @NonNull
    public final Button emptyButton;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyText;

    /**
     * Parameters come in name order (button, image, text), not in slot order. Implementations must
     * pass them to match.
     */
    public ViewAddToBookshelfEmptyBinding(Object _bindingComponent, View _root, Button emptyButton, ImageView emptyImage, TextView emptyText) {
        super(_bindingComponent, _root, 0);
        this.emptyButton = emptyButton;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
    }
}
