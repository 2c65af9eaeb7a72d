/*
 * Single-method contract for objects whose running work can be asked to stop.
 */
package jp.quatenex.toybox.downloader.io;

public interface Cancelable {
    void cancel();
}
