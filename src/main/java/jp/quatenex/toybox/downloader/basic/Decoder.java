/*
 * Generic decoder contract over P and R that declares only release.
 */
package jp.quatenex.toybox.downloader.basic;

public interface Decoder<P, R> {
    void release();
}
