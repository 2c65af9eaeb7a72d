/*
 * Hands each request that reaches this OkHttp interceptor to ApiServiceProvider.interceptUrl and
 * returns its Response; any IOException it throws propagates to the caller.
 */
package noticeapi;

import com.telribex.notice.api.ApiServiceProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ApiServiceInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return ApiServiceProvider.interceptUrl(chain);
    }
}
