/*
 * Path and URL string helpers. resolvePath joins a relative path onto the directory of a base path
 * and collapses '.' and '..' segments on a stack. stripQueryAndFragment cuts a URL-like string at
 * its query or fragment.
 */
package jp.welvimex.android.chogazo.core.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;

public class StringUtils {

    /**
     * basePathのディレクトリ部分にrelativePathを連結し、パスを正規化します。
     * "../path"や"./path"などの階層を表す文字列に対応します。
     * 
     * a/b.html       -> a/b.html
     * c/../a/b.html  -> a/b.html
     * ./a/b.html     -> a/b.html
     * ../../a/b.html -> a/b.html
     */
    @NonNull
    public static String resolvePath(@NonNull String basePath, @NonNull String relativePath, boolean isDecode) {
        
        final int index = basePath.lastIndexOf("/");
        // Keeps the base up to and including its last slash; a base with no slash contributes
        // nothing, so "b.html" with "c.html" gives "c.html".
        final String reducedBasePath = (index == -1) ? "" : basePath.substring(0, index + 1);
        
        final String entirePath = reducedBasePath + relativePath;
        final String[] entires = entirePath.split("/");
        
        final LinkedList<String> list = new LinkedList<String>();
        for (String entry: entires) {
            // Empty segments from leading, trailing or doubled slashes are dropped, so the result
            // never starts or ends with '/'.
            if (TextUtils.isEmpty(entry) || ".".equals(entry)) {
                continue;
            }
            if ("..".equals(entry)) {
                // A ".." with nothing left to remove is ignored rather than failing, which is how
                // "../../a/b.html" becomes "a/b.html".
                if (!list.isEmpty()) {
                    list.removeLast();
                }
                continue;
            }
            list.addLast(entry);
        }
        
        final String[] resolvedEntries = list.toArray(new String[0]);
        final StringBuilder builder = new StringBuilder();
        for (String resolvedEntry : resolvedEntries) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(resolvedEntry);
        }
        final String resolvedPath = builder.toString();
        // Decoding runs after resolution, so an encoded "%2F" is never treated as a separator.
        return isDecode ? Uri.decode(resolvedPath) : resolvedPath;
    }
    
    @NonNull
    public static String stripQueryAndFragment(@Nullable String value) {
        // Null is treated as empty and returns "".
        if (value == null) {
            value = "";
        }
        final int queryStartIndex = value.indexOf("?");
        if (queryStartIndex >= 0) {
            return value.substring(0, queryStartIndex);
        }
        final int fragStartIndex = value.indexOf("#");
        if (fragStartIndex >= 0) {
            return value.substring(0, fragStartIndex);
        }
        return value;
    }
}
