/*
 * A Runnable that carries a diagnostics callback, an int code and a payload, and when run passes
 * all three to ProfileInstaller.a or ProfileInstaller.b, so the report is delivered on whatever
 * thread or executor runs it.
 */
package androidx.profileinstaller;

public final class a_2 implements Runnable {
    public final int caseIndex;
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final int code;
    /**
     * Passed on as an untyped Object, with no cast or check here.
     */
    public final Object payload;

    public a_2(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int code, Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = diagnosticsCallback;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Index 0 selects a; any other value selects b.
        switch (this.caseIndex) {
            case 0: {
                Object obj = this.payload;
                ProfileInstaller.a(this.callback, this.code, obj);
                return;
            }
            default: {
                Object obj = this.payload;
                ProfileInstaller.b(this.callback, this.code, obj);
                return;
            }
        }
    }
}
