package jp.quatenex.linemanga.android.feature_recommend.home.dialog;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Clears the selection flag first. It never calls onDismiss itself but hands it to a block run
 * with coroutineScope.
 */
public final class DismissGenderDialogAction implements Function0 {
    public final CoroutineScope coroutineScope;
    public final Function0 onDismiss;
    public final MutableState selectedState;

    public DismissGenderDialogAction(MutableState state, CoroutineScope scope, Function0 dismiss) {
        selectedState = state;
        coroutineScope = scope;
        onDismiss = dismiss;
    }

    @Override
    public final Object invoke() {
        selectedState.setValue(false);
        BuildersKt.launch$default(coroutineScope, null, null, new RecommendGenderSelectDialogKt$RecommendGenderSelectDialog$1$1$1(onDismiss, null), 3, null);
        return Unit.INSTANCE;
    }
}
