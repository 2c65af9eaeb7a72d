/*
 * Stores the arguments of one of four composable calls and replays that call when invoked with a
 * Composer and an int. Three untyped slots hold the non-boolean arguments, and each variant casts
 * them to the types its target needs, so a slot's name does not fix its role. Variants 0 and 1
 * have their own constructors. Variant 2 and the default call can be built only through the
 * seven-argument constructor.
 */
package app.callbacks;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.layout.modifier.RecommendClickAction;

import jp.quatenex.linemanga.android.feature_bookshelf.backup.BookshelfBackupScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryUIModel;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.QuickMenuComponentKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaSwitchKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenLambda implements Function2 {
    /**
     * Holds the second Function0 for variant 0, the Modifier for variant 1, the first Function1
     * for variant 2, and the MutableState otherwise.
     */
    public final Object first;
    /**
     * Holds the first Function0 for variant 0, the Function0 for variant 1, the BuyHistoryUIModel
     * for variant 2, and the BoxScopeInstance otherwise.
     */
    public final Object second;
    /**
     * Holds the String for variant 0, the RecommendClickAction for variant 1, the second Function1
     * for variant 2, and the MutableInteractionSource otherwise.
     */
    public final Object third;
    /**
     * Bit 0 is set before updateChangedFlags on every call, so a stored 4 reaches it as 5.
     */
    public final int changed;
    /**
     * Both booleans reach every target unchanged, always in the same relative order.
     */
    public final boolean enabled;
    public final boolean selected;
    public final int variant;

    /**
     * The first parameter is stored in second and the second in first, and case 0 passes second
     * before first, so backupScreenContent receives them in the order given here.
     */
    public ComposeScreenLambda(Function0 second, Function0 first, String third, boolean enabled, boolean selected, int changed) {
        this.variant = 0;
        this.second = second;
        this.first = first;
        this.third = third;
        this.enabled = enabled;
        this.selected = selected;
        this.changed = changed;
    }

    /**
     * Puts the modifier in first, the click action in third and the Function0 in second, matching
     * the casts in case 1.
     */
    public ComposeScreenLambda(Modifier modifier, boolean enabled, boolean selected, RecommendClickAction recommendClickAction, Function0 function, int changed) {
        this.variant = 1;
        this.first = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.third = recommendClickAction;
        this.second = function;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        int changed = this.changed;
        // Variant 3 and above, and any negative value, take the default branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                BookshelfBackupScreenKt.backupScreenContent((Function0) second, (Function0) first, (String) third, this.enabled, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer quickMenuComposer = (Composer) p1;
                ((Number) p2).intValue();
                QuickMenuComponentKt.quickMenuItem((Modifier) first, this.enabled, this.selected, (RecommendClickAction) third, (Function0) second, quickMenuComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                Composer historyComposer = (Composer) p1;
                ((Number) p2).intValue();
                BookPurchaseListScreenKt.buyHistoryItem((BuyHistoryUIModel) second, this.enabled, this.selected, (Function1) first, (Function1) third, historyComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                Composer switchComposer = (Composer) p1;
                ((Number) p2).intValue();
                ProvidableCompositionLocal<Boolean> localSwitchFlag = MangaSwitchKt.localSwitchFlag;
                MangaSwitchKt.switchContent((BoxScopeInstance) second, this.enabled, this.selected, (MutableState) first, (MutableInteractionSource) third, switchComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The caller must pair variant with slot contents that match that branch's casts. A mismatch
     * fails with ClassCastException only when invoke runs.
     */
    public ComposeScreenLambda(Object second, boolean enabled, boolean selected, Object first, Object third, int changed, int variant) {
        this.variant = variant;
        this.second = second;
        this.enabled = enabled;
        this.selected = selected;
        this.first = first;
        this.third = third;
        this.changed = changed;
    }
}
