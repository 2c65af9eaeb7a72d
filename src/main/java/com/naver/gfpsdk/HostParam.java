/*
 * Holds host parameters as a string-keyed map inside a serializable Param. Builder creates that
 * map and fills it, and toJsonString turns the map into a JSON object string.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public class HostParam implements Serializable {

    public Param param;

    public final String toJsonString() {
        try {
            return new JSONObject(param.values).toString();
        } catch (Exception e) {
            // Any failure ends here and yields an empty string instead of an exception, for
            // example a null param or a null map.
            return "";
        }
    }

    public static final class Builder {

        public final Param param;

        public Builder() {
            this.param = new Param();
            param.values = new HashMap<>();
        }

        public final void setTheme(@NonNull String theme) {
            // A null or blank theme is ignored, so the map keeps whatever theme it already held.
            if (!StringsKt.isBlank("theme") && theme != null && !StringsKt.isBlank(theme)) {
                param.values.put("theme", theme);
            }
        }
    }

    public static final class Param implements Serializable {

        public HashMap values;
    }
}
