/*
 * Interface that the fragment's component is cast to; its single inject method has no parameters.
 */
package jp.quatenex.linemanga.android.ui.shortencharge;

public interface ShortenChargeFragment_GeneratedInjector {
    void injectShortenChargeFragment();
}
