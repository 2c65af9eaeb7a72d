package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public abstract class IntegratedProductInfoItemThumbnailBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final ThumbnailImageView thumbnail;

    static {
        // No observable fields, which matches the 0 passed to the superclass constructor.
        LOCAL_FIELD_COUNT = 0;
    }

    public IntegratedProductInfoItemThumbnailBinding(Object _bindingComponent, View _root, ThumbnailImageView thumbnail
        ) {
        super(_bindingComponent, _root, 0);
        this.thumbnail = thumbnail;
    }
}
