package jp.quatenex.toybox.common.net;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/** HttpClient helpers of the toybox. */
public final class HttpClientUtils {

    private HttpClientUtils() {
    }

    /** Consumes the response body so its connection is released, ignoring null and any error. */
    public static void closeQuietly(HttpResponse response) {
        if (response == null) {
            return;
        }
        try {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                entity.consumeContent();
            }
        } catch (Exception ignored) {
        }
    }
}
