package compose.thumbnail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for GridThumbnailSet. Here the thumbnail is a URL string, not a Thumbnails
 * object.
 */
public final class GridThumbnailSetComposable implements Function2 {
    public final Modifier modifier;
    public final String firstText;
    public final Integer firstNumber;
    public final String secondText;
    public final Integer secondNumber;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final String thumbnail;
    public final Integer thirdNumber;
    public final int changed;

    public GridThumbnailSetComposable(Modifier modifier, String firstText, Integer firstNumber, String secondText, Integer secondNumber, boolean firstFlag, boolean secondFlag, String thumbnail, Integer thirdNumber, int changed) {
        this.modifier = modifier;
        this.firstText = firstText;
        this.firstNumber = firstNumber;
        this.secondText = secondText;
        this.secondNumber = secondNumber;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thumbnail = thumbnail;
        this.thirdNumber = thirdNumber;
        this.changed = changed;
    }

    /**
     * The Integer unboxing only makes a wrong second argument fail fast. No defaults mask is
     * stored (0 is passed, so every argument is used), and the low bit of changed is set so the
     * call is not skipped.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        GridThumbnailSetKt.GridThumbnailSet(this.modifier, this.firstText, this.firstNumber, this.secondText, this.secondNumber, this.firstFlag, this.secondFlag, this.thumbnail, this.thirdNumber, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
        return Unit.INSTANCE;
    }
}
