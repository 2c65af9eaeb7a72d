/*
 * Runnable that closes a stream and then its HTTP response, both quietly, and clears both fields.
 */
package jp.quatenex.toybox.common.net;

import java.io.InputStream;

import jp.quatenex.toybox.common.io.IOUtils;

import org.apache.http.HttpResponse;

/**
 * ストリームと {@link HttpResponse} を閉じるための Runnable
 */
public final class HttpResponseClosingRun implements Runnable {


    /**
     * 閉じるストリーム
     */
    public InputStream stream;

    /**
     * 閉じるレスポンス
     */
    public HttpResponse response;


    @Override
    public void run() {
        // ストリームは先に閉じる
        IOUtils.closeQuietly(this.stream);
        // Cleared so the runnable no longer holds the stream and a second run gets null.
        this.stream = null;

        // レスポンスは後で閉じる
        HttpClientUtils.closeQuietly(this.response);
        this.response = null;
    }

}
