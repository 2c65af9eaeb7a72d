/*
 * Holds one highlight as an immutable value: a document path, a CFI location, the highlighted text
 * and a color. The constructor rejects null strings and rewrites the CFI through a
 * parse-and-format round trip. equals and hashCode both use all four fields, so two highlights
 * match when their normalized CFIs match.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.cfi.CfiParser;

import unnamed.ComposeMiscHelpers;

/**
 * テキストハイライトのデータを保持する
 */
public class TextHighlight {

    @NonNull
    public final String documentPath;
    @NonNull
    public final String cfi;
    @NonNull
    public final String text;
    public final int color;

    public TextHighlight(@NonNull String documentPath,
                         @NonNull String cfi,
                         @NonNull String text,
                         int color) {
        // The @NonNull annotations do not stop a null at run time, so the constructor checks
        // explicitly.
        if (documentPath == null || cfi == null || text == null) {
            // コンストラクタにnullが渡されている
            throw new NullPointerException();
        }
        this.documentPath = documentPath;
        // Parsing and then formatting gives one canonical spelling, so two differently written but
        // equivalent CFIs produce equal highlights.
        this.cfi = CfiParser.format(CfiParser.parse(cfi));
        this.text = text;
        this.color = color;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TextHighlight) {
            TextHighlight highlight = (TextHighlight)obj;
            return documentPath.equals(highlight.documentPath) &&
                   cfi.equals(highlight.cfi) &&
                   text.equals(highlight.text) &&
                   color == highlight.color;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each string into the running hash with multiplier 31, starting from 527, then adds
        // the color, covering the same fields that equals compares.
        int res = ComposeMiscHelpers.hashStringCombine(527, 31, documentPath);
        res = ComposeMiscHelpers.hashStringCombine(res, 31, cfi);
        res = ComposeMiscHelpers.hashStringCombine(res, 31, text);
        return res + color;
    }
}
