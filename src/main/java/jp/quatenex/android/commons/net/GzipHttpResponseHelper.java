package jp.quatenex.android.commons.net;

import jp.quatenex.android.commons.annotation.ThreadSafe;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/** Swaps a gzip response body for one that reads decompressed. */
@ThreadSafe
public final class GzipHttpResponseHelper {

    private GzipHttpResponseHelper() {
    }

    /** Wraps the entity when Content-Encoding names gzip; returns the same response. */
    public static HttpResponse checkAndSetGzipEntity(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        Header header = entity == null ? null : entity.getContentEncoding();
        if (header == null) {
            header = response.getFirstHeader("Content-Encoding");
        }
        if (entity != null && header != null) {
            for (HeaderElement e : header.getElements()) {
                if ("gzip".equalsIgnoreCase(e.getName())) {
                    response.setEntity(new GzipDecompressingEntity(entity));
                    break;
                }
            }
        }
        return response;
    }
}
