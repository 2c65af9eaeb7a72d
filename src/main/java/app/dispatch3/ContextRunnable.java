/*
 * Runnable that hands a stored Context to Ac.b, Ac.d or G9.a, chosen by a branch number.
 */
package app.dispatch3;

import android.content.Context;

import com.inmobi.media.Ac;
import com.inmobi.media.G9;

public final class ContextRunnable implements Runnable {

    public final int branch;
    public final Context context;

    public ContextRunnable(Context context, int i) {
        this.branch = i;
        this.context = context;
    }

    @Override
    public final void run() {
        // Branch 0 goes to Ac.b, 1 to Ac.d, and any other value to G9.a.
        switch (this.branch) {
            case 0:
                Ac.b(this.context);
                return;
            case 1:
                Ac.d(this.context);
                return;
            default:
                G9.a(this.context);
                return;
        }
    }
}
