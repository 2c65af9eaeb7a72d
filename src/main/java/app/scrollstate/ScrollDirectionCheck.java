/*
 * Works out whether a lazy grid is scrolling up and publishes that through scrollingState only
 * after the direction has held steady. Each call compares the current first visible index and
 * offset with the values saved in lastIndex and lastScrollOffset, then saves the new ones. It also
 * records the direction in a deque of the last windowSize results, which is kept between calls.
 */
package app.scrollstate;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.Iterator;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;

public final class ScrollDirectionCheck implements Function0 {
    public final ArrayDeque recentDirections;
    public final LazyGridState gridState;
    public final int windowSize;
    public final MutableIntState lastIndex;
    public final MutableIntState lastScrollOffset;
    public final MutableState scrollingState;

    public ScrollDirectionCheck(LazyGridState gridState, ArrayDeque recentDirections, int windowSize, MutableIntState lastIndex, MutableIntState lastScrollOffset, MutableState scrollingState) {
        this.gridState = gridState;
        this.recentDirections = recentDirections;
        this.windowSize = windowSize;
        this.lastIndex = lastIndex;
        this.lastScrollOffset = lastScrollOffset;
        this.scrollingState = scrollingState;
    }

    @Override
    public final Object invoke() {
        int previousIndex = this.lastIndex.getIntValue();
        LazyGridState gridState = this.gridState;
        int currentIndex = gridState.getFirstVisibleItemIndex();
        boolean scrollingUp;
        if (previousIndex != currentIndex) {
            previousIndex = this.lastIndex.getIntValue();
            currentIndex = gridState.getFirstVisibleItemIndex();
            // A lower first index than before counts as up, for example 8 to 5.
            scrollingUp = previousIndex > currentIndex;
        } else {
            int previousOffset = this.lastScrollOffset.getIntValue();
            int currentOffset = gridState.getFirstVisibleItemScrollOffset();
            // Within the same item an unchanged offset also counts as up, so a call with no
            // movement records true.
            scrollingUp = previousOffset >= currentOffset;
        }
        this.lastIndex.setIntValue(gridState.getFirstVisibleItemIndex());
        this.lastScrollOffset.setIntValue(gridState.getFirstVisibleItemScrollOffset());
        ArrayDeque recentDirections = this.recentDirections;
        int size = recentDirections.size();
        int windowSize = this.windowSize;
        // First recorded direction that disagrees with the current one, if the window is full
        Object differingDirection = null;
        // The check is made against the history before the current direction is added, and only
        // when the window is full; until windowSize entries exist, each new direction is published
        // at once.
        if (size >= windowSize) {
            Iterator iterator = recentDirections.iterator();
            do {
                if (!iterator.hasNext()) {
                    differingDirection = null;
                    break;
                }

                differingDirection = iterator.next();
            } while (((Boolean) differingDirection).booleanValue() == scrollingUp);
        }

        if (recentDirections.size() >= windowSize) {
            recentDirections.removeFirst();
        }

        // With windowSize 3 and history [true, true, true], a downward step finds a differing
        // entry, keeps the old state and leaves [true, true, false]. The next two downward steps
        // still meet an older true, and the fourth downward step is the first to publish false.
        recentDirections.addLast(scrollingUp);
        // The exposed direction only changes once the whole window agrees
        if (differingDirection == null) {
            this.scrollingState.setValue(scrollingUp);
        } else {
            // When held back, the call returns the direction already published, not the one just
            // measured.
            scrollingUp = (Boolean) this.scrollingState.getValue();
        }

        return scrollingUp;
    }
}
