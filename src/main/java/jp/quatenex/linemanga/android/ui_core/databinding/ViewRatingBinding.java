package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a rating row of five images. rating1 to rating5 follow the constructor's argument
 * order.
 */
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

    public ViewRatingBinding(DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5) {
        // No observable fields are tracked, hence the 0.
        super((Object) dataBindingComponent, view, 0);
        this.rating1 = appCompatImageView;
        this.rating2 = appCompatImageView2;
        this.rating3 = appCompatImageView3;
        this.rating4 = appCompatImageView4;
        this.rating5 = appCompatImageView5;
    }
}
