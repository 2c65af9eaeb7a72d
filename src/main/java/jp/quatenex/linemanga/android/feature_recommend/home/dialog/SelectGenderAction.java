/*
 * A no-argument callback for choosing a gender in the dialog. Every value it uses is captured at
 * construction, so one instance always reports the same gender.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.dialog;

import androidx.compose.runtime.MutableState;

import jp.quatenex.linemanga.android.data.recommend.Gender;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * Clears the selection flag, reports the gender at once, and calls onDismiss 150 ms later from
 * coroutineScope.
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
        // Runs synchronously before the launch, so the gender is reported even if the scope is
        // already cancelled; if this call throws, no dismissal is scheduled.
        onGenderSelected.invoke(gender);
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DelayKt.delay(150L, continuation))
                .invokeOnCompletion(cause -> {
                    // A non-null cause means the delay was cancelled or failed; onDismiss is then
                    // not called, although the gender has already been reported.
                    if (cause == null) {
                        onDismiss.invoke();
                    }
                    return Unit.INSTANCE;
                });
        return Unit.INSTANCE;
    }
}
