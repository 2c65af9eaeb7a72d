/*
 * Swaps a response's entity for a GzipDecompressingEntity when its Content-Encoding header lists
 * gzip, so later reads see decompressed bytes. Responses without that header, or without gzip in
 * it, are left as they are.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;

/**
 * gzip 対応のためのヘルパークラス
 */
public final class GzipHttpResponseHelper {

    /**
     * HTTP でのレスポンスコンテントが gzip 圧縮されている場合、
     * 無圧縮のストリームとして読み込めるエンティティに差し替える。
     * @param response リクエスト先からのレスポンス情報
     * @throws IOException 何らかの例外が発生した場合
     */
    public static void decompressIfGzip(final HttpResponse response) throws IOException {

        // Only the first Content-Encoding header is examined.
        Header header = response.getFirstHeader("Content-Encoding");
        if (header == null) {
            // "Content-Encoding" は必須ではない
            return;
        } else {
            // Each comma-separated element is matched case-insensitively, so "GZIP" also triggers
            // the swap.
            final HeaderElement[] elements = header.getElements();
            for (int i = 0; i < elements.length; i++) {
                if ("gzip".equalsIgnoreCase(elements[i].getName())) {
                    // 実際に gzip 圧縮としてやり取りがされている場合のみ
                    // 自動解凍のために無圧縮のエンティティに設定しなおす
                    response.setEntity(new GzipDecompressingEntity(response.getEntity()));
                    // Stops after the first match so the entity is wrapped only once.
                    break;
                }
            }
        }

    }

}
