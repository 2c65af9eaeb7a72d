// Stand-in for the OMID (Open Measurement) SDK, navercorp partner build, which is not served here: puts a script into an HTML
// page, as a script tag right after the opening head tag, else after the opening html tag, else in front.
package com.iab.omid.library.navercorp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScriptInjector {

    private static final Pattern HEAD = Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML = Pattern.compile("<html(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);

    private ScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        if (html == null || html.isEmpty()) {
            throw new IllegalArgumentException("HTML is null or empty");
        }
        String tag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        for (Pattern p : new Pattern[] {HEAD, HTML}) {
            Matcher m = p.matcher(html);
            if (m.find()) {
                return html.substring(0, m.end()) + tag + html.substring(m.end());
            }
        }
        return tag + html;
    }
}
