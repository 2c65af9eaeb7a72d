/*
 * Static helpers that parse two custom position URI forms, a packed char-index value and a spine
 * index, and normalize an Android Uri through java.net.URI. Each one returns null or -1 on
 * malformed input instead of throwing.
 */
package com.talbeza.bookreader;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.net.URI;
import java.net.URISyntaxException;

import jp.welvimex.android.mars.core.MarsView;

class UriUtils {
    @Nullable
    public static MarsView.CharIndexContainer parseCharIndex(@NonNull String uri) {
        boolean valid =
                uri.startsWith("char-index(") &&
                uri.endsWith(")");

        MarsView.CharIndexContainer cic = null;

        if (!valid) {
            return null;
        }

        long value;
        try {
            // Strips the 11-character 'char-index(' prefix and the trailing ')'. The number holds
            // the chapter in its high 32 bits and the character index in its low 32, so
            // 'char-index(4294967301)' gives chapter 1, character 5.
            String partial = uri.substring(11, uri.length() - 1);
            value = Long.parseLong(partial);
            int chapterIndex = (int) (value >> 32);
            int withinChapterCharIndex = (int) (value & 0xFFFFFFFFL);

            // If either half reads as negative, as with a negative number or a low half with bit
            // 31 set, the result is null.
            if (chapterIndex >= 0 && withinChapterCharIndex >= 0) {
                cic = new MarsView.CharIndexContainer(chapterIndex, withinChapterCharIndex);
                return cic;
            }
            cic = null;
        } catch (NumberFormatException e) {
            cic = null;
        }
        return cic;
    }

    public static int parseSpineIndex(@NonNull String uri) {
        int beginningIdentifierLen = 12;
        int i = -1;
        boolean isValid = uri.startsWith("spine-index:");

        if (!isValid) {
            return -1;
        }
        String index = uri.substring(beginningIdentifierLen);
        try {
            i = Integer.parseInt(index);
            // 'spine-index:3' gives 3, while 'spine-index:0', negative values and non-numeric text
            // all give -1.
            if (i <= 0) {
                i = -1;
            }
            return i;
        } catch (NumberFormatException e) {
        }
        return -1;
    }

    @Nullable
    public static Uri normalizeUri(@Nullable Uri uri) {
        URI u;
        if (uri == null) {
            return null;
        }
        try {
            // normalize drops '.' segments and resolves '..' against the segment before it, so
            // 'a/./b/../c' becomes 'a/c'. Unparseable text yields null, and toASCIIString escapes
            // non-ASCII characters before Android parses the result back.
            u = new URI(uri.toString()).normalize();
        } catch (URISyntaxException e1) {
            u = null;
        }
        if (u != null) {
            return Uri.parse(u.toASCIIString());
        }
        return null;
    }
}
