/*
 * Implements Predicate over SchemeIabLaunchPattern objects by comparing the string from getKey
 * with expectedKey; both mode branches run the same comparison.
 */
package app.routing;

import java.util.function.Predicate;

import jp.quatenex.linemanga.android.data.DynamicConfig;

// SchemeIabLaunchPattern 의 key 가 기대값과 같은지 검사
public final class SchemeIabKeyPredicate implements Predicate {
    public final String expectedKey;
    public final int mode;

    public SchemeIabKeyPredicate(String expectedKey, int mode) {
        this.mode = mode;
        this.expectedKey = expectedKey;
    }

    @Override
    public boolean test(Object schemeInfo) {
        switch (mode) {
            case 0: {
                String s = ((DynamicConfig.SchemeIabLaunchPattern) schemeInfo).getKey();
                // The match is exact and case-sensitive; a null key gives false, while a
                // non-pattern argument throws ClassCastException.
                return expectedKey.equals(s);
            }
            default: {
                String s = ((DynamicConfig.SchemeIabLaunchPattern) schemeInfo).getKey();
                return expectedKey.equals(s);
            }
        }
    }
}
