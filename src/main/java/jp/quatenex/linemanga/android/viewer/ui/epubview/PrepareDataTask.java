/*
 * A Function0 that picks one of the runner's two preparation methods by its slow-network flag and
 * passes both the page infos and the download-aware object to it unchanged. Each call has its own
 * catch, which logs through Timber and reports to NeloUtil at WARN level, tagged with the method's
 * name.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import jp.quatenex.linemanga.android.data.epub.EpubPageInfo;
import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.viewer.access.EpubManagerDownloadAware;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import timber.log.Timber;

/**
 * Hands page-preparation work to the runner and always returns Unit. Errors
 * thrown here are logged, not rethrown.
 */
public final class PrepareDataTask implements Function0 {
    public final PrepareDataRunner runner;
    /**
     * Passed as is to whichever prepare method runs; this task never reads its elements.
     */
    public final EpubPageInfo[] infos;
    public final EpubManagerDownloadAware aware;

    public PrepareDataTask(PrepareDataRunner prepareDataRunner, EpubPageInfo[] epubPageInfos, EpubManagerDownloadAware epubManagerDownloadAware) {
        this.runner = prepareDataRunner;
        this.infos = epubPageInfos;
        this.aware = epubManagerDownloadAware;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PrepareDataRunner runner = this.runner;
        try {
            // The outer catch covers getSlowNetwork itself; a failure there is logged to Timber
            // only, with no NeloUtil report.
            if (runner.getSlowNetwork()) {
                try {
                    runner.prepareAsyncWithSlowNetwork(this.infos, this.aware);
                } catch (Throwable e) {
                    Timber.Forest forest = Timber.Forest;
                    forest.e(e);
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "prepareAsyncWithSlowNetwork");
                }
            } else {
                try {
                    // One coroutine per info, launched by the runner.
                    runner.prepareAsyncWithNormalNetwork(this.infos, this.aware);
                } catch (Throwable e) {
                    Timber.Forest forest = Timber.Forest;
                    forest.e(e);
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "prepareAsyncWithNormalNetwork");
                }
            }
        } catch (Throwable e) {
            Timber.Forest forest = Timber.Forest;
            forest.e(e);
        }
        return Unit.INSTANCE;
    }
}
