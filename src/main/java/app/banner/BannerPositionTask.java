/*
 * Wraps a two-argument callback as a no-argument task that, when invoked, passes the banner and
 * its position reduced modulo count, then returns Unit.
 */
package app.banner;

import jp.quatenex.linemanga.android.data.BannerData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BannerPositionTask implements Function0 {
    public final Function2 function;
    public final BannerData banner;
    public final int position;
    public final int count;

    public BannerPositionTask(Function2 function2, BannerData bannerData, int i, int i2) {
        this.function = function2;
        this.banner = bannerData;
        this.position = i;
        this.count = i2;
    }

    @Override
    public final Object invoke() {
        // For position 7 and count 3 this is 1; a count of 0 throws ArithmeticException, and a
        // negative position gives a negative result.
        Integer n = position % count;
        function.invoke(banner, n);
        return Unit.INSTANCE;
    }
}
