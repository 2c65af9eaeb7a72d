package jp.welvimex.android.chogazo.core.epub;

/**
 * The error a page key carries in its "//ERROR:" segment, e.g. "3002" or "3002,reason": the
 * page could not be resolved when the book was read, and loading it reports this code.
 */
public class ErrorKeyInfo {
    public final int code;

    public ErrorKeyInfo(String text) {
        int comma = text.indexOf(',');
        String number = (comma < 0 ? text : text.substring(0, comma)).trim();
        int value;
        try {
            value = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            value = 1010;
        }
        this.code = value;
    }
}
