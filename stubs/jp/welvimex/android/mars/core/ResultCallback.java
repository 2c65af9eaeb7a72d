// Stand-in for the reflowable novel engine's result callback, whose native core is not in this tree.
package jp.welvimex.android.mars.core;

public interface ResultCallback {
    void accept(Object result);
}
