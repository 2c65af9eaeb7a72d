// Stand-in for the app's backend, which is not served here: shared JSON helpers of the stand-in server.
package jp.quatenex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Small builders for the answers: objects from key/value pairs, arrays, the envelopes and error bodies. */
final class Json {
    static final Gson GSON = new Gson();

    private Json() {
    }

    static JsonElement of(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) v) a.add(of(e));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), of(e.getValue()));
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** An object from alternating keys and values. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], of(kv[i + 1]));
        return o;
    }

    /** Copies every member of {@code from} into {@code to} (later keys win) and returns {@code to}. */
    static JsonObject put(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
        return to;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(of(i));
        return a;
    }

    static <T> JsonArray map(List<T> items, Function<T, ? extends JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    /** The {@code {"result": ...}} envelope used by both the current and the legacy responses. */
    static JsonObject result(Object r) {
        return o("result", r);
    }

    /** The error body the app reads from failed calls: {@code {"error":{"error_code":..,"message":..}}}. */
    static JsonObject error(int status, String code, String message) {
        return o("error", o("error_code", code, "message", message),
                "status", o("code", String.valueOf(status), "error_code", parseOrNull(code), "message", message));
    }

    /** The current time as the app's date parser reads it (ISO 8601, Japan time). */
    static String now() {
        return date(System.currentTimeMillis());
    }

    static String date(long ms) {
        return java.time.OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), java.time.ZoneOffset.ofHours(9))
                .withNano(0).format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static Integer parseOrNull(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
