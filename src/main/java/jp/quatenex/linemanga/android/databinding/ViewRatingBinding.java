package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewRatingBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView rating1;

    @NonNull
    public final AppCompatImageView rating2;

    @NonNull
    public final AppCompatImageView rating3;

    @NonNull
    public final AppCompatImageView rating4;

    @NonNull
    public final AppCompatImageView rating5;

    /**
     * Takes the five images in the order rating1 to rating5. Zero local fields: no observable
     * value is tracked, so only explicit invalidation schedules a rebind.
     */
    public ViewRatingBinding(Object _bindingComponent, View _root, AppCompatImageView rating1, AppCompatImageView rating2, AppCompatImageView rating3, AppCompatImageView rating4, AppCompatImageView rating5) {
        super(_bindingComponent, _root, 0);
        this.rating1 = rating1;
        this.rating2 = rating2;
        this.rating3 = rating3;
        this.rating4 = rating4;
        this.rating5 = rating5;
    }
}
