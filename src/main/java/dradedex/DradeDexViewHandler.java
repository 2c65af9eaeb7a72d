/*
 * Each instance keeps only the DradeDexView and reads its viewBinding or footerClickListener when
 * invoked, so it sees whatever the view holds at that moment. The footer branch writes the layout
 * params back through setLayoutParams so the new height is applied.
 */
package dradedex;

import android.view.View;
import android.view.ViewGroup;

import jp.quatenex.linemanga.android.databinding.DradeDexViewBinding;
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One handler for three DradeDexView callbacks, picked by kind: 0 sizes the footer from the status
 * bar height, 1 forwards a click, any other reacts to an image load.
 */
public final class DradeDexViewHandler implements Function1 {
    public final int kind;
    public final DradeDexView view;

    public DradeDexViewHandler(DradeDexView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                View node = (View) arg;
                DradeDexView dradeDexView = this.view;
                // The status bar height decides both outputs. setShowRelated gets true only when
                // the height is positive, and the same height becomes the footer height. For
                // example, a height of 0 passes false and sets the footer to 0.
                dradeDexView.viewBinding.setShowRelated(WindowUtils.getStatusBarHeight(node, false) > 0);
                ViewGroup.LayoutParams layoutParams = dradeDexView.viewBinding.footerSpace.getLayoutParams();
                layoutParams.height = WindowUtils.getStatusBarHeight(node, false);
                dradeDexView.viewBinding.footerSpace.setLayoutParams(layoutParams);
                // This branch returns null, unlike the other two, which return Unit.INSTANCE.
                return null;
            case 1:
                View it = (View) arg;
                this.view.footerClickListener.onClick(it);
                return Unit.INSTANCE;
            default:
                ImageLoadState imageLoadState = (ImageLoadState) arg;
                DradeDexViewBinding binding = this.view.viewBinding;
                // A null binding or any load state other than Success leaves the image's
                // visibility as it was.
                if (binding != null && (imageLoadState instanceof ImageLoadState.Success)) {
                    binding.contentImage.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
        }
    }
}
