/*
 * Runs an action for one event menu entry when invoked. Variant 0 opens the entry's URL through
 * the listener, and every other variant passes the same URL to the listener's gacha event dialog.
 */
package app.callbacks4;

import jp.quatenex.linemanga.android.data.EventMenu;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventMenuClickCallback implements Function0 {
    public final int variant;
    public final MyMenuListener listener;
    public final EventMenu eventMenu;

    public EventMenuClickCallback(MyMenuListener myMenuListener, EventMenu eventMenu, int i) {
        // Only 0 is tested in invoke. Any other value chooses the dialog path.
        this.variant = i;
        this.listener = myMenuListener;
        this.eventMenu = eventMenu;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The URL is read at invoke time, not at construction, so it reflects the
                // EventMenu's state when the click happens.
                String url = this.eventMenu.getUrl();
                this.listener.openWebUrl(url);
                return Unit.INSTANCE;
            default:
                String url2 = this.eventMenu.getUrl();
                this.listener.showGachaEventDialog(url2);
                return Unit.INSTANCE;
        }
    }
}
