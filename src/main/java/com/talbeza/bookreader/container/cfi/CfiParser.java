/*
 * Scans the text inside "epubcfi(" and ")" once, splitting it at top-level commas while tracking
 * square-bracket depth and '^' escapes. It then checks the number of parts and the first character
 * of each. Every failure returns an empty immutable list instead of throwing, and isValid relies
 * on that. format rebuilds the string from the parts.
 */
package com.talbeza.bookreader.container.cfi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits an EPUB CFI ("epubcfi(...)", an optional leading '#' allowed) into its parts: one part
 * for a point, three (parent path, start, end) for a range. Text that is no CFI gives an empty
 * list. format joins the parts back into the canonical form.
 */
public final class CfiParser {
    private CfiParser() {
    }

    @NonNull
    public static List<String> parse(@Nullable String text) {
        if (text == null) {
            return Collections.emptyList();
        }
        String s = text.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        if (!s.startsWith("epubcfi(") || !s.endsWith(")")) {
            return Collections.emptyList();
        }
        // 8 is the length of "epubcfi(". For example, "epubcfi(/6/4!/2,/1:0,/1:5)" gives the body
        // "/6/4!/2,/1:0,/1:5", which splits into three parts.
        String body = s.substring(8, s.length() - 1);
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int bracket = 0;
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            // A caret copies itself and the next character unchanged, so an escaped comma or
            // bracket neither splits the body nor changes the depth. A caret as the last character
            // falls through and is kept as an ordinary character.
            if (c == '^' && i + 1 < body.length()) {
                current.append(c).append(body.charAt(++i));
                continue;
            }
            if (c == '[') {
                bracket++;
            } else if (c == ']') {
                bracket--;
                // A closing bracket with no matching opening bracket makes the whole text invalid.
                if (bracket < 0) {
                    return Collections.emptyList();
                }
            } else if (c == ',' && bracket == 0) {
                parts.add(current.toString());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        // An unclosed bracket makes the text invalid.
        if (bracket != 0) {
            return Collections.emptyList();
        }
        parts.add(current.toString());
        // Two parts, or four or more, fit neither a point nor a range.
        if (parts.size() != 1 && parts.size() != 3) {
            return Collections.emptyList();
        }
        if (!parts.get(0).startsWith("/")) {
            return Collections.emptyList();
        }
        for (int i = 1; i < parts.size(); i++) {
            String p = parts.get(i);
            // Range start and end must begin with '/' or ':', as in ":5". An empty part, left by
            // ",," or a trailing comma, is rejected.
            if (p.isEmpty() || (p.charAt(0) != '/' && p.charAt(0) != ':')) {
                return Collections.emptyList();
            }
        }
        return parts;
    }

    public static boolean isValid(@Nullable String text) {
        return !parse(text).isEmpty();
    }

    @NonNull
    public static String format(@NonNull List<String> parts) {
        // The parts are joined exactly as given, with no '#' and no escaping, so format(parse(x))
        // returns x trimmed and without its leading '#'.
        StringBuilder sb = new StringBuilder("epubcfi(");
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(parts.get(i));
        }
        return sb.append(')').toString();
    }
}
