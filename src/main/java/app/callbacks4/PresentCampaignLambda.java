/*
 * Restart callback for two composables that each take a text and a flag. Variant 0 re-runs
 * PresentItemTitle, and any other value re-runs ProductDetailCampaignItem. The constructor takes
 * the changed mask and the variant before the text and the flag.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.PresentScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailCampaignItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PresentCampaignLambda implements Function2 {
    public final int variant;
    public final String text;
    public final boolean flag;
    public final int changed;

    /**
     * The first two parameters are both int, with changed ahead of variant, so swapped arguments
     * compile without error.
     */
    public PresentCampaignLambda(int changed, int variant, String text, boolean flag) {
        this.variant = variant;
        this.text = text;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (variant) {
            case 0:
                // The mask is computed inline here; a stored 2 becomes 3 before
                // updateChangedFlags.
                PresentScreenKt.PresentItemTitle(this.text, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Every variant other than 0, negatives included, reaches this call.
                ProductDetailCampaignItemKt.ProductDetailCampaignItem(this.text, this.flag, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
