/*
 * Shares one lazily created DefaultHttpClient across threads and tracks how many callers hold it.
 * acquireClient stamps lastUsedTime, creates the client if needed and increments activeCount.
 * releaseClient decrements activeCount for the current client, so each acquire must be paired with
 * a release. closeIdleConnections runs at most once a minute. It prunes expired connections while
 * the client is in use, and otherwise shuts the client down and drops it so the next acquire
 * builds a fresh one. A single ReentrantLock guards client and activeCount.
 */
package jp.quatenex.toybox.common.net;

import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * {@link org.apache.http.client.HttpClient} のリサイクル処理を行うクラスです。<br>
 * 実際のConnection処理は{@link org.apache.http.client.HttpClient}に直接行わせず、
 * このクラスのリサイクル処理を挟んで行います。
 */
public class HttpClientPool {

    /**
     * HTTP クライアント生成時に利用する、デフォルトのパラメータ
     */
    public static volatile BasicHttpParams defaultParams;

    /**
     * スレッドロックを行うロック
     */
    public final ReentrantLock lock;
    /**
     * 保持しているHTTPクライアント
     */
    public DefaultHttpClient client;
    /**
     * 最後に利用された時刻
     */
    public volatile long lastUsedTime;
    /**
     * 現在このクラスのインスタンスを使っているクライアントの数
     */
    public int activeCount;


    /**
     * The resolver argument is not kept; client starts null and lastUsedTime starts at 0, so the
     * first closeIdleConnections call passes its time check.
     */
    public HttpClientPool(final HostnameKeptResolver hostnameKeptResolver) {
        this.lock = new ReentrantLock();
        this.activeCount = 0;
    }


    /**
     * 利用するデフォルトのパラメーターを生成する。
     *
     * @return 作成したデフォルトパラメーター
     */
    public static BasicHttpParams createDefaultParams() {
        final BasicHttpParams params = new BasicHttpParams();
        // Pooled connections are not probed before reuse, so a connection the server already
        // closed surfaces as an IOException on the request.
        HttpConnectionParams.setStaleCheckingEnabled(params, false); // 再利用された接続が有効か否かのチェック設定
        // 15000 ms to connect and 40000 ms of read inactivity before a timeout is thrown.
        HttpConnectionParams.setConnectionTimeout(params, 15000); // コネクションの接続タイムアウト設定
        HttpConnectionParams.setSoTimeout(params, 40000); // ソケットのタイムアウト設定
        HttpConnectionParams.setSocketBufferSize(params, 8192); // ソケットの送受信バッファサイズ設定
        // Redirects are not followed automatically; the caller receives the 3xx response.
        HttpClientParams.setRedirecting(params, false); // リダイレクトを自動で追わない
        // At most 6 concurrent connections to any single route.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(6)); // ルートごとの同時接続可能な最大接続数

        return params;
    }


    /**
     * HTTP クライアントを取得する。<br>
     * <p>
     * 取得したHTTPクライアントは処理が終わり次第、直ぐに {@link #releaseClient(DefaultHttpClient)} を使って返却しなくてはならない。
     *
     * @return 生成したHTTPクライアント
     */
    public final DefaultHttpClient acquireClient() {

        // Stamped before locking, so every acquire pushes idle cleanup back by a full minute.
        this.lastUsedTime = System.currentTimeMillis();

        this.lock.lock();
        try {
            // Created under the lock so concurrent first callers share a single client.
            if (this.client == null) {
                this.client = createClient();
            }
            // A positive count keeps closeIdleConnections from shutting the client down while it
            // is in use.
            this.activeCount++;
            return this.client;

        } finally {
            this.lock.unlock();
        }

    }

    /**
     * 一定時間駆動していないHTTPクライアントの接続を削除する。<br>
     * HTTPクライアントたちの接続開放を制御する。
     */
    public final void closeIdleConnections() {

        final long currentTime = System.currentTimeMillis();
        // For example, with lastUsedTime at 100000, a call at 160001 (60001 ms later) proceeds,
        // while a call at 160000 returns at once.
        if (60 * 1000 < currentTime - lastUsedTime) { // 最後に利用した時間が1分以上前
            // Reset before taking the lock so other callers in the next minute return early.
            lastUsedTime = currentTime;
            this.lock.lock();
            try {
                if (this.client != null) {
                    if (activeCount > 0) {
                        // 利用中は、期限切れの接続のみ破棄する
                        this.client.getConnectionManager().closeExpiredConnections();
                    } else {
                        // 利用されていないなら、完全に破棄する
                        this.client.getConnectionManager().shutdown();
                        // Nulled after shutdown so the next acquireClient builds a new client
                        // instead of reusing a closed manager.
                        this.client = null;
                    }
                }
            } finally {
                this.lock.unlock();
            }
        }

    }

    /**
     * HTTPクライアントの生成処理
     *
     * @return 生成されたHTTPクライアント
     */
    public final DefaultHttpClient createClient() {
        // The shared default params are built once and then only cloned.
        if (defaultParams == null) {
            defaultParams = createDefaultParams();
        }

        BasicHttpParams params;
        try {
            // Each client gets its own copy so settings changed on one client never leak into the
            // shared defaults; if cloning fails, fresh defaults are built instead.
            params = (BasicHttpParams) defaultParams.clone();
        }  catch (final CloneNotSupportedException e) {
            params = createDefaultParams();
        }

        // ---- スキームレジストリ ----
        // HTTPクライアント上で対応するスキーマ（http, https）についての登録
        final PlainSocketFactory plain = PlainSocketFactory.getSocketFactory();
        // https goes through the shared FixedSSLSocketFactory on port 443, and plain http on port
        // 80.
        final FixedSSLSocketFactory ssl = FixedSSLSocketFactory.getInstance(null);
        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", plain, 80));
        schemeRegistry.register(new Scheme("https", ssl, 443));

        // ---- マルチスレッド時のコネクション対応マネージャ生成 ----
        final ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

        // ---- HttpClient の本体 ----
        // 続いて先の connection manager をもとにして、HttpClient を生成する
        final DefaultHttpClient client = new DefaultHttpClient(cm, params);
        // Every request from this client advertises gzip; decoding the response is left to
        // GzipHttpResponseHelper.
        client.addRequestInterceptor(GzipHttpRequestInterceptor.instance);

        return client;
    }

    /**
     * HTTPクライアントを返却する。<br>
     * もし利用中だったHTTPクライアントと不一致な場合、開放処理は行われない。
     *
     * @param client 開放を行うHTTPクライアント
     */
    public final void releaseClient(final DefaultHttpClient client) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        // A release for a client that is no longer current leaves activeCount unchanged, so only
        // releases of the live client are counted.
        if (this.client == client) {
            this.activeCount--;
        }
        lock.unlock();
    }

}
