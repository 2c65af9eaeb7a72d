// Stand-in for the reflowable novel engine's empty state callback, whose native core is not in this tree.
package jp.welvimex.android.mars.core;

public class SimpleViewerStateListener implements ViewerStateListener {
    @Override
    public void onLoadFailed() {}

    @Override
    public void onLayoutUpdated() {}

    @Override
    public void onSearchFinished() {}
}
