/*
 * Replays one of two book-title composables, BigCustomTagBookTitle or the remind-section
 * BookTitle, with a count, text and modifier captured at construction. Both branches run the same
 * steps and differ only in the function called, so caseId is the single switch between them.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigCustomTagDescriptionSetKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.RemindDescriptionSetKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that re-runs one of two description composables with its captured
 * arguments when its recompose scope restarts; {@link #caseId} picks the composable.
 */
public final class DescriptionSetLambda implements Function2 {
    /**
     * 0 selects BigCustomTagBookTitle; any other value selects the remind BookTitle.
     */
    public final int caseId;
    public final Integer count;
    public final String text;
    public final Modifier modifier;
    /**
     * Changed mask of the first call; each replay sets bit 0 on it to force the body to run.
     */
    public final int changedFlags;

    public DescriptionSetLambda(Integer count, String text, Modifier modifier, int changedFlags, int caseId) {
        this.caseId = caseId;
        this.count = count;
        this.text = text;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object int_) {
        int caseId = this.caseId;
        // The Composer cast and the unboxing of the unused second argument happen before the
        // switch, so both branches share them; a null second argument throws here.
        Composer currentComposer = (Composer) composer;
        ((Integer) int_).intValue();
        switch (caseId) {
            case 0: {
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                String text = this.text;
                Modifier modifier = this.modifier;
                // The trailing 0 is the defaults mask: count, text and modifier are all passed
                // explicitly.
                BigCustomTagDescriptionSetKt.BigCustomTagBookTitle(count, text, modifier, currentComposer, i, 0);
                return Unit.INSTANCE;
            }
            default: {
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                String text = this.text;
                Modifier modifier = this.modifier;
                RemindDescriptionSetKtKt.BookTitle(count, text, modifier, currentComposer, i, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
