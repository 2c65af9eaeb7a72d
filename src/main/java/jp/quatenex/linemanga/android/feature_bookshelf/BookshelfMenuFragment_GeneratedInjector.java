/*
 * Marker interface with no methods; Hilt_BookshelfMenuFragment only casts its component to it.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

public interface BookshelfMenuFragment_GeneratedInjector {
}
