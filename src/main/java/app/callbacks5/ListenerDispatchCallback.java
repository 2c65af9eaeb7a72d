/*
 * Implements q's single method a by passing a stored listener and its ad source to a static q.b
 * overload chosen by kind. Kind 0 uses the custom-layout listener and layout types, and any other
 * kind uses the native ones.
 */
package app.callbacks5;

import com.elvovia.ad.FiveAdCustomLayout;
import com.elvovia.ad.FiveAdCustomLayoutEventListener;
import com.elvovia.ad.FiveAdNative;
import com.elvovia.ad.FiveAdNativeEventListener;
import com.elvovia.ad.internal.q;

/**
 * A {@link q} that dispatches event to an event listener interface.
 */
public final class ListenerDispatchCallback implements q {
    public final Object listener;
    public final Object source;
    public final int kind;

    public ListenerDispatchCallback(int kind, Object listener, Object source) {
        this.kind = kind;
        this.listener = listener;
        this.source = source;
    }

    @Override
    public final void a() {
        // Each cast throws ClassCastException if listener or source is not of the type that kind
        // selects. Unlike the sibling callbacks, kind is the first constructor parameter here.
        switch (kind) {
            case 0:
                q.b(((FiveAdCustomLayoutEventListener) listener), (FiveAdCustomLayout) source);
                return;
            default:
                q.b(((FiveAdNativeEventListener) listener), (FiveAdNative) source);
                return;
        }
    }
}
