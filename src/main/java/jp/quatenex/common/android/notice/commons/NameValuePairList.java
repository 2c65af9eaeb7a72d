package jp.quatenex.common.android.notice.commons;

/** Query parameters of a notice API request, in order. */
public class NameValuePairList extends jp.quatenex.android.commons.net.NameValuePairList {
    public NameValuePairList(int capacity) {
        super(capacity);
    }
}
