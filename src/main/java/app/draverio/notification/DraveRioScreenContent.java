/*
 * Holds every argument of one DraveRioContent call so the call can be made again with the same
 * values: items, tab types, sorting, title, scroll positions, loading flag, selected index,
 * notification and event handlers. Compose invokes it with a Composer and an int. The int is read
 * and discarded, and the two stored change-flag words are refreshed before the call is repeated.
 * All fields are final and are passed through in their declared order, so nothing changes between
 * calls.
 */
package app.draverio.notification;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Map;

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse;
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType;
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioScreenKt;
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioSorting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Restart body for the weekly screen's content (DraveRioContent), which Compose calls again with the
 * captured state and handlers.
 */
public final class DraveRioScreenContent implements Function2 {

    public final List items;

    public final DraveRioTabType selectedTabType;

    public final DraveRioTabType initialTabType;

    public final DraveRioSorting sorting;

    public final String title;

    public final Map scrollPositions;

    public final boolean isLoading;

    public final int selectedIndex;

    public final NotificationListResponse.Notification notification;

    public final Function1 onProductClick;

    public final Function1 onSortingChange;

    public final Function1 onTabSelect;

    public final Function1 onLinkClick;

    public final Function0 onNotificationClose;

    public final Function1 onFirstVisibleItemChange;

    public final Function1 onScrollOffsetChange;

    public final Function1 onPageChange;

    public final Function1 onImpression;

    public final Function3 onProductImpression;

    public final DraveRioTabType scrollTargetTabType;

    /**
     * First change-flag word of the captured call, and the only one that gets its lowest bit set
     * before each replay.
     */
    public final int changed;

    /**
     * Second change-flag word, covering the later parameters of DraveRioContent; it is replayed
     * with no bit forced on.
     */
    public final int changed1;

    /**
     * Only stores references, with no validation or copying, so the list and map are shared with
     * the caller and any later changes to them are seen on replay.
     */
    public DraveRioScreenContent(List items, DraveRioTabType selectedTabType, DraveRioTabType initialTabType, DraveRioSorting sorting, String title, Map scrollPositions, boolean isLoading, int selectedIndex, NotificationListResponse.Notification notification, Function1 onProductClick, Function1 onSortingChange, Function1 onTabSelect, Function1 onLinkClick, Function0 onNotificationClose, Function1 onFirstVisibleItemChange, Function1 onScrollOffsetChange, Function1 onPageChange, Function1 onImpression, Function3 onProductImpression, DraveRioTabType scrollTargetTabType, int changed, int changed1) {
        this.items = items;
        this.selectedTabType = selectedTabType;
        this.initialTabType = initialTabType;
        this.sorting = sorting;
        this.title = title;
        this.scrollPositions = scrollPositions;
        this.isLoading = isLoading;
        this.selectedIndex = selectedIndex;
        this.notification = notification;
        this.onProductClick = onProductClick;
        this.onSortingChange = onSortingChange;
        this.onTabSelect = onTabSelect;
        this.onLinkClick = onLinkClick;
        this.onNotificationClose = onNotificationClose;
        this.onFirstVisibleItemChange = onFirstVisibleItemChange;
        this.onScrollOffsetChange = onScrollOffsetChange;
        this.onPageChange = onPageChange;
        this.onImpression = onImpression;
        this.onProductImpression = onProductImpression;
        this.scrollTargetTabType = scrollTargetTabType;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second a Number, or the casts throw
        // ClassCastException.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting bit 0 before updateChangedFlags makes the replayed call treat the first flag
        // word as forced, so DraveRioContent runs instead of skipping.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The argument order must match DraveRioContent's parameter list exactly, with the
        // Composer and both refreshed flag words last.
        DraveRioScreenKt.DraveRioContent(this.items, this.selectedTabType, this.initialTabType, this.sorting, this.title, this.scrollPositions, this.isLoading, this.selectedIndex, this.notification, this.onProductClick, this.onSortingChange, this.onTabSelect, this.onLinkClick, this.onNotificationClose, this.onFirstVisibleItemChange, this.onScrollOffsetChange, this.onPageChange, this.onImpression, this.onProductImpression, this.scrollTargetTabType, composer, updatedChanged, updatedChanged1);
        return Unit.INSTANCE;
    }
}
