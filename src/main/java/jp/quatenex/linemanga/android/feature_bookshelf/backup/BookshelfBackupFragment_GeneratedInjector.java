/*
 * Empty marker type that the backup fragment's component is cast to when the fragment attaches.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.backup;

public interface BookshelfBackupFragment_GeneratedInjector {
}
