/*
 * Callback with no arguments, run when a send-event store operation finishes.
 */
package com.linecorp.advertise.family.callback;

public interface SaveSendEventCallback {
    void onResult();
}
