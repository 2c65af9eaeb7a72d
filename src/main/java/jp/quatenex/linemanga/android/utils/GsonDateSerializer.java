/*
 * Gson deserializer that turns a JSON string into a Date through DateFormatUtils.parseDate. The
 * field becomes null when the text is empty or matches none of the patterns that method tries.
 */
package jp.quatenex.linemanga.android.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonDateSerializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return DateFormatUtils.parseDate(json.getAsString());
    }
}
