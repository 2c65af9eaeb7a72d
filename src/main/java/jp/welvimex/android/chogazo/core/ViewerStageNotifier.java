/*
 * Delivers a viewer-stage change later: it keeps the view, pager and stage given when it was made
 * and, when run, passes the stage to the view's listener if one is set.
 */
package jp.welvimex.android.chogazo.core;

// 表示中のページャーが変わっていない場合のみリスナーへ通知する
public final class ViewerStageNotifier implements Runnable {

    public final BookView view;
    public final BookPager pager;
    public final BookView.ViewerStage stage;

    public ViewerStageNotifier(BookView view, BookPager pager, BookView.ViewerStage stage) {
        this.view = view;
        this.pager = pager;
        this.stage = stage;
    }

    @Override
    public final void run() {
        BookView.ViewerStageChangeListener l = view.viewerStageChangeListener;
        if (l != null && pager == view.pager) {
            l.onViewerStageChanged(stage);
        }
    }
}
