package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * おすすめ画面 キャッチコピーコンポーネント
 */
public abstract class HomeRecommendPickUpCatchCopyBinding extends ViewDataBinding {

    @NonNull
    public final TextView catchCopyView;
    @NonNull
    public final TextView noteView;
    @NonNull
    public final View thumbnailBorderView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView thumbnailView;

    /**
     * The parameter order differs from the field declaration order. Subclasses must pass arguments
     * in this constructor's order, not the field order.
     */
    public HomeRecommendPickUpCatchCopyBinding(DataBindingComponent bindingComponent, View root, TextView catchCopyView, TextView noteView, ImageView thumbnailView, View thumbnailBorderView, TextView titleView) {
        // Zero local field slots. The views are assigned directly, and nothing is observed.
        super((Object) bindingComponent, root, 0);
        this.catchCopyView = catchCopyView;
        this.noteView = noteView;
        this.thumbnailView = thumbnailView;
        this.thumbnailBorderView = thumbnailBorderView;
        this.titleView = titleView;
    }
}
