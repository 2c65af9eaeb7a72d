package jp.quatenex.linemanga.android.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GlobalLayoutAction implements Function0 {
    public final MissionEventDialog$4 listener;
    public final String html;

    public GlobalLayoutAction(MissionEventDialog$4 listener, String html) {
        this.listener = listener;
        this.html = html;
    }

    @Override
    public final Object invoke() {
        // this$0 is the enclosing MissionEventDialog. The captured HTML is loaded into it when the
        // action is invoked.
        this.listener.this$0.loadHtml(this.html, "on onGlobalLayout");
        return Unit.INSTANCE;
    }
}
