/*
 * Runs HTTP requests on a client borrowed from the pool, through Firebase Performance's
 * instrumented execute. The client is always handed back in finally. After a connect or socket
 * timeout, the pool's idle cleanup is also triggered. The pool field must be set before execute is
 * called.
 */
package jp.quatenex.toybox.common.net;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HttpClient をラップしたラッパーの実装クラス
 */
public class HttpClientWrapperImpl {

    /**
     * HTTPクライアントを提供するプール
     */
    public HttpClientPool pool;


    /**
     * 渡された URI へリクエストを行う。<br>
     * GET または POST かは渡された HttpRequestBase の種類によって決まる。<br>
     *
     * @param request　 リクエストを行う HttpRequestBase
     * @return リクエストレスポンス情報
     * @throws java.io.IOException 通信系エラー
     * @throws org.apache.http.client.ClientProtocolException HTTPプロトコル系エラー
     */
    public final HttpResponse execute(final HttpUriRequest request) throws IOException, ClientProtocolException {

        // タイムアウトした場合は、返却後にアイドル接続を整理する
        boolean isBadConnection = false;
        // Kept outside the try so finally can release whatever was acquired.
        DefaultHttpClient client = null;
        try {
            client = this.pool.acquireClient();
            // 渡されたリクエストを実行する
            final HttpResponse response = FirebasePerfHttpClient.execute(client, request);

            return response;
        } catch (final ClientProtocolException e) {
            throw e;
        } catch (final ConnectTimeoutException e) {
            // Only the two timeout types mark the connection bad; both are IOException subclasses,
            // so they must come before the general catch.
            isBadConnection = true;
            throw e;
        } catch (final SocketTimeoutException e) {
            isBadConnection = true;
            throw e;
        } catch (final IOException e) {
            throw e;
        } finally {
            // Released before cleanup, so activeCount no longer counts this call. Cleanup still
            // acts only if more than a minute has passed since acquireClient stamped lastUsedTime.
            this.pool.releaseClient(client);
            if (isBadConnection) {
                this.pool.closeIdleConnections();
            }
        }
    }

}
