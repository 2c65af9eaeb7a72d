package com.talbeza.android.nfbookreader.rendering;

import com.talbeza.android.nfbookreader.BookContentMotionEvent;

import java.util.EventListener;

/**
 * Receives the user's touches on the content (taps, links, highlights).
 */
public interface UserEventListener extends EventListener {
    void onUserEvent(BookContentMotionEvent event);

    /**
     * Passes every event on to another listener; subclasses change the event first.
     */
    class ForwardingUserEventListener implements UserEventListener {
        private final UserEventListener target;

        public ForwardingUserEventListener(UserEventListener target) {
            this.target = target;
        }

        @Override
        public void onUserEvent(BookContentMotionEvent event) {
            if (target != null) {
                target.onUserEvent(event);
            }
        }
    }
}
