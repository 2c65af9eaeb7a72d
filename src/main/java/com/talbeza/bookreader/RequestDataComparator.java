/*
 * Orders conversion requests by the natural String order of their uri, so "a#1" sorts before "b";
 * a null uri on either side throws NullPointerException.
 */
package com.talbeza.bookreader;

import java.util.Comparator;

public final class RequestDataComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        UriConverter.RequestData left = (UriConverter.RequestData) o1;
        UriConverter.RequestData right = (UriConverter.RequestData) o2;
        return left.uri.compareTo(right.uri);
    }
}
