/*
 * Replays one of three composable calls from four untyped stored values plus change flags; kind
 * chooses the target and the casts give each value its type. Kind 0 rebuilds a ranking-info block
 * inside a ConstraintLayout scope, and kind 1 rebuilds the DallaRa screen with a modifier and
 * three callbacks. Any other kind rebuilds a draggable grid item from its state, a string key, a
 * modifier and a ComposableLambda.
 */
package compose.thumbnail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import jp.quatenex.linemanga.android.data.RankingInfo;
import jp.quatenex.linemanga.android.feature_viewer.DallaRaScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridRankingThumbnailSetKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableItemKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeSlotLambda implements Function2 {
    // Selects which composable the stored arguments are passed to
    public final int kind;
    /**
     * The type of each value depends on kind. An instance built with values of the wrong types
     * only fails later, when invoke casts them.
     */
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final int changed;

    /**
     * changed comes first and kind comes last, with the four values in between in the order the
     * target composable takes them.
     */
    public ComposeSlotLambda(int changed, Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, int kind) {
        this.kind = kind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 never touch obj2; only the default branch checks that it is an
                // Integer.
                GridRankingThumbnailSetKt.RankingInfoContent((ConstraintLayoutScope) this.firstValue, (RankingInfo) this.secondValue, (ConstrainedLayoutReference) this.thirdValue, (ConstrainedLayoutReference) this.fourthValue, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                DallaRaScreenKt.DallaRaScreen((Modifier) this.firstValue, (Function0) this.secondValue, (Function0) this.thirdValue, (Function0) this.fourthValue, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                // As in the other branches, bit 0 is forced into the stored flags before
                // re-encoding.
                DraggableItemKt.DraggableItem((DraggableLazyGridState) this.firstValue, (String) this.secondValue, (Modifier) this.thirdValue, (ComposableLambda) this.fourthValue, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
