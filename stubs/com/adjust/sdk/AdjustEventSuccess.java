// Stand-in for Adjust's event-success report (Adjust is not served here; none is ever made).
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String message;
    public String eventToken;
}
