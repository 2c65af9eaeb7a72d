/*
 * A Runnable that passes a stored Context to one of three static methods chosen by index, so the
 * call can be queued on an executor or handler.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.applovin.impl.c1_2;

public final class c implements Runnable {
    public final int caseIndex;
    public final Context context;

    public c(Context context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
    }

    @Override
    public final void run() {
        // Index 0 calls ProfileInstallerInitializer.b, index 1 calls
        // ProfileInstallerInitializer.a, and every other index calls c1_2.c.
        switch (this.caseIndex) {
            case 0:
                ProfileInstallerInitializer.b(this.context);
                return;
            case 1:
                ProfileInstallerInitializer.a(this.context);
                return;
            default:
                c1_2.c(this.context);
                return;
        }
    }
}
