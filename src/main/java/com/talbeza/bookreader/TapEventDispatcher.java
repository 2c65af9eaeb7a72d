/*
 * Forwards taps from the rendering view to the page view's own tap listener, filtered by kind.
 * Kind 0 forwards only single taps, converted into the app's tap event. Any other kind forwards
 * only double taps through onDoubleTap, which takes no event. The listener is read from the page
 * view on every tap, so one that is set or cleared later takes effect, and nothing happens while
 * it is null.
 */
package com.talbeza.bookreader;

import jp.welvimex.android.mars.core.MarsView;

public final class TapEventDispatcher implements MarsView.TapEventListener {
    public final int kind;
    public final BookPageView.GestureListenerImpl listener;

    public TapEventDispatcher(BookPageView.GestureListenerImpl listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onTap(MarsView.TapEventListener.TapEvent e) {
        switch (this.kind) {
            case KIND_SINGLE_TAP: {
                BookPageView bookPageView = listener.bookPageView;
                // A tap of the other type is dropped rather than redirected, so covering both tap
                // types takes one dispatcher of each kind.
                if (bookPageView.tapEventListener != null && e.tapType == MarsView.TapEventListener.TapType.SINGLE_TAP) {
                    TapEventListener.TapEvent gesture = BookPageView.GestureListenerImpl.convertTapEvent(e);
                    bookPageView.tapEventListener.onTap(gesture);
                }
                break;
            }
            default: {
                BookPageView bookPageView = listener.bookPageView;
                if (bookPageView.tapEventListener != null && e.tapType == MarsView.TapEventListener.TapType.DOUBLE_TAP) {
                    BookPageView.GestureListenerImpl.convertTapEvent(e);
                    bookPageView.tapEventListener.onDoubleTap();
                }
                break;
            }
        }
    }

    // シングルタップを処理する種別。それ以外の種別はダブルタップを処理する
    private static final int KIND_SINGLE_TAP = 0;

}
