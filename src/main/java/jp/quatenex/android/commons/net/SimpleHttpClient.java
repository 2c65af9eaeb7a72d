/*
 * Wraps an Apache DefaultHttpClient for GET and POST calls with optional header lists and query or
 * form parameters. The get and post overloads fill in null headers or parameters and end in an
 * HttpGet with the parameters in its URL or an HttpPost carrying a form or a given entity, which
 * request executes. request turns any status outside 200–299 into a FailResponseException after
 * discarding the body, and can pass the response through the gzip helper. The getText, getBitmap
 * and AndConsume families then read the body as UTF-8 text or a Bitmap, or discard it, releasing
 * the entity afterwards.
 */
package jp.quatenex.android.commons.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.util.List;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.Constants;
import jp.quatenex.android.commons.annotation.NotThreadSafe;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.nstat.Session;
import jp.quatenex.android.commons.text.EscapeUtils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Very simple, light-weight and not-thread-safe http(s) client.
 * 
 */
@NotThreadSafe
public class SimpleHttpClient implements Closeable {
    
    private static final LogObject log = new LogObject("SimpleHttpClient");

    /**
     * 20 * 1000 ms, i.e. 20 seconds, used for both connecting and waiting on socket reads in the
     * shared defaults.
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT = 20 * 1000;

    public static final int DEFAULT_SOCKET_TIMEOUT = 20 * 1000;
    
    /**
     * A typed null: passing it instead of a bare null picks the NameValuePair overloads, where
     * get(url, null, null) would be ambiguous between the NameValuePair and List forms.
     */
    public static final NameValuePair NULL_PARAM = null;
    
    /**
     * Built once on first use and shared; each client takes a clone, so per-client changes such as
     * the User-Agent stay out of it.
     */
    private static volatile BasicHttpParams defaultParams;

    private static BasicHttpParams getDefaultHttpParams() {
        if (defaultParams == null) {
            defaultParams = newDefaultHttpParams();
        }
        return defaultParams;
    }
    
    private static BasicHttpParams newDefaultHttpParams() {
        BasicHttpParams params = new BasicHttpParams();
        // Stale checking is turned off, so a reused connection is not probed before each request;
        // the socket buffer is 8 * 1024 = 8192 bytes and redirects are followed.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, DEFAULT_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
        HttpClientParams.setRedirecting(params, true);
        return params;
    }
    
    private static BasicHttpParams getDefaultHttpParams(String userAgent) {
        try {
            BasicHttpParams params = (BasicHttpParams) getDefaultHttpParams().clone();
            if (StringUtils.isNotEmpty(userAgent)) {
                HttpProtocolParams.setUserAgent(params, userAgent);
            } 
            return params;
        } catch (Exception ignored) {
            log.verbose(ignored);
        }
        // Reached only when cloning or setting the agent throws; these fresh parameters carry no
        // User-Agent, even when a non-empty one was passed in.
        return newDefaultHttpParams();
    }
    
    public final DefaultHttpClient client;

    public final boolean useGzip;

    /**
     * Hook for subclasses to change or replace the parameters before the connection manager and
     * client are built from them; it runs from the constructor, before a subclass's own field
     * initializers.
     */
    public HttpParams customizeInitialHttpParams(HttpParams httpParams) {
        return httpParams;
    }

    public final HttpParams initHttpParams(String userAgent) {
        return customizeInitialHttpParams(getDefaultHttpParams(userAgent));
    }
    
    @Deprecated
    public void initHttpParams() {
    }

    public SimpleHttpClient() {
        this(Constants.NULL_STR);
    }

    public SimpleHttpClient(Session session) {
        this(HttpClientHelper.getCachedUserAgent(session));
    }

    public SimpleHttpClient(String useragent) {
        this(useragent, true, false);
    }
    
    public SimpleHttpClient(Session session, boolean useGzip, boolean forceSingleThread) {
        this(HttpClientHelper.getCachedUserAgent(session), useGzip, forceSingleThread);
    }

    /**
     * Parameters are built first because the connection manager and the DefaultHttpClient are both
     * constructed with them. forceSingleThread picks the single-connection manager; otherwise a
     * thread-safe pooled one is used.
     */
    public SimpleHttpClient(String useragent, boolean useGzip, boolean forceSingleThread) {
        HttpParams params = initHttpParams(useragent);
        ClientConnectionManager cm;
        if (forceSingleThread) {
            cm = HttpClientHelper.newSingleClientConnectionManager(params);
        } else {
            cm = HttpClientHelper.newMultiClientConnectionManager(params);
        }
        client = new DefaultHttpClient(cm, params);
        this.useGzip = useGzip;
        if (useGzip) {
            // The interceptor instance comes from GzipHttpRequestInterceptor.getInstance() and is
            // added only when useGzip is set; request checks the same flag on the response side.
            client.addRequestInterceptor(GzipHttpRequestInterceptor.getInstance());
        }
    }

    @Override
    public final void close() {
        // Shutting down the connection manager closes the connections it holds for this client.
        client.getConnectionManager().shutdown();
    }

    public HttpParams getHttpParams() {
        return client.getParams();
    }
    
    public CookieStore getCookieStore() {
        return client.getCookieStore();
    }
    
    public void setCookieStore(CookieStore cookieStore) {
        client.setCookieStore(cookieStore);
    }
    
    
    public static void consumeContent(HttpResponse res) {
        if (res != null) {
            consumeContent(res.getEntity());
        }
    }
    
    /**
     * Null is skipped; any exception from consuming is logged at verbose level and not rethrown,
     * so callers in finally blocks keep their own result or exception.
     */
    public static void consumeContent(HttpEntity entity) {
        if (entity != null) {
            try {
                entity.consumeContent();
            } catch (Exception ignored) {
                log.verbose(ignored);
            }
        }
    }

    public static String makeUrl(String url, List<NameValuePair> paramList) {
        boolean hasParam = url.indexOf('?') > 0;
        int urlSize = url.length();
        // The guess of 30 characters per parameter only sizes the buffer; longer parameters just
        // make it grow.
        StringBuilder s = new StringBuilder(urlSize + 30 * paramList.size());
        s.append(url);
        for (int i = 0, size = paramList.size(); i < size; i++) {
            NameValuePair param = paramList.get(i);
            if (!hasParam) {
                s.append('?');
                hasParam = true;
            } else {
                s.append('&');
            }
            s.append(param.getName()).append('=').append(EscapeUtils.encodeUrl(param.getValue()));
        }
        return s.toString();
    }
    
    public static String makeUrl(String url, NameValuePair param) {
        boolean hasParam = url.indexOf('?') > 0;
        StringBuilder s = new StringBuilder(url.length() + 30);
        s.append(url);
        s.append(hasParam ? '&' : '?');
        s.append(param.getName()).append('=').append(EscapeUtils.encodeUrl(param.getValue()));
        return s.toString();
    }
    
    public HttpResponse request(HttpUriRequest req, List<Header> headerList) throws FailResponseException, Exception {
        // Headers are added in list order with addHeader, which keeps any header of the same name
        // already on the request instead of replacing it.
        if (headerList != null && !headerList.isEmpty()) {
            for (int i = 0, size = headerList.size(); i < size; i++) {
                req.addHeader(headerList.get(i));
            }
        }
        return request(req);
    }

    public HttpResponse request(HttpUriRequest req) throws FailResponseException, Exception {
        if (AppConfig.isDebug()) {
            // Only the URI is logged, and only while AppConfig.isDebug() is true.
            log.verbose(req.getURI());
        }
        HttpResponse ret = FirebasePerfHttpClient.execute(client, req);
        int statusCode = ret.getStatusLine().getStatusCode();
        // Any status outside 200–299, e.g. 404 or 500, has its body consumed so the connection can
        // be released, then surfaces as a FailResponseException carrying that code.
        if (!(200 <= statusCode && statusCode < 300)) {
            consumeContent(ret);
            throw new FailResponseException(statusCode);
        }
        // A successful response is returned with its entity still open, and the caller has to read
        // or consume it; with useGzip set it first goes through
        // GzipHttpResponseHelper.checkAndSetGzipEntity.
        return useGzip ? GzipHttpResponseHelper.checkAndSetGzipEntity(ret) : ret;
    }
    
    /**
     * Each AndConsume call sends the request and throws away the body, for calls where only
     * success or a FailResponseException matters.
     */
    public void getAndConsume(String url) throws Exception {
        consumeContent(get(url));
    }
    
    public void postAndConsume(String url) throws Exception {
        consumeContent(post(url));
    }
    
    public void getAndConsume(String url, NameValuePair param) throws Exception {
        consumeContent(get(url, param));
    }

    public void getAndConsume(String url, List<NameValuePair> paramList) throws Exception {
        consumeContent(get(url, paramList));
    }

    public void getAndConsume(String url, List<Header> headerList, NameValuePair param) throws Exception {
        consumeContent(get(url, headerList, param));
    }

    public void getAndConsume(String url, List<Header> headerList, List<NameValuePair> paramList) throws Exception {
        consumeContent(get(url, headerList, paramList));
    }

    public void postAndConsume(String url, NameValuePair param) throws Exception {
        consumeContent(post(url, param));
    }

    public void postAndConsume(String url, List<NameValuePair> paramList) throws Exception {
        consumeContent(post(url, paramList));
    }

    public void postAndConsume(String url, HttpEntity entity) throws Exception {
        consumeContent(post(url, entity));
    }

    public void postAndConsume(String url, List<Header> headerList, NameValuePair param) throws Exception {
        consumeContent(post(url, headerList, param));
    }

    public void postAndConsume(String url, List<Header> headerList, List<NameValuePair> paramList) throws Exception {
        consumeContent(post(url, headerList, paramList));
    }

    public void postAndConsume(String url, List<Header> headerList, HttpEntity entity) throws Exception {
        consumeContent(post(url, headerList, entity));
    }

    /**
     * NULL_PARAM keeps the call on the single-parameter overload; with no parameter the URL is
     * used as given.
     */
    public String getText(String url) throws Exception {
        return getText(url, null, NULL_PARAM);
    }

    public String getText(String url, NameValuePair param) throws Exception {
        return getText(url, null, param);
    }

    public String getText(String url, List<NameValuePair> paramList) throws Exception {
        return getText(url, null, paramList);
    }

    public String getText(String url, List<Header> headerList, NameValuePair param) throws Exception {
        return extractEntityText(get(url, headerList, param));
    }

    public String getText(String url, List<Header> headerList, List<NameValuePair> paramList) throws Exception {
        return extractEntityText(get(url, headerList, paramList));
    }

    public String postText(String url) throws Exception {
        return extractEntityText(post(url));
    }

    public String postText(String url, NameValuePair param) throws Exception {
        return extractEntityText(post(url, param));
    }

    public String postText(String url, List<NameValuePair> paramList) throws Exception {
        return extractEntityText(post(url, paramList));
    }

    public String postText(String url, HttpEntity entity) throws Exception {
        return extractEntityText(post(url, entity));
    }

    public String postText(String url, List<Header> headerList, NameValuePair param) throws Exception {
        return extractEntityText(post(url, headerList, param));
    }

    public String postText(String url, List<Header> headerList, List<NameValuePair> paramList) throws Exception {
        return extractEntityText(post(url, headerList, paramList));
    }

    public String postText(String url, List<Header> headerList, HttpEntity entity) throws Exception {
        return extractEntityText(post(url, headerList, entity));
    }

    /**
     * EntityUtils.toString falls back to UTF-8 only when the entity declares no charset of its
     * own. The finally block consumes the entity even when reading fails; a response without an
     * entity fails inside toString.
     */
    public static String extractEntityText(HttpResponse res) throws Exception {
        HttpEntity entity = null;
        try {
            entity = res.getEntity();
            return EntityUtils.toString(entity, "UTF-8");
        } finally {
            consumeContent(entity);
        }
    }

    public Bitmap getBitmap(String url) throws Exception {
        return getBitmap(url, NULL_PARAM);
    }

    public Bitmap getBitmap(String url, NameValuePair param) throws Exception {
        return extractEntityBitmap(get(url, param));
    }

    public Bitmap getBitmap(String url, List<NameValuePair> paramList) throws Exception {
        return extractEntityBitmap(get(url, paramList));
    }

    /**
     * BitmapFactory.decodeStream returns null when the bytes cannot be decoded, so callers can get
     * null without an exception. The stream is closed before the entity is consumed, and close
     * failures are only logged.
     */
    public static Bitmap extractEntityBitmap(HttpResponse res) throws Exception {
        Bitmap bitmap = null;
        HttpEntity entity = null;
        InputStream in = null;
        try {
            entity = res.getEntity();
            in = new BufferedInputStream(entity.getContent());
            return bitmap = BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                    log.verbose(ignored);
                }
            }
            consumeContent(entity);
        }
    }
    
    public HttpResponse post(String url) throws Exception {
        // The casts pick the entity overload: a POST with no body and no extra headers.
        return post(url, (List<Header>) null, (HttpEntity) null);
    }
    
    public HttpResponse post(String url, NameValuePair param) throws Exception {
        return post(url, null, param);
    }

    public HttpResponse post(String url, List<NameValuePair> paramList) throws Exception {
        return post(url, (List<Header>) null, paramList);
    }

    public HttpResponse post(String url, HttpEntity entity) throws Exception {
        return post(url, (List<Header>) null, entity);
    }

    public HttpResponse post(String url, List<Header> headerList, NameValuePair param) throws Exception {
        // A null param leaves paramList null, which in turn yields a POST without a body.
        NameValuePairList paramList = null;
        if (param != null) {
            paramList = new NameValuePairList(1);
            paramList.add(param);
        }
        return post(url, headerList, paramList);
    }
    
    public HttpResponse post(String url, List<Header> headerList, List<NameValuePair> paramList) throws Exception {
        // A null or empty list sends no body; otherwise the pairs become a UTF-8
        // application/x-www-form-urlencoded entity.
        return post(url, headerList, paramList != null && !paramList.isEmpty() ? new UrlEncodedFormEntity(paramList, "UTF-8") : null);
    }
    
    public HttpResponse post(String url, List<Header> headerList, HttpEntity entity) throws Exception {
        HttpPost req = new HttpPost(url);
        // A null entity sends the POST with no body; the headers are added inside request.
        req.setEntity(entity);
        return request(req, headerList);
    }
    
    public HttpResponse get(String url) throws Exception {
        return get(url, null, NULL_PARAM);
    }
    
    public HttpResponse get(String url, NameValuePair param) throws Exception {
        return get(url, null, param);
    }

    public HttpResponse get(String url, List<NameValuePair> paramList) throws Exception {
        return get(url, null, paramList);
    }

    public HttpResponse get(String url, List<Header> headerList, NameValuePair param) throws Exception {
        String _url = param != null ? makeUrl(url, param) : url;
        return request(new HttpGet(_url), headerList);
    }

    public HttpResponse get(String url, List<Header> headerList, List<NameValuePair> paramList) throws Exception {
        // A null or empty list leaves the URL as given, so a URL that already has a query keeps it
        // unchanged.
        String _url = paramList == null || paramList.isEmpty() ? url : makeUrl(url, paramList);
        return request(new HttpGet(_url), headerList);
    }
}
