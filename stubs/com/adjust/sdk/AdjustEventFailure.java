// Stand-in for Adjust's event-failure report (Adjust is not served here; none is ever made).
package com.adjust.sdk;

public class AdjustEventFailure {
    public String message;
    public String eventToken;
}
