package jp.quatenex.android.commons.net;

import java.util.ArrayList;

import jp.quatenex.android.commons.annotation.NotThreadSafe;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Name/value pairs used for query strings and form bodies. The append forms return this, so calls
 * can be chained.
 */
@NotThreadSafe
public class NameValuePairList extends ArrayList<NameValuePair> {

    private static final long serialVersionUID = 8858917074268334427L;

    public NameValuePairList() {
    }

    public NameValuePairList(int capacity) {
        super(capacity);
    }

    public NameValuePairList(NameValuePair... pairs) {
        add(pairs);
    }

    public NameValuePairList(String name, String value) {
        add(name, value);
    }

    public void add(String name, String value) {
        add(new BasicNameValuePair(name, value));
    }

    public NameValuePairList append(String name, String value) {
        add(name, value);
        return this;
    }

    /**
     * A null array adds nothing. Null elements inside the array are added as they are.
     */
    public void add(NameValuePair... paris) {
        if (paris != null) {
            for (int i = 0; i < paris.length; i++) {
                add(paris[i]);
            }
        }
    }

    public NameValuePairList append(NameValuePair pair) {
        add(pair);
        return this;
    }

    public NameValuePairList append(NameValuePair... parises) {
        add(parises);
        return this;
    }
}
