/*
 * Marker injector type with no methods; the activity component is cast to it.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge;

public interface ShortenChargeActivity2_GeneratedInjector {}
