/*
 * Runs one of three deferred actions chosen by kind, casting target and payload to the types that
 * kind expects: running or queuing a GL task, finishing a pager scroll, or marking a page as
 * loaded and loading its tiled layer. Each kind must be paired with matching target and payload
 * types, or run fails with a ClassCastException.
 */
package jp.welvimex.android.chogazo.core;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.ramen.GlRunnable;

/**
 * 種別に応じた処理を実行します。
 */
public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 runs the GlRunnable at once if the view holds a GL context; otherwise it queues
        // the task in pendingGlRunnables, but pause tasks are dropped instead of queued.
        switch (kind) {
            case 0:
            {
                GlRunnable r = (GlRunnable) payload;
                BookView view = ((BookView.GlContextObtainedNotifier) target).view;
                GL10 gl = view.gl;
                if (gl != null) {
                    r.run(gl);
                } else {
                    if (!(r instanceof BookView.GlPauseRunnable)) {
                        view.pendingGlRunnables.add(r);
                    }
                }
            }
                break;
            case 1:
                // The scroll is finished only if the payload pager is still the view's current
                // pager, so a request for a replaced pager is ignored.
                BookPager rendererPager = ((BookView.BookRenderer) target).view.pager;
                if (rendererPager == (BookPager) payload) {
                    rendererPager.finishScroll(false);
                }
                break;
            default:
                // Any kind other than 0 or 1 lands here; the key check skips the load when the
                // page has since been given a different key.
                Page page = (Page) target;
                String key = (String) payload;
                if (key.equals(page.key)) {
                    page.contentState = Page.ContentState.ITEM;
                    page.tiledLayer.loadLayer(key, page.maxTileSize, page.baseTileSize);
                }
                break;
        }
    }
}
