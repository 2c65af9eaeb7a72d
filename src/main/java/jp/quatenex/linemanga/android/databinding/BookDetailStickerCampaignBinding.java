package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

/**
 * Base binding for the sticker campaign views. Subclasses fill the three fields from the mapped
 * view array, in constructor argument order.
 */
public abstract class BookDetailStickerCampaignBinding extends ViewDataBinding {

    @NonNull
    public final TextView explanation;

    @NonNull
    public final View imageProgress;

    @NonNull
    public final ThumbnailImageView sticker;

    public BookDetailStickerCampaignBinding(Object _bindingComponent, View _root, TextView explanation, View imageProgress, ThumbnailImageView sticker) {
        // The last argument is 0 because this layout watches no observable fields or included
        // bindings.
        super(_bindingComponent, _root, 0);
        this.explanation = explanation;
        this.imageProgress = imageProgress;
        this.sticker = sticker;
    }

}
