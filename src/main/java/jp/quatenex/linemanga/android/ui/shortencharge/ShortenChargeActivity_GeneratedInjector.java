/*
 * Interface that the activity's component is cast to for injecting a ShortenChargeActivity.
 */
package jp.quatenex.linemanga.android.ui.shortencharge;

public interface ShortenChargeActivity_GeneratedInjector {
    void injectShortenChargeActivity(ShortenChargeActivity shortenChargeActivity);
}
