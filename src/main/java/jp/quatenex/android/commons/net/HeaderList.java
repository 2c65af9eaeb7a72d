/*
 * ArrayList of HTTP headers with shortcuts that build BasicHeader values from name/value strings
 * and add several headers at once. The append forms return the list itself for chaining, e.g. new
 * HeaderList("Accept", "text/plain").append("X-A", "1") holds two headers in that order.
 */
package jp.quatenex.android.commons.net;

import java.util.ArrayList;

import jp.quatenex.android.commons.annotation.NotThreadSafe;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

@NotThreadSafe
public class HeaderList extends ArrayList<Header> {

    private static final long serialVersionUID = 4207685825608488457L;

    public HeaderList() {
        super();
    }

    public HeaderList(int capacity) {
        super(capacity);
    }

    public HeaderList(Header... headers) {
        add(headers);
    }

    public HeaderList(String name, String value) {
        add(name, value);
    }

    public void add(String name, String value) {
        add(new BasicHeader(name, value));
    }

    public void add(Header... headers) {
        // A null array adds nothing, so new HeaderList((Header[]) null) is an empty list.
        if (headers != null) {
            for (int i = 0; i < headers.length; i++) {
                add(headers[i]);
            }
        }
    }

    public HeaderList append(String name, String value) {
        add(name, value);
        return this;
    }

    public HeaderList append(Header header) {
        add(header);
        return this;
    }

    public HeaderList append(Header... headers) {
        add(headers);
        return this;
    }
}
