/*
 * Binds a login device to a one-argument callback. Running it with no arguments calls that
 * callback with the device and returns Unit, whatever the callback itself returned.
 */
package app.callbacks4;

import jp.quatenex.linemanga.android.data.LoginDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoginDeviceCallback implements Function0 {
    public final Function1 callback;
    public final LoginDevice device;
    public final int kind;

    public LoginDeviceCallback(Function1 function1, LoginDevice loginDevice, int i) {
        this.kind = i;
        this.callback = function1;
        this.device = loginDevice;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so any kind gives the same result.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.device);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.device);
                return Unit.INSTANCE;
        }
    }
}
