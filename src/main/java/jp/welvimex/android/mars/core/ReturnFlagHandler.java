/*
 * Message handler that never reads the stream and answers with a fixed result: false when value is
 * 0, true for any other value.
 */
package jp.welvimex.android.mars.core;

import java.io.DataInputStream;

public final class ReturnFlagHandler implements ViewerCore.MessageHandler {
    public final int value;

    public ReturnFlagHandler(int value) {
        this.value = value;
    }

    @Override
    public final boolean handleMessage(DataInputStream stream) {
        switch (value) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
