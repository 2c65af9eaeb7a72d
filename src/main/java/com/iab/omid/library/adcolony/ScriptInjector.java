/*
 * Inserts a JavaScript payload, wrapped in an inline text/javascript script tag, into an HTML page
 * string. It first records where every HTML comment lies. It then passes those ranges, the page
 * and one shared StringBuilder to a fixed sequence of c_2 insertion attempts, each with its own
 * c_2 pattern. The first attempt that returns true decides the result, which is the builder's
 * contents; if none does, the result comes from a_2.m(scriptTag, pageContents).
 */
package com.iab.omid.library.adcolony;

import com.iab.omid.library.adcolony.d.e_2;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ScriptInjector {

    public static String injectScript(String omsdkJsServiceContent, String pageContents) {
        Pattern pattern = c_2.a;
        String scriptTag = "<script type=\"text/javascript\">" + omsdkJsServiceContent + "</script>";
        e_2.b(pageContents, "HTML is null or empty");

        // Collect the [start, end] ranges of all HTML comments in the page
        ArrayList<int[]> commentRanges = new ArrayList<>();
        int length = pageContents.length();
        int index = 0;
        // Example: for "a<!--x-->b" the comment opens at 1 and "-->" is found at 6, giving [1, 6],
        // and scanning resumes at 9, just past the three closing characters. An unterminated
        // comment is recorded as running to the page end and stops the scan, as does finding no
        // further "<!--".
        while (index < length) {
            int commentStart = pageContents.indexOf("<!--", index);
            if (commentStart >= 0) {
                int commentEnd = pageContents.indexOf("-->", commentStart);
                int[] range = new int[2];
                if (commentEnd >= 0) {
                    range[0] = commentStart;
                    range[1] = commentEnd;
                    commentRanges.add(range);
                    index = commentEnd + 3;
                    continue;
                }
                range[0] = commentStart;
                range[1] = length;
                commentRanges.add(range);
            }
            index = length;
        }
        // The zero-length int[0][2] only fixes the array type; toArray allocates one of the right
        // size.
        int[][] ranges = commentRanges.toArray((int[][]) Array.newInstance(int.class, 0, 2));

        int pageLength = pageContents.length();
        int capacity = scriptTag.length() + pageLength + 16;
        StringBuilder builder = new StringBuilder(capacity);
        // The attempts short-circuit in this order, so a later pattern is tried only when every
        // earlier one returned false, and all of them write into the same builder.
        return c_2.c(pageContents, builder, c_2.b, scriptTag, ranges) || c_2.b(pageContents, builder, c_2.a, scriptTag, ranges)
                || c_2.c(pageContents, builder, c_2.d, scriptTag, ranges) || c_2.b(pageContents, builder, c_2.c, scriptTag, ranges)
                || c_2.c(pageContents, builder, c_2.f, scriptTag, ranges) || c_2.b(pageContents, builder, c_2.e, scriptTag, ranges)
                || c_2.b(pageContents, builder, c_2.g, scriptTag, ranges) ? builder.toString() : android.support.v4.media.a_2.m(scriptTag, pageContents);
    }

}
