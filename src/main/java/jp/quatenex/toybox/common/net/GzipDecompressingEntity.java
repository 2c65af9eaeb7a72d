/*
 * Wraps an HTTP entity so that callers read gzip-decompressed bytes. getContent builds a
 * GZIPInputStream over the wrapped content on first call and returns that same stream afterwards.
 * consumeContent closes it before consuming the wrapped entity.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import jp.quatenex.toybox.common.io.IOUtils;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * gzip 圧縮が為されている場合、その内容を無圧縮に変換するためのエンティティ
 */
public class GzipDecompressingEntity extends HttpEntityWrapper {

    /**
     * Cached so repeated getContent calls share one decompressing stream instead of re-wrapping
     * consumed input.
     */
    public volatile GZIPInputStream gzipStream;


    /**
     * コンストラクター
     *
     * @param entity ラップを行うエンティティ
     */
    public GzipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }


    @Override
    public void consumeContent() throws IOException {
        // Closes the gzip stream first, which releases the wrapped input, then lets the wrapped
        // entity finish.
        IOUtils.closeQuietly(this.gzipStream);
        super.consumeContent();
    }

    @Override
    public InputStream getContent() throws IOException {
        InputStream result;
        if (this.gzipStream != null) {
            result = this.gzipStream;
        } else {
            final InputStream in = super.getContent();
            result = this.gzipStream = new GZIPInputStream(in);
        }
        return result;
    }

    @Override
    public long getContentLength() {
        // -1 tells callers the length is unknown, since the decompressed size cannot be known from
        // the compressed length.
        return -1;
    }

}
