/*
 * Turns a two-argument setting-changed callback into a one-argument toggle handler. The variant
 * fixes which PushSetting constant is paired with the incoming Boolean, so one class serves eight
 * toggles. Variants outside 0 to 7 take a different path that expects an Integer and sends it as
 * both arguments.
 */
package app.callbacks4;

import jp.quatenex.linemanga.android.data.PushSetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PushSettingToggleAction implements Function1 {
    // Selects which push setting is toggled.
    public final int variant;
    /**
     * Called with a setting and a value; whatever it returns is dropped.
     */
    public final Function2 onSettingChanged;

    public PushSettingToggleAction(Function2 onSettingChanged, int variant) {
        this.variant = variant;
        this.onSettingChanged = onSettingChanged;
    }

    @Override
    public final Object invoke(Object value) {
        // Mapping: 0 Notice, 1 Charge, 2 NewPublication, 3 ZeroPassRecovery, 4
        // BonusCoinExpiration, 5 ChargeBoostItemExpiration, 6 Coinback and 7 Coupon.
        switch (this.variant) {
            case 0:
                // Unboxing throws NullPointerException on null, so a null value never reaches the
                // callback; the boxed Boolean itself is what gets passed.
                Boolean bool = (Boolean) value;
                bool.booleanValue();
                // With variant 0 and value true, this calls onSettingChanged(Notice, true).
                this.onSettingChanged.invoke(PushSetting.Notice, bool);
                return Unit.INSTANCE;
            case 1:
                Boolean bool2 = (Boolean) value;
                bool2.booleanValue();
                this.onSettingChanged.invoke(PushSetting.Charge, bool2);
                return Unit.INSTANCE;
            case 2:
                Boolean bool3 = (Boolean) value;
                bool3.booleanValue();
                this.onSettingChanged.invoke(PushSetting.NewPublication, bool3);
                return Unit.INSTANCE;
            case 3:
                Boolean bool4 = (Boolean) value;
                bool4.booleanValue();
                this.onSettingChanged.invoke(PushSetting.ZeroPassRecovery, bool4);
                return Unit.INSTANCE;
            case 4:
                Boolean bool5 = (Boolean) value;
                bool5.booleanValue();
                this.onSettingChanged.invoke(PushSetting.BonusCoinExpiration, bool5);
                return Unit.INSTANCE;
            case 5:
                Boolean bool6 = (Boolean) value;
                bool6.booleanValue();
                this.onSettingChanged.invoke(PushSetting.ChargeBoostItemExpiration, bool6);
                return Unit.INSTANCE;
            case 6:
                Boolean bool7 = (Boolean) value;
                bool7.booleanValue();
                this.onSettingChanged.invoke(PushSetting.Coinback, bool7);
                return Unit.INSTANCE;
            case 7:
                Boolean bool8 = (Boolean) value;
                bool8.booleanValue();
                this.onSettingChanged.invoke(PushSetting.Coupon, bool8);
                return Unit.INSTANCE;
            default:
                // Here the value must be an Integer, or the cast throws.
                Integer num = (Integer) value;
                num.intValue();
                // The same boxed Integer goes in both positions; for example, value 3 calls
                // onSettingChanged(3, 3).
                this.onSettingChanged.invoke(num, num);
                return Unit.INSTANCE;
        }
    }
}
