/*
 * Synchronous JSON-over-HTTP GET client for the app's API. requestJson encodes a parameter map
 * into a query and resolves relative paths against the current environment's base URL. It adds API
 * and token headers, runs the call on a lazily built OkHttpClient, un-gzips and parses the body,
 * and turns certain status or error codes into exceptions. get moves a URL's query string into
 * that map and maps the JSON onto a class with Gson.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.api.LineSDKApi;
import jp.quatenex.linemanga.android.api.network.ApiInterceptor;
import jp.quatenex.linemanga.android.api.network.ErrorLogInterceptor;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.di.entrypoint.RootOkHttpClient;
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToApi;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.exception.ServerActionException;
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors;
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType;
import jp.quatenex.linemanga.android.setting.ServerSlot;
import jp.quatenex.linemanga.android.setting.ServerSlotType;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class APIOkHttpClient {

    public Context context;
    public OkHttpClient okHttpClient;
    public PrefUtils prefUtils;

    public static String toAbsoluteUrl(String url) {
        if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
            return url;
        } else {
            return EnvironmentConfigType.current.getConfig().getBaseUrl(new ServerSlot(ServerSlotType.Blank)) + url;
        }
    }

    /**
     * Throws AuthException only when the status object has code 403 together with error_code
     * 20001. A missing status, code or error_code returns without effect, and a missing message
     * then surfaces as JSONException from getString.
     */
    public static void checkAuthError(JSONObject status) throws JSONException, AuthException {
        JSONObject statusObject = status.optJSONObject("status");
        if (statusObject == null) {
            return;
        }

        String error_code = statusObject.optString("error_code", null);
        String code = statusObject.optString("code", null);
        if (error_code == null || code == null) {
            return;
        }

        if ("403".equals(code) && "20001".equals(error_code)) {
            throw new AuthException(statusObject.getString("message"));
        }
    }

    public final JSONObject requestJson(String url, HashMap<String, String> params)
            throws IOException, JSONException, AuthException {

        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        int count = 0;
        // HashMap iteration order is unspecified, so the order of parameters in the query may
        // vary. For example, {q: "a b", n: "1"} may give q=a+b&n=1, with & written only between
        // entries because count stays below the entry set size until the last one.
        for (Map.Entry<String, String> entry : entrySet) {
            count++;
            builder.append(entry.getKey());
            builder.append("=");

            try {
                builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(entry.getValue());
            }

            if (count < entrySet.size()) {
                builder.append("&");
            }
        }

        url = toAbsoluteUrl(url + "?" + builder.toString());

        // The second resolution leaves an already absolute URL unchanged.
        url = toAbsoluteUrl(url);
        Request.Builder requestBuilder = new Request.Builder().url(url)
                .addHeader("Accept-Encoding", "gzip")
                .addHeader("X-Requested-With", "android-app")
                .addHeader("X-Line-Manga-API-Version", String.valueOf(32));

        if (prefUtils.getToken() != null) {
            requestBuilder.addHeader("X-LINE-MANGA-TOKEN", prefUtils.getToken());
        }

        String token = LineSDKApi.instance.getAccessTokenString();
        if (token != null) {
            requestBuilder.addHeader("X-Line-Manga-Access-Token", token);
        }


        if (Utils.isTabletDevice(context)) {
            requestBuilder.addHeader("X-Line-Manga-Tablet", "1");
        }

        // The client is built on first use and cached on this instance. It gets 20-second connect,
        // read and write timeouts, with the API and error-log interceptors added to the root
        // builder.
        if (okHttpClient == null) {
            OkHttpClient.Builder clientBuilder = RootOkHttpClient.INSTANCE.createClientBuilder(context, SharedThreadPoolExecutors.INSTANCE.getSharedExecutor());
            clientBuilder.connectTimeout(20000, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(20000, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(20000, TimeUnit.MILLISECONDS);
            clientBuilder.addInterceptor(new ApiInterceptor(DeviceInfo.INSTANCE.getUSER_AGENT()));
            clientBuilder.addInterceptor(new ErrorLogInterceptor(new DefaultAppProviderToApi(LineManga.Companion.getInstance2())));
            okHttpClient = clientBuilder.build();
        }
        Call call = okHttpClient.newCall(requestBuilder.build());
        // Executed through the Firebase Performance wrapper, so the call blocks the calling thread
        // until a response arrives.
        okhttp3.Response response = FirebasePerfOkHttpClient.execute(call);
        String encoding = response.header("Content-Encoding");
        InputStream in = null;
        try {
            in = response.body().byteStream();
            // The body is decompressed here only when the server labels it gzip, because this
            // request sets Accept-Encoding itself and OkHttp then leaves the body compressed.
            if ("gzip".equals(encoding)) {
                in = new GZIPInputStream(in);
            }

            InputStreamReader inputReader = new InputStreamReader(in);
            BufferedReader bufferReader = new BufferedReader(inputReader);
            StringBuilder theStringBuilder = new StringBuilder();

            String theParsedLine;

            // readLine strips line terminators, so lines are joined without separators before JSON
            // parsing, and a non-JSON body raises JSONException.
            while ((theParsedLine = bufferReader.readLine()) != null) {
                theStringBuilder = theStringBuilder.append(theParsedLine);
            }


            String res = theStringBuilder.toString();

            JSONObject result = new JSONObject(res);
            checkAuthError(result);

            // After the auth check, an error object whose error_code is 990001 or 990002 becomes a
            // ServerActionException built from msg, with the code set as its server message. Other
            // errors are returned inside the result.
            JSONObject error = result.optJSONObject("error");
            if (error != null) {
                String error_code = error.optString("error_code", null);
                String msg = error.optString("msg", null);

                if ("990001".equals(error_code) || "990002".equals(error_code)) {
                    ServerActionException exception = new ServerActionException(msg);
                    exception.setServerMessage(error_code);
                    throw exception;
                }
            }

            return result;

        } finally {
            if (in != null)
                in.close();
        }

    }

    /** A client bound to the application context of the given context. */
    public static APIOkHttpClient getInstance(Context context) {
        APIOkHttpClient client = new APIOkHttpClient();
        client.context = context.getApplicationContext();
        client.prefUtils = PrefUtils.getInstance(client.context);
        return client;
    }

    /** GET of url (its query string, if any, goes through requestJson's params), body parsed by Gson into cls. */
    public final <T> T get(String url, Class<T> cls) throws IOException, AuthException {
        HashMap<String, String> params = new HashMap<>();
        int q = url.indexOf('?');
        if (q >= 0) {
            // Pairs are split on & and = and then URL-decoded. A pair with no = or with an empty
            // name, such as flag or =x, is dropped. The query is removed from url because
            // requestJson rebuilds it from params.
            for (String pair : url.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            url = url.substring(0, q);
        }
        try {
            return new com.google.gson.Gson().fromJson(requestJson(url, params).toString(), cls);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
