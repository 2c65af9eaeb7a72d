/*
 * Shares the UTF-8 charset used to decode response bodies.
 */
package com.linecorp.trackingservice.android.network;

import java.nio.charset.Charset;

public interface TrackingServiceNetworkClient {

    Charset charset = Charset.forName("utf-8");

}
