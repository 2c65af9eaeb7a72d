/*
 * Packages, as a Runnable, a call that shows a ProductDetailFragment in the activity obtained from
 * an OpenViewerSchemaUtil; nothing is shown until run is called.
 */
package app.routing;

import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment;
import jp.quatenex.linemanga.android.utils.OpenViewerSchemaUtil;

public final class OpenViewerSchemaRunnable implements Runnable {
    public final int variant;
    public final OpenViewerSchemaUtil util;
    public final ProductDetailFragment fragment;

    public OpenViewerSchemaRunnable(OpenViewerSchemaUtil util, ProductDetailFragment fragment, int variant) {
        this.variant = variant;
        this.util = util;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Both branches call showFragment on the same activity with the same fragment, so variant
        // does not change the result.
        switch (variant) {
            case 0: {
                util.getActivity().showFragment(fragment);
                break;
            }
            default: {
                util.getActivity().showFragment(fragment);
                break;
            }
        }
    }
}
