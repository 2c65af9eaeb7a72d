/*
 * Applies a pager-driven adjustment to a single view, as a Consumer over views. Kind 0
 * counter-scales and shifts a view by the pager's scale factor and horizontal offset, so it is
 * drawn at the inverse of the pager's zoom. Any other kind resizes the pager itself, in
 * vertical-free mode, from a measured view's height and the screen height.
 */
package app.viewer.callbacks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.Consumer;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class PagerViewConsumer implements Consumer {
    public final int kind;
    public final RecyclerViewPager pager;

    public PagerViewConsumer(RecyclerViewPager recyclerViewPager, int i) {
        this.kind = i;
        this.pager = recyclerViewPager;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        RecyclerViewPager recyclerViewPager = this.pager;
        View view = (View) obj;
        switch (i) {
            case 0:
                // Example: offsetX 100 and scaleFactor 2 give translationX -50, and the scale
                // calls below give scale 0.5 on both axes.
                view.setTranslationX(-recyclerViewPager.offsetX / recyclerViewPager.scaleFactor);
                view.setPivotX(recyclerViewPager.getPivotX());
                // The pivot uses the pager's x and the view's top edge, so scaling pulls content
                // toward the top and keeps it aligned horizontally with the pager.
                view.setPivotY(0.0f);
                view.setScaleX(1.0f / recyclerViewPager.scaleFactor);
                view.setScaleY(1.0f / recyclerViewPager.scaleFactor);
                // Forces a redraw so the new transform shows without waiting for another layout
                // pass.
                view.invalidate();
                return;
            default:
                int i2 = RecyclerViewPager.INITIAL_STATE;
                recyclerViewPager.getClass();
                // Resizing needs a measured view with a positive height and existing pager layout
                // params; otherwise nothing changes.
                if (view != null && view.getHeight() > 0 && recyclerViewPager.getLayoutParams() != null) {
                    Context context = recyclerViewPager.context;
                    // A scale below 1 leaves the height unchanged, which keeps the formula below
                    // from shrinking the pager under the screen height.
                    if (context != null && !(recyclerViewPager.scaleFactor < 1.0f)) {
                        if (recyclerViewPager.viewerType == ViewerType.VERTICAL_FREE) {
                            ViewGroup.LayoutParams layoutParams = recyclerViewPager.getLayoutParams();
                            float screenHeight = WindowUtils.getScreenHeight(context);
                            // Height = (s - 1) * (viewHeight - screenHeight) / s + screenHeight,
                            // truncated to int. Example: s 2, view 3000, screen 2000 gives 1000 /
                            // 2 + 2000 = 2500. When s is 1, the height equals the screen height.
                            layoutParams.height = (int) ((recyclerViewPager.scaleFactor - 1.0f) * (view.getHeight() - WindowUtils.getScreenHeight(context)) / recyclerViewPager.scaleFactor + screenHeight);
                            // The new height takes effect only on the next layout pass, which this
                            // call requests.
                            recyclerViewPager.requestLayout();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
