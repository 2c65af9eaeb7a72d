/*
 * Gson deserializer that reads a Date from the JSON value's string via
 * DateFormatUtils.parseYYYYMMDD, trying its patterns in order; empty text, or text matching no
 * pattern, yields null.
 */
package jp.quatenex.linemanga.android.data.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

import jp.quatenex.linemanga.android.data.utils.DateFormatUtils;

public class GsonDateSerializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return DateFormatUtils.parseYYYYMMDD(json.getAsString());
    }
}
