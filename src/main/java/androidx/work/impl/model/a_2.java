/*
 * Maps one input object to a result by sending it to one of fifteen static helpers, chosen by the
 * int fixed at construction, behind the androidx.arch.core Function interface. Kind 0 expects a
 * List and passes it to WorkSpec.a. Kinds 1 to 13 and the default branch expect a v4_2.
 */
package androidx.work.impl.model;

import androidx.arch.core.util.Function;

import com.applovin.impl.a3;
import com.applovin.impl.q2_2;
import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.v4_2;

import java.util.List;

public final class a_2 implements Function {
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object input) {
        // The input is cast before each call, so a wrong type throws ClassCastException. Any value
        // above 13 or below 0 takes the default branch.
        switch (this.a) {
            case 0:
                return WorkSpec.a((List) input);
            case 1:
                return a3.h((v4_2) input);
            case 2:
                return q2_2.y((v4_2) input);
            case 3:
                return q2_2.x((v4_2) input);
            case 4:
                return q2_2.w((v4_2) input);
            case 5:
                return q2_2.v((v4_2) input);
            case 6:
                return q2_2.u((v4_2) input);
            case 7:
                return b.H((v4_2) input);
            case 8:
                return b.I((v4_2) input);
            case 9:
                return b.G((v4_2) input);
            case 10:
                return b.u((v4_2) input);
            case 11:
                return b.F((v4_2) input);
            case 12:
                return b.y((v4_2) input);
            case 13:
                return b.D((v4_2) input);
            default:
                return AppLovinNativeAdImpl.u((v4_2) input);
        }
    }
}
