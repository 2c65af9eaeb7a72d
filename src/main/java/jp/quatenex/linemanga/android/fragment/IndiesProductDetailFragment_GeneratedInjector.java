/*
 * Marker type with no methods; the Hilt base fragment casts its component to it.
 */
package jp.quatenex.linemanga.android.fragment;

public interface IndiesProductDetailFragment_GeneratedInjector {
}
