/*
 * Implements two one-method interfaces with overloads of a. Each overload hands the stored
 * callback and its own argument to the AdLoader.b overload that matches the argument's type.
 */
package app.ad.bridge;

import com.elvovia.ad.AdLoader;
import com.elvovia.ad.internal.context.q;
import com.elvovia.ad.internal.context.r_2;
import com.elvovia.ad.internal.context.t_2;
import com.elvovia.ad.internal.s;

public final class CollectSignalListener implements q, r_2 {
    public final AdLoader loader;
    public final AdLoader.CollectSignalCallback callback;

    public CollectSignalListener(AdLoader loader, AdLoader.CollectSignalCallback collectSignalCallback) {
        this.loader = loader;
        this.callback = collectSignalCallback;
    }

    @Override // com.elvovia.ad.internal.context.q
    public void a(t_2 adContext) {
        // A t_2 argument reaches the b overload taking t_2. The s overload below reaches the b
        // overload taking s.
        this.loader.b(this.callback, adContext);
    }

    @Override // com.elvovia.ad.internal.context.r_2
    public void a(s adError) {
        this.loader.b(this.callback, adError);
    }
}
