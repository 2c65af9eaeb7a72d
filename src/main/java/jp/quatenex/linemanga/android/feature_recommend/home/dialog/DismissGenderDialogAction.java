/*
 * A no-argument callback for leaving the gender dialog without making a choice. The flag and the
 * dismiss callback are captured at construction and held in final fields.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.dialog;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * Clears the selection flag first, then calls onDismiss 150 ms later from coroutineScope (not at
 * all if the scope is cancelled first).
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
        // Cleared before the launch, so the flag drops at once while the dismissal waits for the
        // delay.
        selectedState.setValue(false);
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DelayKt.delay(150L, continuation))
                .invokeOnCompletion(cause -> {
                    // cause is null only when the delay finished normally; cancellation passes a
                    // non-null cause, so onDismiss is skipped.
                    if (cause == null) {
                        onDismiss.invoke();
                    }
                    return Unit.INSTANCE;
                });
        return Unit.INSTANCE;
    }
}
