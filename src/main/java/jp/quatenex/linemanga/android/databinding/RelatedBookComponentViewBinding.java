package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the related-book card's views. Constructor parameters follow layout ids: rating is stored
 * as ratingBar and genre as genreText. The subclass passes arguments in this parameter order.
 */
public abstract class RelatedBookComponentViewBinding extends ViewDataBinding{
    @NonNull
    public final TextView viewTitle;
    @NonNull
    public final TextView bookTitle;
    public static final int defaultMode = 0;
    @NonNull
    public final AppCompatRatingBar ratingBar;
    @NonNull
    public final AppCompatImageView thumbnail;
    @NonNull
    public final FrameLayout thumbnailLayout;
    @NonNull
    public final TextView genreText;

    public RelatedBookComponentViewBinding(DataBindingComponent _bindingComponent, View _root, TextView view_title, TextView book_title, AppCompatRatingBar rating, AppCompatImageView thumbnail, FrameLayout thumbnail_layout, TextView genre) {
        super((Object) _bindingComponent, _root, 0);
        this.viewTitle = view_title;
        this.bookTitle = book_title;
        this.ratingBar = rating;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnail_layout;
        this.genreText = genre;
    }

}
