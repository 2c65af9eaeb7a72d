package jp.quatenex.linemanga.android.ui_core.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// No-op view callback for the coupon item holders; kind selects the holder type.
public final class CouponItemViewInitializer implements Function1 {
    public final int kind;

    public CouponItemViewInitializer(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Both branches return Unit and obj is never read, so kind changes nothing here.
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
