/*
 * Presents a gzip-compressed HTTP entity in decompressed form. The wrapped entity's content is
 * wrapped once in a GZIPInputStream, and that same stream is returned on every later getContent
 * call; consumeContent closes it before the wrapped entity releases its own resources.
 */
package jp.quatenex.android.commons.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.annotation.NotThreadSafe;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

@NotThreadSafe
public class GzipDecompressingEntity extends HttpEntityWrapper {

    public GzipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException {
        if (gzipIn != null) {
            return gzipIn;
        }
        InputStream wrappedin = wrappedEntity.getContent();
        // GZIPInputStream reads the gzip header here, so a body that is not gzip fails with an
        // IOException on this call.
        return gzipIn = new GZIPInputStream(wrappedin);
    }
    
    private volatile GZIPInputStream gzipIn;

    @Override
    public long getContentLength() {
        // length of ungzipped content is not known
        return -1;
    }

    @Override
    public void consumeContent() throws IOException {
        GZIPInputStream gzipIn = this.gzipIn;
        if (gzipIn != null) {
            try {
                gzipIn.close();
            } catch (Exception e) {
                PrivateConst.COMMONS_CORE_LOG_OBJECT.verbose(e);
            }
        }
        wrappedEntity.consumeContent();
    }
}
