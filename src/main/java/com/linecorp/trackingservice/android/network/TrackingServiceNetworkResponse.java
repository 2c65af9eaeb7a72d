/*
 * Holds either an HTTP reply, with its status and body, or a transport failure, with status 0, a
 * null body and the exception; getErrorMessage turns either one into text.
 */
package com.linecorp.trackingservice.android.network;

import java.util.HashMap;

public class TrackingServiceNetworkResponse {

    public final int statusCode;

    public final String responseBody;

    public final Exception exception;

    public TrackingServiceNetworkResponse(
            int statusCode,
            HashMap<String, String> headerFields,
            String responseBody) {

        this.statusCode = statusCode;
        this.responseBody = responseBody;
        this.exception = null;
    }

    public TrackingServiceNetworkResponse(Exception e) {
        this.statusCode = 0;
        this.responseBody = null;
        this.exception = e;
    }

    /**
     * Example: a 503 reply with the body "busy" gives "[HttpError] statusCode = 503, responseBody
     * : busy".
     */
    public final String getErrorMessage() {
        Exception exception = this.exception;
        if (exception != null) {
            return exception.toString();
        } else {
            StringBuilder sb = new StringBuilder(128);
            sb.append("[HttpError] statusCode = " + this.statusCode);

            String responseBody = this.responseBody;
            if (responseBody != null) {
                sb.append(", responseBody : " + responseBody);
            }

            return sb.toString();
        }
    }

}
