/*
 * Walks the text once, turning each '/' number and its optional bracketed assertion into a Step,
 * and stops at the first '!', ',', ':', '~' or '@'. The result keeps the steps in an unmodifiable
 * list. escape writes the '^' form that parse reads back inside brackets.
 */
package com.talbeza.util.epub.cfi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the package part of an EPUB CFI: the steps before the first indirection "!", e.g.
 * "epubcfi(/6/4[ch1]!/4/2:3)" gives the steps 6 and 4[ch1].
 */
public final class CFIParser {

    /**
     * Holds at least one step whenever parse returns, and cannot be changed.
     */
    public final List<Step> steps;

    private CFIParser(List<Step> steps) {
        this.steps = steps;
    }

    public static CFIParser parse(String cfi) throws CFISyntaxException {
        if (cfi == null) {
            throw new CFISyntaxException("null");
        }
        String s = cfi.trim();
        if (s.startsWith("epubcfi(")) {
            if (!s.endsWith(")")) {
                throw new CFISyntaxException(cfi);
            }
            // Drops the 8-character "epubcfi(" prefix and the final ')'; text without the wrapper
            // is parsed as it is.
            s = s.substring(8, s.length() - 1);
        }
        List<Step> steps = new ArrayList<Step>();
        int i = 0;
        int n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            // The rest of the text is neither read nor checked, so "/6/4!x" still gives two steps.
            if (c == '!' || c == ',' || c == ':' || c == '~' || c == '@') {
                break;
            }
            if (c != '/') {
                throw new CFISyntaxException(cfi);
            }
            i++;
            int start = i;
            while (i < n && Character.isDigit(s.charAt(i))) {
                i++;
            }
            // A slash with no digits after it, as in "/[x]", is rejected.
            if (start == i) {
                throw new CFISyntaxException(cfi);
            }
            // Digits beyond int range make parseInt throw NumberFormatException, which leaves
            // parse uncaught.
            int index = Integer.parseInt(s.substring(start, i));
            String id = null;
            if (i < n && s.charAt(i) == '[') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (true) {
                    if (i >= n) {
                        throw new CFISyntaxException(cfi);
                    }
                    char d = s.charAt(i++);
                    // '^' takes the next character as it is, so "/4[a^]b]" gives the id "a]b"; a
                    // final '^' or a missing ']' is rejected.
                    if (d == '^') {
                        if (i >= n) {
                            throw new CFISyntaxException(cfi);
                        }
                        sb.append(s.charAt(i++));
                    } else if (d == ']') {
                        break;
                    } else {
                        sb.append(d);
                    }
                }
                id = sb.toString();
            }
            steps.add(new Step(index, id));
        }
        // Empty text, or text that starts at "!", gives no steps and is rejected.
        if (steps.isEmpty()) {
            throw new CFISyntaxException(cfi);
        }
        return new CFIParser(Collections.unmodifiableList(steps));
    }

    /** Escapes the characters a CFI assertion must not hold bare with '^'. */
    public static String escape(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each of these eight characters gets a '^' before it, e.g. "a(b)" becomes "a^(b^)".
            if ("^[](),;=".indexOf(c) >= 0) {
                sb.append('^');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
