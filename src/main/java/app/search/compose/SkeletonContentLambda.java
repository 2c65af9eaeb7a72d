/*
 * Restart block for three placeholder composables that each take only a solid color. classId picks
 * the tag list skeleton (0), the search home skeleton (1) or the title section with order skeleton
 * (any other value), and invoke redraws that composable with the Composer it receives and the
 * captured color.
 */
package app.search.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.SolidColor;

import jp.quatenex.linemanga.android.feature_search.SearchByTagListSkeletonContentKt;
import jp.quatenex.linemanga.android.feature_search.SearchHomeSkeletonContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkeletonContentLambda implements Function2 {
    public final int classId;
    public final int $$changed;
    public final SolidColor color;

    /**
     * classId is not checked here, so, for example, 2 and -1 both select
     * TitleSectionWithOrderSkeleton in invoke.
     */
    public SkeletonContentLambda(SolidColor color, int changed, int classId) {
        this.classId = classId;
        this.color = color;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Every branch sets the lowest bit of the single captured flag word before
                // conversion, since each callee takes only one flag parameter.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SolidColor color = this.color;
                SearchByTagListSkeletonContentKt.SearchByTagListSkeletonContent(color, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SolidColor color2 = this.color;
                SearchHomeSkeletonContentKt.SearchHomeSkeletonContent(color2, composer2, changedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SolidColor color3 = this.color;
                SearchHomeSkeletonContentKt.TitleSectionWithOrderSkeleton(color3, composer3, changedFlags3);
                return Unit.INSTANCE;
        }
    }
}
