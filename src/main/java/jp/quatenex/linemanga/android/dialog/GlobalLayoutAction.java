package jp.quatenex.linemanga.android.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GlobalLayoutAction implements Function0<Unit> {
    public final MissionEventDialog dialog;
    public final String url;

    public GlobalLayoutAction(MissionEventDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final Unit invoke() {
        // Runs when the web view refuses the URL: the dialog reports the error and closes.
        this.dialog.onLoadError(this.url, "url not allowed on onGlobalLayout");
        return Unit.INSTANCE;
    }
}
