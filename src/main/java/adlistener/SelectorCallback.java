/*
 * Routes two callbacks into methods of one shared selector object, always passing the stored
 * target first. Results of type l take a single path no matter what the branch is, while errors of
 * type s are steered by the branch number fixed at construction.
 */
package adlistener;

import com.elvovia.ad.internal.ad_check.b;
import com.elvovia.ad.internal.adselector.a_2;
import com.elvovia.ad.internal.adselector.c;
import com.elvovia.ad.internal.context.e;
import com.elvovia.ad.internal.context.f;
import com.elvovia.ad.internal.context.l;
import com.elvovia.ad.internal.context.r_2;
import com.elvovia.ad.internal.s;

public final class SelectorCallback implements b, r_2, e, f {

    /**
     * Fixed per instance; 0 sends errors to selector.b, 1 to selector.a, and any other value,
     * negatives included, falls to selector.d.
     */
    public final int branch;
    public final a_2 selector;
    public final c target;

    public SelectorCallback(a_2 selector, c target, int i) {
        this.branch = i;
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void a(l adSelectionResult) {
        this.selector.b(this.target, adSelectionResult);
    }

    @Override
    public final void a(s error) {
        switch (this.branch) {
            case 0:
                this.selector.b(this.target, error);
                return;
            case 1:
                this.selector.a(this.target, error);
                return;
            default:
                this.selector.d(this.target, error);
                return;
        }
    }
}
