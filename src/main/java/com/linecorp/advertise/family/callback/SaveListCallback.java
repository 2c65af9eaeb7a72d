/*
 * Callback run when an ad list save finishes; it receives one string, rid.
 */
package com.linecorp.advertise.family.callback;

public interface SaveListCallback {
    void onResult(String rid);
}
