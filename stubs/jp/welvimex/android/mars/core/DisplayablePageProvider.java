// Stand-in for the reflowable novel engine's page restrictor callback, whose native core is not in this tree.
package jp.welvimex.android.mars.core;

public interface DisplayablePageProvider {
    int getDisplayableLimitPage();

    int getFallbackPage();
}
