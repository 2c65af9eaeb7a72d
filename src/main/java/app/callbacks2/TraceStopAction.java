/*
 * Stops a ScreenTrace when invoked and returns Unit. Mode 0 calls stop directly, so a null trace
 * throws NullPointerException there. Any other mode skips a null trace.
 */
package app.callbacks2;

import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TraceStopAction implements Function0 {
    public final int mode;
    public final ScreenTrace trace;

    public TraceStopAction(ScreenTrace screenTrace, int i) {
        this.mode = i;
        this.trace = screenTrace;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScreenTrace screenTrace = this.trace;
        switch (this.mode) {
            case 0:
                screenTrace.stop();
                return Unit.INSTANCE;
            default:
                if (screenTrace != null) {
                    screenTrace.stop();
                }
                return Unit.INSTANCE;
        }
    }
}
