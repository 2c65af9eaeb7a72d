// Stand-in for Adjust's event-success callback (Adjust is not served here, so it is never called).
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess);
}
