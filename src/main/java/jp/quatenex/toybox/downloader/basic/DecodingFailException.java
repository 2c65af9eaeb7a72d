/*
 * IOException subtype with no members of its own.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.IOException;

public final class DecodingFailException extends IOException {
}
