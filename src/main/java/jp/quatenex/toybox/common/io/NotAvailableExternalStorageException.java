/*
 * Checked IOException subtype, carrying only a message, that signals external storage cannot be
 * used.
 */
package jp.quatenex.toybox.common.io;

import java.io.IOException;

/**
 * 外部ストレージが利用不可能なときに使う例外。
 */
public final class NotAvailableExternalStorageException extends IOException {

    public NotAvailableExternalStorageException(final String message) {
        super(message);
    }

}
