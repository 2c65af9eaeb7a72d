/*
 * Declares no methods; Hilt_ChargeBoostItemListFragment casts its component to this type when it
 * first attaches.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

public interface ChargeBoostItemListFragment_GeneratedInjector {
}
