/*
 * Type that generatedComponent() is cast to when injecting IndiesTopFragment.
 */
package jp.quatenex.linemanga.android.ui.indies;

public interface IndiesTopFragment_GeneratedInjector {
    void injectFragment(IndiesTopFragment indiesTopFragment);
}
