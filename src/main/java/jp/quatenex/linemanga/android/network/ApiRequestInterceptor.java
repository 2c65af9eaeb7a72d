/*
 * Adds fixed headers to each request going through an OkHttp chain: a requested-with marker, the
 * app and API versions given at construction, a stored token when one exists, and a tablet flag on
 * tablet devices. It then rebuilds the request and passes it on to the next step of the chain.
 */
package jp.quatenex.linemanga.android.network;

import android.content.Context;

import java.io.IOException;

import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;

import okhttp3.Request;
import okhttp3.Response;

public class ApiRequestInterceptor implements okhttp3.Interceptor {

    private static final String X_REQUESTED_WITH_HEADER = "X-Requested-With";
    private static final String X_REQUESTED_WITH_PARAMETER = "android-app";
    private static final String TOKEN_HEADER = "X-LINE-MANGA-TOKEN";
    private static final String VERSION_HEADER = "X-Line-Manga-API-Version";
    private static final String APP_VERSION_HEADER = "X-Line-Manga-APP-Version";
    private static final String TABLET_HEADER = "X-Line-Manga-Tablet";
    private static final String TABLET_PARAMETER = "1";

    private Context context;
    private String appVersion;
    private String apiVersion;

    public ApiRequestInterceptor(Context context, String appVersion, String apiVersion) {
        this.context = context;
        this.appVersion = appVersion;
        this.apiVersion = apiVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so a request that already carries one of these
        // headers is sent with both values.
        builder.addHeader(X_REQUESTED_WITH_HEADER, X_REQUESTED_WITH_PARAMETER);
        // The token is looked up on every request rather than once at construction, and a null
        // token leaves the header out.
        String token = PrefUtils.getInstance(context).getToken();
        if (token != null) {
            builder.addHeader(TOKEN_HEADER, token);
        }
        builder.addHeader(APP_VERSION_HEADER, appVersion);
        builder.addHeader(VERSION_HEADER, apiVersion);
        if (Utils.isTablet(context)) {
            builder.addHeader(TABLET_HEADER, TABLET_PARAMETER);
        }

        request = builder.build();

        return chain.proceed(request);
    }
}
