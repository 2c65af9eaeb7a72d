/*
 * Builds and issues the request that fetches an ad list for one inventory key. loadList puts fixed
 * headers into one map and collects query parameters into another. The parameters come from device
 * and locale data in AdvertiseSystem, SDK and platform data in AdvertiseEnvironment, and user and
 * service data in AdvertiseUserInfo. The request is sent with the asynchronous client's get. The
 * callback always gets a NetworkResponse: either from the client, or, when the device reports no
 * network, at once on the calling thread with a failure code.
 */
package com.linecorp.advertise.family.delivery.dao;

import android.os.Build;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.api.ResultCode;
import com.linecorp.advertise.family.config.AdvertiseUserInfo;
import com.linecorp.advertise.family.delivery.model.AdvertiseLoadParam;
import com.linecorp.advertise.family.env.AdvertiseEnvironment;
import com.linecorp.advertise.family.network.AsyncNetworkClient;
import com.linecorp.advertise.family.network.INetworkClient;
import com.linecorp.advertise.family.network.NetworkRequest;
import com.linecorp.advertise.family.network.NetworkResponse;
import com.linecorp.advertise.family.system.AdvertiseSystem;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class AdvertiseListNetworkDAO {

    private static final String TAG = "Advertise.listDao";
    private AsyncNetworkClient networkClient;
    private AdvertiseSystem advertiseSystem;
    private static final String apiVersion = "v1";
    /**
     * Formatted together into the request path: String.format(loadListPath, apiVersion) yields
     * /lad/v1.
     */
    private static final String loadListPath = "/lad/%s";
    private AdvertiseEnvironment advertiseEnvironment;
    private AdvertiseUserInfo advertiseUserInfo;

    /**
     * Values sent as the test parameter, as the strings 0 and 1.
     */
    private static final int LIVE_MODE = 0;
    private static final int TEST_MODE = 1;

    public AdvertiseListNetworkDAO(@NonNull AsyncNetworkClient networkClient
            , @NonNull AdvertiseSystem advertiseSystem
            , @NonNull AdvertiseEnvironment advertiseEnvironment, @NonNull AdvertiseUserInfo advertiseUserInfo) {
        this.networkClient = networkClient;
        this.advertiseSystem = advertiseSystem;
        this.advertiseEnvironment = advertiseEnvironment;
        this.advertiseUserInfo = advertiseUserInfo;
    }

    public void loadList(@NonNull AdvertiseLoadParam advertiseLoadParam
            , @NonNull final LoadListCallback loadListCallback) {

        // Read on every call rather than stored in a field, so the host comes from whatever
        // environment info is current when loadList runs.
        final String serverUrl = advertiseEnvironment.getEnvironmentInfo().serverHost();
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        header.put("Accept", "application/json");
        header.put("Accept-Encoding", "gzip,deflate");
        HashMap<String, String> params = new HashMap<>();

        String uuid = advertiseLoadParam.getInventoryKey();
        params.put("inv", uuid);
        params.put("sdk", advertiseEnvironment.getSdkType());
        params.put("sdkv", advertiseEnvironment.getSdkVersion());
        params.put("app", advertiseEnvironment.getPackageNme());
        // Optional values are added only when non-empty, so the key is left out entirely rather
        // than sent blank; StringUtils.isNotEmpty also treats null as empty.
        if (StringUtils.isNotEmpty(advertiseUserInfo.getServiceVersion())) {
            params.put("appv", advertiseUserInfo.getServiceVersion());
        }
        if (StringUtils.isNotEmpty(advertiseUserInfo.getUserCountry())) {
            params.put("uco", advertiseUserInfo.getUserCountry());
        }
        if (StringUtils.isNotEmpty(advertiseSystem.getUSIMCountry())) {
            params.put("nco", advertiseSystem.getUSIMCountry());
        }
        // Unlike the guarded keys above, these keys are put unconditionally, whatever the getters
        // return.
        params.put("dco", advertiseSystem.getCountry());

        params.put("lang", advertiseSystem.getLanguage());
        params.put("lmt", advertiseSystem.getAdvertisingIdEnabled());
        params.put("os", advertiseEnvironment.getPlatform());
        params.put("osv", advertiseSystem.getOSVersion());
        params.put("mak", Build.BRAND);
        params.put("mdl", Build.MODEL);

        params.put("scrw", String.valueOf(advertiseSystem.getDeviceWidth()));
        params.put("scrh", String.valueOf(advertiseSystem.getDeviceheight()));
        params.put("pxr", String.valueOf(advertiseSystem.getDeviceDpi()));
        params.put("dvt", String.valueOf(advertiseSystem.getDeviceType()));
        params.put("isp", advertiseSystem.getUsimNetworkOperatorName());
        params.put("nct", String.valueOf(advertiseSystem.getnetworkType()));

        params.put("ifa", advertiseSystem.getAdvertisingId());

        String mid = advertiseUserInfo.getUserId();
        if (StringUtils.isNotEmpty(mid)) {
            params.put("mid", mid);
        }

        String p = advertiseLoadParam.getPParam();
        if (StringUtils.isNotEmpty(p)) {
            params.put("p", p);
        }

        // The same media content id is sent under both ctid and rsid.
        if (StringUtils.isNotEmpty(advertiseLoadParam.getMediaContentId())) {
            params.put("ctid", advertiseLoadParam.getMediaContentId());
            params.put("rsid", advertiseLoadParam.getMediaContentId());
        }

        String keyword = advertiseUserInfo.getKeyword();
        if (StringUtils.isNotEmpty(keyword)) {
            params.put("ctwd", keyword);
        }

        String lang = advertiseUserInfo.getContentLanguage();
        if (StringUtils.isNotEmpty(lang)) {
            params.put("ctlang", lang);
        }

        // Test mode sends test=1 and may cap the count: with max 5 the query gains max=5, while
        // max 0 or below leaves max out. Live mode sends test=0 and never sends max, whatever
        // getMax returns.
        if (advertiseLoadParam.isTestMode()) {
            params.put("test", String.valueOf(TEST_MODE));
            if (advertiseLoadParam.getMax() > 0) {
                params.put("max", String.valueOf(advertiseLoadParam.getMax()));
            }
        } else {
            params.put("test", String.valueOf(LIVE_MODE));
        }

        // Built before the connectivity check because the no-network path also needs a request to
        // attach to its NetworkResponse.
        NetworkRequest listRequest = new NetworkRequest(
                serverUrl, String.format(loadListPath, apiVersion), header, params, null);

        // network type 0 means no connection
        if (advertiseSystem.getnetworkType() != 0) {
            networkClient.get(listRequest, new INetworkClient.Callback() {
                @Override
                public void onResult(@NonNull final NetworkRequest request, @NonNull final NetworkResponse response) {
                    loadListCallback.onResult(response);
                }
            });
        } else {
            // With no connection the client is never called and the callback runs synchronously on
            // the caller's thread with FAIL_2002, so callers must cope with either a synchronous
            // or an asynchronous result.
            final NetworkResponse response = new NetworkResponse(listRequest, ResultCode.FAIL_2002);
            loadListCallback.onResult(response);
        }
    }

    public interface LoadListCallback {
        void onResult(@NonNull NetworkResponse networkResponse);
    }
}
