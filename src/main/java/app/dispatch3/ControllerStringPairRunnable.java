/*
 * Runnable that carries a D5 owner and two strings and forwards them, order unchanged, to one of
 * five static D5 methods. The branch number alone decides which method receives them.
 */
package app.dispatch3;

import com.inmobi.media.D5;

public final class ControllerStringPairRunnable implements Runnable {

    public final String first;
    public final String second;
    public final int branch;
    public final D5 owner;

    /**
     * Both strings are stored exactly as given; nothing here checks them for null or empty values.
     */
    public ControllerStringPairRunnable(D5 owner, String first, String second, int i) {
        this.branch = i;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Mapping: 0 to a, 1 to c, 2 to d, 3 to e; 4 and any other value fall through to b.
        switch (this.branch) {
            case 0: {
                String first = this.first;
                String second = this.second;
                D5.a(this.owner, first, second);
                return;
            }
            case 1: {
                String first = this.first;
                String second = this.second;
                D5.c(this.owner, first, second);
                return;
            }
            case 2: {
                String first = this.first;
                String second = this.second;
                D5.d(this.owner, first, second);
                return;
            }
            case 3: {
                String first = this.first;
                String second = this.second;
                D5.e(this.owner, first, second);
                return;
            }
            default: {
                String first = this.first;
                String second = this.second;
                D5.b(this.owner, first, second);
                return;
            }
        }
    }
}
