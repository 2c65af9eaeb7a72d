/*
 * Adapts HttpApacheClient to INetworkClient by running each GET or POST synchronously on the
 * calling thread and converting the Apache HttpResponse into a NetworkResponse. The status code,
 * lower-cased headers and entity stream are copied across. Any exception collapses into a
 * NetworkResponse carrying ResultCode.FAIL_1002. The callback runs before the response is
 * optionally closed, so the body stream can still be read inside onResult.
 */
package com.linecorp.advertise.family.network.apache;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.api.ResultCode;
import com.linecorp.advertise.family.network.INetworkClient;
import com.linecorp.advertise.family.network.NetworkRequest;
import com.linecorp.advertise.family.network.NetworkResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * http통신 client 클래스 default건
 * http client는 apache http client를 사용한다
 * https protocol 처리 건은 custom ssl socket factory를 사용해 처리한다.
 */

public class NetworkHttpApacheClient implements INetworkClient {

    static final String TAG = "Advertise.network.http";

    private HttpApacheClient httpApacheClient;

    public NetworkHttpApacheClient(@NonNull HttpApacheClient httpApacheClient) {
        this.httpApacheClient = httpApacheClient;
    }

    @Override
    public void get(@NonNull NetworkRequest networkRequest, @NonNull Callback callback) {
        // The callback receives the same response object that is closed afterwards when
        // isAutoClose() is true. When it is false, this method leaves the stream open.
        NetworkResponse networkResponse = getByHttpClient(networkRequest);
        callback.onResult(networkRequest, networkResponse);
        if (networkResponse.isAutoClose()) {
            networkResponse.close();
        }
    }

    /**
     * Header names are lower-cased so lookups don't depend on the server's casing. If a header
     * repeats, HashMap.put keeps only the last value; for example, two Set-Cookie headers leave
     * just the second.
     */
    public NetworkResponse getByHttpClient(NetworkRequest networkRequest) {
        try {
            HttpResponse httpResponse = httpApacheClient.openGetConnection(networkRequest);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            Map<String, String> headerMap = new HashMap<>();
            final Header[] headers = httpResponse.getAllHeaders();
            if (headers != null) {
                for (Header header : headers) {
                    headerMap.put(header.getName().toLowerCase(), header.getValue());
                }
            }
            // A response without an entity yields a null body stream rather than an empty one.
            InputStream responseInputStream = null;
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                responseInputStream = httpEntity.getContent();
            }
            return new NetworkResponse(networkRequest, responseCode, headerMap, responseInputStream);
        } catch (Exception e) {
            // Any exception maps to this same FAIL_1002 response with no HTTP status, whether it
            // is an IOException from the network or a runtime exception from parsing the URL.
            return new NetworkResponse(networkRequest, ResultCode.FAIL_1002);
        }
    }

    @Override
    public void post(@NonNull NetworkRequest networkRequest, @NonNull Callback callback) {
        NetworkResponse networkResponse = postByHttpClient(networkRequest);
        callback.onResult(networkRequest, networkResponse);
        if (networkResponse.isAutoClose()) {
            networkResponse.close();
        }
    }

    /**
     * Mirrors getByHttpClient step for step and differs only in calling openPostConnection, so a
     * change to header or error handling has to be made in both.
     */
    public NetworkResponse postByHttpClient(NetworkRequest networkRequest) {
        try {
            HttpResponse httpResponse = httpApacheClient.openPostConnection(networkRequest);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            Map<String, String> headerMap = new HashMap<>();
            final Header[] headers = httpResponse.getAllHeaders();
            if (headers != null) {
                for (Header header : headers) {
                    headerMap.put(header.getName().toLowerCase(), header.getValue());
                }
            }
            InputStream responseInputStream = null;
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                responseInputStream = httpEntity.getContent();
            }
            return new NetworkResponse(networkRequest, responseCode, headerMap, responseInputStream);
        } catch (Exception e) {
            return new NetworkResponse(networkRequest, ResultCode.FAIL_1002);
        }
    }
}
