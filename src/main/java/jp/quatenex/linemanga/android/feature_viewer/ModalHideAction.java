/*
 * No-argument callback whose behavior is chosen by the constructor used; both variants share the
 * scope, onHide, subject and argument fields. Variant 0 marks the DallaRaViewModel as loaded and
 * launches a coroutine given onHide and the sheet state, returning its Job. Variant 1 acts only
 * when a boolean state is true.
 */
package jp.quatenex.linemanga.android.feature_viewer;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ModalHideAction implements Function0 {
    // 0: hide the modal sheet, 1: hide on a visibility flag
    public final int variant;
    /**
     * A DallaRaViewModel for variant 0, or a MutableState holding a Boolean for variant 1.
     */
    public final Object subject;
    public final CoroutineScope scope;
    public final Function0 onHide;
    public final Object argument;

    public ModalHideAction(DallaRaViewModel dallaRaViewModel, CoroutineScope coroutineScope, Function0 function0, ModalBottomSheetState modalBottomSheetState) {
        this.variant = 0;
        this.subject = dallaRaViewModel;
        this.scope = coroutineScope;
        this.onHide = function0;
        this.argument = modalBottomSheetState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((DallaRaViewModel) this.subject).loaded = true;
                // Returns the launched Job rather than Unit, unlike variant 1.
                return BuildersKt.launch$default(this.scope, null, null, new DallaRaScreenKt$DallaRaScreen$modalHideAction$1$1$1(this.onHide, (ModalBottomSheetState) this.argument, null), 3, null);
            default:
                // onHide runs synchronously before the coroutine carrying argument is launched.
                // When the flag is false, nothing happens.
                if (((Boolean) ((MutableState) this.subject).getValue()).booleanValue()) {
                    this.onHide.invoke();
                    BuildersKt.launch$default(this.scope, null, null, new DallaRaScreenKt$DallaRaScreen$5$1$1((Function0) this.argument, null), 3, null);
                }
                return Unit.INSTANCE;
        }
    }

    public ModalHideAction(Function0 onHide2, CoroutineScope coroutineScope, MutableState mutableState, Function0 function0) {
        this.variant = 1;
        this.onHide = onHide2;
        this.scope = coroutineScope;
        this.subject = mutableState;
        this.argument = function0;
    }
}
