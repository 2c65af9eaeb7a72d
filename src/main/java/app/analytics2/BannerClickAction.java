/*
 * Turns a one-argument callback into a no-argument Kotlin Function0 by binding the banner info at
 * construction; invoking it passes that info to the callback and returns Unit.INSTANCE.
 */
package app.analytics2;

import jp.quatenex.linemanga.android.data.customtag.BannerInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BannerClickAction implements Function0 {
    public final int kind;
    public final Function1 onClick;
    public final BannerInfo info;

    public BannerClickAction(Function1 function1, BannerInfo bannerInfo, int i) {
        this.kind = i;
        this.onClick = function1;
        this.info = bannerInfo;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the kind value has no effect on behavior.
        switch (this.kind) {
            case 0:
                this.onClick.invoke(this.info);
                return Unit.INSTANCE;
            default:
                this.onClick.invoke(this.info);
                return Unit.INSTANCE;
        }
    }
}
