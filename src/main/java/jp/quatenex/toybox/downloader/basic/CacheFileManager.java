/*
 * Memberless marker interface; the download manager casts instances to concrete cache managers.
 */
package jp.quatenex.toybox.downloader.basic;

public interface CacheFileManager<P> {
}
