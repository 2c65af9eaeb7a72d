/*
 * Runnable that passes a Kotlin Function1 and a ca owner to W9.a, ca.b or ca.a.
 */
package app.dispatch3;

import com.inmobi.media.W9;
import com.inmobi.media.ca;

import kotlin.jvm.functions.Function1;

public final class FunctionRunnable implements Runnable {

    public final int branch;
    /**
     * Raw Function1 type, so its argument and result types are not checked at compile time.
     */
    public final Function1 function;
    public final ca owner;

    public FunctionRunnable(Function1 function, ca owner, int i) {
        this.branch = i;
        this.function = function;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only branch 0 goes to W9; 1 picks ca.b and any other value ca.a.
        switch (this.branch) {
            case 0:
                W9.a(this.function, this.owner);
                return;
            case 1:
                ca.b(this.function, this.owner);
                return;
            default:
                ca.a(this.function, this.owner);
                return;
        }
    }
}
