/*
 * Routes a received string to one of two static methods on GladMediatorBridge, passing the stored
 * bridge first: kind 0 calls b and every other kind calls c.
 */
package app.brilalio;

import android.webkit.ValueCallback;

import com.naver.gfpsdk.internal.mediation.nda.banner.glad.GladMediatorBridge;

/**
 * A wrapper for a {@link ValueCallback} that forwards {@link android.webkit.ValueCallback#onReceiveValue(Object)} to
 * a specified target.
 */
public final class GladBridgeCallback implements ValueCallback {
    public final GladMediatorBridge bridge;
    public final int kind;

    public GladBridgeCallback(GladMediatorBridge bridge, int kind) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onReceiveValue(Object value) {
        // The value is cast to String, so a non-string result throws ClassCastException; a null
        // value passes through the cast unchanged.
        switch (kind) {
            case 0:
                GladMediatorBridge.b(bridge, ((String) value));
                return;
            default:
                GladMediatorBridge.c(bridge, ((String) value));
                return;
        }
    }
}
