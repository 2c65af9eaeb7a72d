/*
 * Collects highlight records as JSON objects in a mutable list and serializes them, in list order,
 * to a single JSON array string in toString.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * テキストハイライト情報を保持する
 */
final class TextHighlightSet {
    public final ArrayList<JSONObject> highlights;

    public TextHighlightSet() {
        highlights = new ArrayList<>();
    }

    /**
     * 保持しているテキストハイライト情報をJSON配列の文字列にする
     */
    @NonNull
    @Override
    public final String toString() {
        JSONArray array = new JSONArray();
        for (JSONObject obj : highlights) {
            array.put(obj);
        }
        return array.toString();
    }
}
