/*
 * Re-invokes the recommendItemRow composable with the row data captured at construction each time
 * Compose calls it with a Composer and an Int. recommendItemRow receives the title, subtitle,
 * image URL, no-image flag, background colour, last-item flag, click callback and modifier, in
 * that order.
 */
package app.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HiddenRecommendListLambda implements Function2 {
    public final int $changed;
    public final int $changed1;
    public final boolean $isLast;
    public final boolean $isNoImage;
    public final String $backgroundColor;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final String $subtitle;
    public final String $title;
    public final String $imageUrl;

    public HiddenRecommendListLambda(String title, String subtitle, String imageUrl, boolean isNoImage, String backgroundColor, boolean isLast,
            Function0 onClick, Modifier modifier, int changed, int changed1) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$imageUrl = imageUrl;
        this.$isNoImage = isNoImage;
        this.$backgroundColor = backgroundColor;
        this.$isLast = isLast;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    /**
     * Only the first changed mask goes through updateChangedFlags with bit 0 set; the second mask,
     * $changed1, is passed on as stored.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // A non-Number second argument throws ClassCastException when unboxed, and the first
        // argument must be a Composer.
        HiddenRecommendListScreenKtKt.recommendItemRow(this.$title, this.$subtitle, this.$imageUrl, this.$isNoImage,
                this.$backgroundColor, this.$isLast, this.$onClick, this.$modifier, (Composer) obj,
                RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
        return Unit.INSTANCE;
    }
}
