/*
 * IOException that wraps a reset or broken-pipe socket failure as its cause.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.IOException;

public final class StaleConnectionException extends IOException {
	
	public StaleConnectionException(Throwable cause) {
		super(cause);
	}
}
