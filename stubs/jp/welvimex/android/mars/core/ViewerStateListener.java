// Stand-in for the reflowable novel engine's state callback, whose native core is not in this tree.
package jp.welvimex.android.mars.core;

public interface ViewerStateListener {
    void onLoadFailed();

    void onLayoutUpdated();

    void onSearchFinished();
}
