/*
 * A lifecycle observer bound to one back stack entry and a list; on each lifecycle event it passes
 * the list, the entry, the event's owner and the event to a static handler in
 * DialogHostKt$PopulateVisibleList$1$1.
 */
package androidx.navigation.compose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import java.util.List;

public final class a_2 implements LifecycleEventObserver {
    /**
     * The field holds the caller's list object, so changes made to that list show up on later
     * events.
     */
    public final List backStackList;
    public final NavBackStackEntry backStackEntry;

    public a_2(NavBackStackEntry navBackStackEntry, List list) {
        this.backStackList = list;
        this.backStackEntry = navBackStackEntry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        DialogHostKt$PopulateVisibleList$1$1.a(this.backStackList, this.backStackEntry, lifecycleOwner, event);
    }
}
