package compose.thumbnail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.RankingInfo;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridRankingThumbnailSetKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-calls one of two grid thumbnail composables with the arguments it
 * captured.
 */
public final class ThumbnailSetComposable implements Function2 {
    // 0: ranking thumbnail set, otherwise: plain thumbnail set
    public final int kind;
    public final Modifier modifier;
    public final String firstText;
    public final Integer firstNumber;
    public final String secondText;
    public final Integer secondNumber;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Thumbnails thumbnails;
    public final Integer thirdNumber;
    public final Object extra;
    /**
     * Passed back with the low bit set, so the restarted call does not skip on unchanged
     * arguments.
     */
    public final int changed;
    /**
     * Passed back unchanged.
     */
    public final int defaults;

    public ThumbnailSetComposable(Modifier modifier, String firstText, Integer firstNumber, String secondText, Integer secondNumber, boolean firstFlag, boolean secondFlag, Thumbnails thumbnails, Integer thirdNumber, Object extra, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.firstText = firstText;
        this.firstNumber = firstNumber;
        this.secondText = secondText;
        this.secondNumber = secondNumber;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thumbnails = thumbnails;
        this.thirdNumber = thirdNumber;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The second argument must be an Integer. It is unboxed only so a wrong type fails here, and
     * its value is ignored.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // extra must be a RankingInfo for kind 0 and a Function0 for any other kind, or
                // the cast throws ClassCastException.
                GridRankingThumbnailSetKt.GridRankingThumbnailSet(this.modifier, this.firstText, this.firstNumber, this.secondText, this.secondNumber, this.firstFlag, this.secondFlag, this.thumbnails, this.thirdNumber, (RankingInfo) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                GridThumbnailSetKt.GridThumbnailSetWithThumbnails(this.modifier, this.firstText, this.firstNumber, this.secondText, this.secondNumber, this.firstFlag, this.secondFlag, this.thumbnails, this.thirdNumber, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
