package jp.quatenex.common.android.notice.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads and writes one model type as JSON through its parser. */
public class NoticeJsonHandler<T> {
    private final NoticeJsonParser<T> parser;

    public NoticeJsonHandler(NoticeJsonParser<T> parser) {
        this.parser = parser;
    }

    public T fromJson(String json) throws JSONException {
        return parser.parseToModel(json);
    }

    /** Reads the stream to its end as UTF-8 and parses it; the stream is closed. */
    public T fromJson(InputStream in) throws IOException, JSONException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return parser.parseToModel(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    public JSONObject toJson(T data) throws JSONException {
        return parser.parseToJson(data);
    }

    public JSONObject toJsonObject(T data) throws JSONException {
        return parser.parseToJson(data);
    }
}
