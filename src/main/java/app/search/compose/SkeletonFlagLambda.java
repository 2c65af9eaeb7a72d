/*
 * Restart block for two title skeleton sections that take a solid color and a boolean. classId 0
 * redraws TitleSkeletonSection from the tag list skeleton code, and every other value redraws
 * TitleSectionSkeleton from the search home skeleton code; both get the captured color and boolean
 * plus the Composer given to invoke.
 */
package app.search.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.SolidColor;

import jp.quatenex.linemanga.android.feature_search.SearchByTagListSkeletonContentKt;
import jp.quatenex.linemanga.android.feature_search.SearchHomeSkeletonContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkeletonFlagLambda implements Function2 {
    public final int classId;
    public final int $$changed;
    public final SolidColor color;
    public final boolean showFlag;

    /**
     * showFlag is passed through unchanged to whichever skeleton classId selects; what it switches
     * is decided by the callee.
     */
    public SkeletonFlagLambda(SolidColor color, boolean showFlag, int changed, int classId) {
        this.classId = classId;
        this.color = color;
        this.showFlag = showFlag;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The single flag word gets its lowest bit set before updateChangedFlags, matching
                // the one flag parameter each callee takes.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SolidColor color = this.color;
                SearchByTagListSkeletonContentKt.TitleSkeletonSection(color, this.showFlag, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SolidColor color2 = this.color;
                SearchHomeSkeletonContentKt.TitleSectionSkeleton(color2, this.showFlag, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
