/*
 * Stores header names and values as strings in insertion order, with put as an alias of add. get
 * ignores case and scans the entries in order, while stored keys keep their case, so "Accept" and
 * "accept" can both be kept and get returns the earlier one.
 */
package com.naver.ads.network.raw;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request or response headers, kept in insertion order; a later add replaces the value. */
public class HttpHeaders {

    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders add(String name, Object value) {
        if (name != null && value != null) {
            values.put(name, String.valueOf(value));
        }
        return this;
    }

    public HttpHeaders put(String name, Object value) {
        return add(name, value);
    }

    public String get(String name) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }
}
