package jp.quatenex.linemanga.android.feature_recommend.home.dialog;

import androidx.compose.runtime.MutableState;

import jp.quatenex.linemanga.android.data.recommend.Gender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Clears the selection flag, reports the gender at once, and only then hands onDismiss to a block
 * run with coroutineScope.
 */
public final class SelectGenderAction implements Function0 {
    public final CoroutineScope coroutineScope;
    public final Gender gender;
    public final Function0 onDismiss;
    public final Function1 onGenderSelected;
    public final MutableState selectedState;

    public SelectGenderAction(MutableState state, Function1 genderSelected, Gender selectedGender, CoroutineScope scope, Function0 dismiss) {
        selectedState = state;
        onGenderSelected = genderSelected;
        gender = selectedGender;
        coroutineScope = scope;
        onDismiss = dismiss;
    }

    @Override
    public final Object invoke() {
        selectedState.setValue(false);
        // Runs before the dismiss block is created, so the choice is delivered even if that block
        // never runs.
        onGenderSelected.invoke(gender);
        BuildersKt.launch$default(coroutineScope, null, null, new RecommendGenderSelectDialogKt$RecommendGenderSelectDialog$2$3$1$1$1$1$1(onDismiss, null), 3, null);
        return Unit.INSTANCE;
    }
}
