package app.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls recommendItemRow again with the arguments captured at the first call.
 */
public final class HiddenRecommendListLambda implements Function2 {
    public final int $changed;
    public final int $changed1;
    public final boolean $enabled;
    public final boolean $isLoading;
    public final String $label;
    public final Function0 $onAction;
    public final Modifier $modifier;
    public final String $subtitle;
    public final String $title;
    public final String $description;

    public HiddenRecommendListLambda(String str, String str2, String str3, boolean z, String str4, boolean z2,
            Function0 function0, Modifier modifier, int i, int i2) {
        this.$title = str;
        this.$subtitle = str2;
        this.$description = str3;
        this.$isLoading = z;
        this.$label = str4;
        this.$enabled = z2;
        this.$onAction = function0;
        this.$modifier = modifier;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Only the first flags word gets bit 0 set through updateChangedFlags; $changed1 is passed
        // on as captured. The int argument is unboxed, but its value is not used.
        HiddenRecommendListScreenKtKt.recommendItemRow(this.$title, this.$subtitle, this.$description, this.$isLoading,
                this.$label, this.$enabled, this.$onAction, this.$modifier, (Composer) obj,
                RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
        return Unit.INSTANCE;
    }
}
