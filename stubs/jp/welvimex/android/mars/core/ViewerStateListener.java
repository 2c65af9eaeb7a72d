// Stand-in for the reflowable novel engine's state callback, whose native core is not in this tree.
package jp.welvimex.android.mars.core;

public interface ViewerStateListener {
    void onLoadFailed();

    void onLayoutUpdated();

    void onSearchFinished();

    default void onInitialized() {}

    default void onLoadStarted() {}

    default void onLoadCompleted() {}

    default void onStatesUpdated() {}

    default void onSpreadCountChanged() {}

    default void onReadingPositionChanged(int index, java.util.ArrayList<ReadingPositionIdentifier> identifiers) {}
}
