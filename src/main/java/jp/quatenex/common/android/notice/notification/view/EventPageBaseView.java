package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** A full-screen page notification; tells its listener when it was read and when it is closed. */
public abstract class EventPageBaseView extends RelativeLayout {

    /** Events of the page. */
    public interface EventPageListener {
        void onClickClose();

        void onReadEvent();
    }

    protected EventPageListener listener;
    protected long noticeId;

    public EventPageBaseView(Context context) {
        super(context);
    }

    public void setEventListener(EventPageListener listener) {
        this.listener = listener;
    }

    /** The id of the notification shown. */
    public void setId(long noticeId) {
        this.noticeId = noticeId;
    }

    /** Loads the page at the URL. */
    public abstract void showView(String url);
}
