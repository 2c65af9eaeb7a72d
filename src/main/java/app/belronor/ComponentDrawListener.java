/*
 * Draw-time hook for a family of reader component views. On each draw pass it casts the stored
 * layout to the component type chosen by variant. It then passes that view, with a
 * ComponentClickAction built from the same view and a matching code, to ViewUtils.callWhenVisible.
 * The variant and the layout's real class must agree, because each branch casts without checking.
 */
package app.belronor;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.callbacks3.ComponentClickAction;

import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentView;
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerComponentView;
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentView;
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeComponentView;
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentView;
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IComponentView;
import jp.quatenex.linemanga.android.ui.dradedex.component.RelatedBookComponentView;
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListComponentView;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;

/**
 * As an OnDrawListener, onDraw is called whenever the view tree is about to draw, not once, so a
 * new ComponentClickAction is allocated on every such pass.
 */
public final class ComponentDrawListener implements ViewTreeObserver.OnDrawListener {

    /**
     * Selects the component type: 0 author comment, 1 campaign banner, 2 lap, 3 next episode, 4
     * next remind, 5 recommend, 6 related book, and any other value tag list.
     */
    public final int variant;
    public final ConstraintLayout layout;

    public ComponentDrawListener(ConstraintLayout constraintLayout, int i2) {
        this.variant = i2;
        this.layout = constraintLayout;
    }

    /**
     * For variants 0 to 6 the action code is the variant plus 3; for example, variant 4 casts to
     * NextRemindComponentView and builds code 7. Every other variant, negatives included, falls to
     * the tag list with code 10. A layout of the wrong class throws ClassCastException.
     */
    public final void onDraw() {
        ConstraintLayout constraintLayout = this.layout;
        switch (variant) {
            case 0:
                AuthorCommentComponentView authorCommentComponentView = (AuthorCommentComponentView) constraintLayout;
                ViewUtils.callWhenVisible(authorCommentComponentView, new ComponentClickAction(authorCommentComponentView, 3));
                return;
            case 1:
                CampaignBannerComponentView campaignBannerComponentView = (CampaignBannerComponentView) constraintLayout;
                ViewUtils.callWhenVisible(campaignBannerComponentView, new ComponentClickAction(campaignBannerComponentView, 4));
                return;
            case 2:
                LapComponentView lapComponentView = (LapComponentView) constraintLayout;
                ViewUtils.callWhenVisible(lapComponentView, new ComponentClickAction(lapComponentView, 5));
                return;
            case 3:
                NextEpisodeComponentView nextEpisodeComponentView = (NextEpisodeComponentView) constraintLayout;
                ViewUtils.callWhenVisible(nextEpisodeComponentView, new ComponentClickAction(nextEpisodeComponentView, 6));
                return;
            case 4:
                NextRemindComponentView nextRemindComponentView = (NextRemindComponentView) constraintLayout;
                ViewUtils.callWhenVisible(nextRemindComponentView, new ComponentClickAction(nextRemindComponentView, 7));
                return;
            case 5:
                RecommendI2IComponentView recommendI2IComponentView = (RecommendI2IComponentView) constraintLayout;
                ViewUtils.callWhenVisible(recommendI2IComponentView, new ComponentClickAction(recommendI2IComponentView, 8));
                return;
            case 6:
                RelatedBookComponentView relatedBookComponentView = (RelatedBookComponentView) constraintLayout;
                ViewUtils.callWhenVisible(relatedBookComponentView, new ComponentClickAction(relatedBookComponentView, 9));
                return;
            default:
                TagListComponentView tagListComponentView = (TagListComponentView) constraintLayout;
                ViewUtils.callWhenVisible(tagListComponentView, new ComponentClickAction(tagListComponentView, 10));
                return;
        }
    }
}
