/*
 * Sends ad event requests to a given URL and holds the device, SDK and user details that describe
 * the client. send builds a bare request with text/plain and JSON accept headers, applies
 * doDeflating, and passes it with the caller's listener to the asynchronous client. makeBody
 * assembles a JSON-style object by string concatenation, drawing on the same three sources that
 * feed list loading.
 */
package com.linecorp.advertise.family.delivery.dao;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.config.AdvertiseUserInfo;
import com.linecorp.advertise.family.env.AdvertiseEnvironment;
import com.linecorp.advertise.family.network.AsyncNetworkClient;
import com.linecorp.advertise.family.network.INetworkClient;
import com.linecorp.advertise.family.network.NetworkRequest;
import com.linecorp.advertise.family.system.AdvertiseSystem;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class AdvertiseSendNetworkDAO {

    private static final String TAG = "Advertise.sendDao";
    private AsyncNetworkClient networkClient;
    private AdvertiseEnvironment advertiseEnvironment;
    private AdvertiseSystem advertiseSystem;
    private AdvertiseUserInfo advertiseUserInfo;

    public AdvertiseSendNetworkDAO(@NonNull AsyncNetworkClient networkClient
            , @NonNull AdvertiseEnvironment advertiseEnvironment
            , @NonNull AdvertiseSystem advertiseSystem, @NonNull AdvertiseUserInfo advertiseUserInfo) {
        this.networkClient = networkClient;
        this.advertiseEnvironment = advertiseEnvironment;
        this.advertiseSystem = advertiseSystem;
        this.advertiseUserInfo = advertiseUserInfo;
    }

    private String makeBody() throws Exception {
        // Each field is written as "key":"value followed by NEXT, which closes the quoted value
        // and adds a comma before the next key.
        final String NEXT = "\",";
        StringBuilder s = new StringBuilder();
        s.append("{\"clientSdkType\":\"").append(advertiseEnvironment.getSdkType()).append(NEXT);
        s.append("\"clientSdkVersion\":\"").append(advertiseEnvironment.getSdkVersion()).append(NEXT);

        s.append("\"platformType\":\"").append(advertiseEnvironment.getPlatform()).append(NEXT);
        s.append("\"platformVersion\":\"").append(advertiseSystem.getOSVersion()).append(NEXT);

        // Optional fields appear only when non-empty, so the set of keys in the body can vary
        // between calls.
        if (StringUtils.isNotEmpty(advertiseUserInfo.getServiceName())) {
            s.append("\"serviceName\":\"").append(advertiseUserInfo.getServiceName()).append(NEXT);
        }
        if (StringUtils.isNotEmpty(advertiseUserInfo.getServiceVersion())) {
            s.append("\"serviceVersion\":\"").append(advertiseUserInfo.getServiceVersion()).append(NEXT);
        }
        if (StringUtils.isNotEmpty(advertiseUserInfo.getUserCountry())) {
            s.append("\"userCountry\":\"").append(advertiseUserInfo.getUserCountry()).append(NEXT);
        }
        if (StringUtils.isNotEmpty(advertiseSystem.getUSIMCountry())) {
            s.append("\"usimCountry\":\"").append(advertiseSystem.getUSIMCountry()).append(NEXT);
        }
        s.append("\"deviceCountry\":\"").append(advertiseSystem.getCountry()).append(NEXT);
        s.append("\"language\":\"").append(advertiseSystem.getLanguage()).append(NEXT);

        String val = advertiseSystem.getAdvertisingId();
        // A null advertising id is written as an empty string rather than the text null that
        // StringBuilder.append would produce.
        if (val == null) {
            val = "";
        }
        s.append("\"ifa\":\"").append(val).append(NEXT);
        s.append("\"adIdEnabled\":\"").append(advertiseSystem.getAdvertisingIdEnabled()).append(NEXT);

        String mid = advertiseUserInfo.getUserId();
        if (StringUtils.isNotEmpty(mid)) {
            // mid is the last field and is closed with a bare quote instead of NEXT, so no comma
            // follows it before the closing brace.
            s.append("\"mid\":\"").append(mid).append("\"");
        }
        s.append("}");

        return s.toString();
    }

    public void send(@NonNull final String url, @NonNull INetworkClient.Callback responseListener) throws Exception {

        final HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "text/plain");
        header.put("Accept", "application/json");
        // The url is passed whole, with null path and null params, so nothing is appended to it
        // here.
        final NetworkRequest req = new NetworkRequest(url, null, header, null, null);
        // Called before get so the request is already in its deflating state when the client sends
        // it.
        req.doDeflating();
        networkClient.get(req, responseListener);
    }
}
