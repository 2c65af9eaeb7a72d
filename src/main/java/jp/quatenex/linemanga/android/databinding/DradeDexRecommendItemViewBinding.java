package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one recommended item cell. DradeDexRecommendViewBinding includes it three times as
 * firstItem, secondItem and thirdItem.
 */
public abstract class DradeDexRecommendItemViewBinding extends ViewDataBinding {
    @Bindable
    public boolean mVisible;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final ConstraintLayout thumbnailLayout;

    @NonNull
    public final ImageView freeMark;

    @NonNull
    public final View overlay;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView title;

    public DradeDexRecommendItemViewBinding(DataBindingComponent _bindingComponent, View _root, AppCompatImageView thumbnail, ConstraintLayout thumbnailLayout, ImageView freeMark, View overlay, AppCompatImageView icon, FrameLayout frame, TextView title) {
        // Zero local fields are observed; the only state is mVisible.
        super((Object) _bindingComponent, _root, 0);
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.freeMark = freeMark;
        this.overlay = overlay;
        this.icon = icon;
        this.frame = frame;
        this.title = title;
    }

    /**
     * Implementations mark bit 1 dirty and request a rebind.
     */
    public abstract void setVisible(boolean visible);
}
