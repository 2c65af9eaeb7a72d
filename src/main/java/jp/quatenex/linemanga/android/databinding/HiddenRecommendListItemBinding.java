package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

/**
 * Holds the views of one hidden recommend list item. There are no variables and no observed
 * fields.
 */
public abstract class HiddenRecommendListItemBinding extends ViewDataBinding {

    public HiddenRecommendListItemBinding(Object _bindingComponent, View _root
        , TextView author
        , ImageMaskedImageView bookImg
        , LinearLayout bookImgBase
        , LinearLayout main
        , LinearLayout matchLayout
        , TextView restoreButton
        , TextView title
    ) {
        // Zero observed fields, so no change listener is ever registered for this binding.
        super(_bindingComponent, _root, 0);
        this.author = author;
        this.bookImg = bookImg;
        this.bookImgBase = bookImgBase;
        this.main = main;
        this.matchLayout = matchLayout;
        this.restoreButton = restoreButton;
        this.title = title;
    }

    public static final int rootTagId = 0;
    @NonNull
    public final TextView author;
    @NonNull
    public final ImageMaskedImageView bookImg;
    @NonNull
    public final LinearLayout bookImgBase;
    @NonNull
    public final LinearLayout main;
    @NonNull
    public final LinearLayout matchLayout;
    @NonNull
    public final TextView restoreButton;
    @NonNull
    public final TextView title;
}
