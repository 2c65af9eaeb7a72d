/*
 * Holds the two futures of one renderer state request. rendererFuture comes from
 * RenderingController and is waited on by getChapterState. settableRendererFuture is set only with
 * a non-null state, and ChapterState and release listen to it.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.guava.util.concurrent.ListenableFuture;
import com.talbeza.guava.util.concurrent.SettableFuture;

final class PaginatedChapter$RendererStateFuturePair {
    public final ListenableFuture<RenderingController.RendererState> rendererFuture;
    public final SettableFuture<RenderingController.RendererState> settableRendererFuture;

    public PaginatedChapter$RendererStateFuturePair(ListenableFuture<RenderingController.RendererState> rendererFuture_, SettableFuture<RenderingController.RendererState> settableRendererFuture_) {
        rendererFuture = rendererFuture_;
        settableRendererFuture = settableRendererFuture_;
    }
}
