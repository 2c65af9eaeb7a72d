/*
 * Empty type that Hilt_DallaRaFragment casts its component to during one-time injection.
 */
package jp.quatenex.linemanga.android.feature_viewer;

public interface DallaRaFragment_GeneratedInjector {
}
