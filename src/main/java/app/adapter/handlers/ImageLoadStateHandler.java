/*
 * Reacts to image load results for one grid holder. Only an ImageLoadState.Failure changes
 * anything: it switches the image to CENTER_CROP and, in dark mode, sets the border's visibility.
 * Success or any other state leaves the views untouched, and the call just returns Unit. The kind
 * chosen at construction decides which visibility the border gets.
 */
package app.adapter.handlers;

import android.view.View;
import android.widget.ImageView;

import jp.quatenex.linemanga.android.adapter.CommonPeriodicGridAdapter;
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState;
import jp.quatenex.linemanga.android.ui_core.util.ThemeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageLoadStateHandler implements Function1 {

    public final int kind;
    public final CommonPeriodicGridAdapter.Holder holder;

    public ImageLoadStateHandler(CommonPeriodicGridAdapter.Holder holder, int i) {
        this.kind = i;
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CommonPeriodicGridAdapter.Holder holder = this.holder;
        int i = this.kind;
        ImageLoadState imageLoadState = (ImageLoadState) obj;
        switch (i) {
            case 0:
                if (imageLoadState instanceof ImageLoadState.Failure) {
                    // Set before the dark-mode check, so the scale type changes on every failure,
                    // whatever the theme.
                    holder.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Dark mode is read from the image view's own Context, so the theme in effect
                    // for that view decides. Kind 0 makes the border VISIBLE.
                    if (ThemeUtils.isDarkMode(holder.getImage().getContext())) {
                        holder.getBorder().setVisibility(View.VISIBLE);
                    }
                }
                return Unit.INSTANCE;
            default:
                if (imageLoadState instanceof ImageLoadState.Failure) {
                    holder.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (ThemeUtils.isDarkMode(holder.getImage().getContext())) {
                        // Other kinds hide the border but keep its layout space.
                        holder.getBorder().setVisibility(View.INVISIBLE);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
