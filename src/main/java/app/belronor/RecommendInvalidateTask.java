/*
 * Two-step task that refreshes the item decorations of a RecommendI2IComponentView's item list.
 * Variant 0 defers the work by posting a variant 1 copy to the view's handler.
 */
package app.belronor;

import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IComponentView;

public final class RecommendInvalidateTask implements Runnable {
    public final int variant;
    public final RecommendI2IComponentView view;

    public RecommendInvalidateTask(RecommendI2IComponentView recommendI2IComponentView, int i) {
        this.variant = i;
        this.view = recommendI2IComponentView;
    }

    public final void run() {
        switch (this.variant) {
            case 0:
                RecommendI2IComponentView recommendI2IComponentView = this.view;
                // The view must be attached here, because View.getHandler() returns null
                // otherwise.
                recommendI2IComponentView.getHandler().post(new RecommendInvalidateTask(recommendI2IComponentView, 1));
                return;
            default:
                this.view.getBinding().itemList.invalidateItemDecorations();
                return;
        }
    }
}
