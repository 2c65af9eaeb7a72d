/*
 * IOException subtype that keeps the rejected HTTP status code alongside its message.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;

/**
 * HTTPステータスコードが不正な場合の例外クラス。
 */
@SuppressWarnings("serial")
public final class InvalidHttpStatusCodeException extends IOException {

    /** 不正だったステータスコード */
    public final int statusCode;

    public InvalidHttpStatusCodeException(final int statusCode) {
        // A 404, for example, produces the message "http status code = 404".
        super("http status code = " + statusCode);
        this.statusCode = statusCode;
    }

}
