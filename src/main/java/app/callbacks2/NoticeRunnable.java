/*
 * Runs one NoticeDelegator action chosen by a type code. Codes 0 and 1 both call
 * showPopupsIfReady, code 2 dismisses the progress dialog on the delegator's activity, and any
 * other code asks the notice view model to call the notice list API.
 */
package app.callbacks2;

import jp.quatenex.linemanga.android.extensions.ActivityExtensionsKt;
import jp.quatenex.linemanga.android.main.NoticeDelegator;

public final class NoticeRunnable implements Runnable {

    public final int type;

    public final NoticeDelegator noticeDelegator;

    public NoticeRunnable(NoticeDelegator noticeDelegator, int type) {
        this.type = type;
        this.noticeDelegator = noticeDelegator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NoticeDelegator noticeDelegator = this.noticeDelegator;
        // The default branch catches every other code, so an unexpected code triggers a notice
        // list API call.
        switch (this.type) {
            case 0:
                noticeDelegator.showPopupsIfReady();
                break;
            case 1:
                noticeDelegator.showPopupsIfReady();
                break;
            case 2:
                ActivityExtensionsKt.dismissProgressDialog(noticeDelegator.getActivity());
                break;
            default:
                noticeDelegator.getNoticeViewModel().callNoticeListApi();
                break;
        }
    }
}
