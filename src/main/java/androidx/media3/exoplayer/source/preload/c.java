/*
 * A Runnable that hands its stored PreloadMediaSource to one of two static methods of
 * PreloadMediaSource, so that call can be queued and run later.
 */
package androidx.media3.exoplayer.source.preload;

public final class c implements Runnable {
    public final int caseIndex;
    public final PreloadMediaSource mediaSource;

    public c(PreloadMediaSource preloadMediaSource, int caseIndex) {
        this.caseIndex = caseIndex;
        this.mediaSource = preloadMediaSource;
    }

    @Override
    public final void run() {
        // Only index 0 calls d; any other value calls b.
        switch (this.caseIndex) {
            case 0:
                PreloadMediaSource.d(this.mediaSource);
                return;
            default:
                PreloadMediaSource.b(this.mediaSource);
                return;
        }
    }
}
