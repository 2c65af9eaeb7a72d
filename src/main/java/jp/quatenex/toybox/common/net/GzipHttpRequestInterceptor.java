/*
 * Request interceptor that makes every request advertise gzip support. With no Accept-Encoding
 * header it adds "gzip". When a header exists without the text "gzip", it replaces the header with
 * the old value plus ", gzip", built in a pooled StringBuilder.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;

import jp.quatenex.toybox.common.lang.StringBuilderPool;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 接続先の Web サーバーが gzip に対応している場合、その内容を gzip 圧縮したデータとして
 * 送信を受けるように HttpRequest を改変するインターセプター。
 */
public final class GzipHttpRequestInterceptor implements HttpRequestInterceptor {

    /**
     * インスタンス
     */
    public static final GzipHttpRequestInterceptor instance = new GzipHttpRequestInterceptor();


    @Override
    public void process(final HttpRequest request, final HttpContext context) throws HttpException, IOException {

        // Only the first Accept-Encoding header is inspected and rewritten.
        if (request.containsHeader("Accept-Encoding")) {
            // まずは Accept-Encoding ヘッダーがすでに存在しているかをチェックする
            // 存在しているなら、値を走査して gzip が含まれているかチェックする
            // 含まれていないなら gzip を追加したヘッダーに置き換える
            final Header acceptEncodeHeader = request.getFirstHeader("Accept-Encoding");
            final String acceptEncodeHeaderValue = acceptEncodeHeader.getValue();
            // A plain substring test, so values such as x-gzip already count and are left alone.
            final int index = acceptEncodeHeaderValue.indexOf("gzip");
            if (index < 0) {
                final StringBuilder sb = StringBuilderPool.getInstance().obtain();
                // For example, "deflate" becomes "deflate, gzip".
                sb.append(acceptEncodeHeaderValue);
                sb.append(',').append(' ');
                sb.append("gzip");
                request.setHeader("Accept-Encoding", sb.toString());
                // Recycled only after toString has copied the text, because the pool may hand this
                // builder to another thread, which clears it.
                StringBuilderPool.getInstance().recycle(sb);
            }
        } else {
            // "Accept-Encoding: gzip" を付加する事で gzip 可能であることを告げる
            request.addHeader("Accept-Encoding", "gzip");
        }
    }

}
