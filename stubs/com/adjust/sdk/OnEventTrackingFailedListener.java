// Stand-in for Adjust's event-failure callback (Adjust is not served here, so it is never called).
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure);
}
