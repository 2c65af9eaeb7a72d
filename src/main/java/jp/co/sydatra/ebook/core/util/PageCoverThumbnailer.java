/*
 * Builds one cover thumbnail for a reader and passes its outcome to a caller-supplied listener,
 * then tears itself down, so each instance serves a single request. The constructor wires a
 * PageThumbnailFactory with this object as its renderer callback. createCoverThumbnail asks the
 * factory for a thumbnail and registers this object as its listener. Completion, failure and
 * renderer exceptions all take the same path: they notify the outer listener, then call
 * disposeResources, which nulls the three shared fields so later calls and callbacks find nothing
 * to act on.
 */
package jp.co.sydatra.ebook.core.util;

import android.content.Context;

import jp.co.sydatra.ebook.core.App;
import jp.co.sydatra.ebook.core.common.HBCoverThumbnailer;
import jp.co.sydatra.ebook.core.common.data.HBPageThumbnail;
import jp.co.sydatra.ebook.core.common.data.HBPageThumbnail$HBPageThumbnailListener;
import jp.co.sydatra.ebook.core.common.reader.HBReader;
import jp.co.sydatra.ebook.core.renderer.Renderer$PageSelection;
import jp.co.sydatra.ebook.core.renderer.Renderer$RendererException;
import jp.co.sydatra.ebook.core.view.PageThumbnailFactory;
import jp.co.sydatra.ebook.core.view.RendererCallback;

public class PageCoverThumbnailer implements HBCoverThumbnailer, HBPageThumbnail$HBPageThumbnailListener, RendererCallback {

    private PageThumbnailFactory thumbnailFactory;              // サムネイルファクトリー
    private HBPageThumbnail coverThumbnail;                     // カバーサムネイル
    private HBPageThumbnail$HBPageThumbnailListener listener;   // リスナー

    public PageCoverThumbnailer(Context context, HBReader reader, HBPageThumbnail$HBPageThumbnailListener listener) {

        App.initialize(context.getApplicationContext());

        // Passing this as the RendererCallback is what routes renderer errors into
        // onRendererException below.
        this.thumbnailFactory = new PageThumbnailFactory(reader, this);
        this.listener = listener;
    }

    /**
     * Each step is null-checked and nulls its field, so a repeated call does nothing; once the
     * factory is null, every later createCoverThumbnail call fails.
     */
    private void disposeResources() {

        Logger.log(getClass().getSimpleName() + ":dispose");

        // カバーサムネイルを破棄する
        if (this.coverThumbnail != null) {
            this.coverThumbnail.cancel();
            this.coverThumbnail = null;
        }

        // サムネイルファクトリーを破棄する
        if (this.thumbnailFactory != null) {
            this.thumbnailFactory.dispose();
            this.thumbnailFactory = null;
        }

        this.listener = null;
    }

    @Override
    public HBPageThumbnail createCoverThumbnail(int targetHeight) {

        // A second call lands here because coverThumbnail is already set, so it reports failure
        // and also cancels the first, still pending thumbnail through disposeResources.
        if (this.thumbnailFactory == null || this.coverThumbnail != null) {

            // 破棄済み、または作成済みのため失敗を通知
            if (this.listener != null) {
                this.listener.onPageThumbnailFailed();
            }

            disposeResources();
            return null;
        }

        // サムネイルオブジェクトを作成
        this.coverThumbnail = thumbnailFactory.createThumbnail(targetHeight);
        // If the factory returns null, no listener is set and null is returned; coverThumbnail
        // stays null and nothing is disposed, so a later call may try again.
        if (this.coverThumbnail != null) {

            this.coverThumbnail.setListener(this);
            Logger.log(getClass().getSimpleName() + ":createCoverThumbnail");
        }

        return this.coverThumbnail;
    }

    @Override
    public void cancel() {
        disposeResources();
    }

    // region   HBPageThumbnailListener メソッド

    @Override
    public void onPageThumbnailComplete(HBPageThumbnail thumbnail) {

        Logger.log(getClass().getSimpleName() + ":onPageThumbnailComplete");

        // 完了を通知
        if (this.listener != null) {
            this.listener.onPageThumbnailComplete(thumbnail);
        }

        // Runs after the notification because it nulls listener; in the reverse order the caller
        // would never hear of completion.
        disposeResources();
    }

    @Override
    public void onPageThumbnailFailed() {

        Logger.log(getClass().getSimpleName() + ":onPageThumbnailFailed");

        // 失敗を通知
        if (this.listener != null) {
            this.listener.onPageThumbnailFailed();
        }

        disposeResources();
    }

    // endregion

    // region   RendererCallback メソッド

    @Override
    public void onPageIndexChanged(int i) {

    }

    /**
     * These rendering callbacks carry nothing the cover needs and are left empty; only
     * onRendererException changes the outcome.
     */
    @Override
    public void onPageRendered(int i, boolean b) {

    }

    @Override
    public void onRendererFinished() {

    }

    @Override
    public void onPageSelectionChanged(Renderer$PageSelection pageSelection, boolean b) {

    }

    @Override
    public void onCharacterIndexChanged(long l) {

    }

    @Override
    public void onRendererReady() {

    }

    @Override
    public void onRendererException(Renderer$RendererException e) {

        Logger.log(getClass().getSimpleName() + ":onRendererException");
        Logger.logException(e);

        // 失敗を通知
        if (this.listener != null) {
            // A renderer exception reaches the outer listener as an ordinary thumbnail failure,
            // followed by the same teardown.
            this.listener.onPageThumbnailFailed();
        }

        disposeResources();
    }

    // endregion
}
