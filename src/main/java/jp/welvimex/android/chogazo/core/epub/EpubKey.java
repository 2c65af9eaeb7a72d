/*
 * Holds a string helper and a builder of optional xhtml, pdf and image paths with a viewport size;
 * the builder has no logic.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.ramen.Size;

public class EpubKey {
    @Nullable
    public static String substringBetween(@NonNull String originalString, @NonNull String tag) {
        // Returns the text after the first occurrence of tag, up to the next "//" or the end. For
        // "a:x//b" with tag "a:" the result is "x", and it is null when tag is absent.
        int tagStartIndex = originalString.indexOf(tag);
        if (tagStartIndex < 0) {
            return null;
        }
        int substringStartIndex = tagStartIndex + tag.length();
        int substringEndIndex = originalString.indexOf("//", substringStartIndex);
        if (substringEndIndex < 0) {
            substringEndIndex = originalString.length();
        }
        return originalString.substring(substringStartIndex, substringEndIndex);
    }

    public static class Builder {
        public String xhtmlPath;
        public String pdfPath;
        public String imagePath;
        public Size viewportSize;
    }
}
