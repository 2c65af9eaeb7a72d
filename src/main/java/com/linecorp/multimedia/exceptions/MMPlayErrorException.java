/*
 * Checked exception built from a player error pair, with a message such as "MMPlayer error what: 1
 * extra: -1004".
 */
package com.linecorp.multimedia.exceptions;

public class MMPlayErrorException extends Exception {
    public MMPlayErrorException(int what, int extra) {
        super(new StringBuilder()
                .append("MMPlayer error")
                .append(" what: ").append(what)
                .append(" extra: ").append(extra)
                .toString());
    }
}
