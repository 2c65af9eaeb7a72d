/*
 * Draws a header or footer line onto a canvas once the public fields have been set. draw() clips
 * to the layout's padded rect, asks the renderer for the header text, joins it with the page
 * number, and wraps the result in a small HTML page. It then renders that page through a WEBVIEW
 * rendering into the canvas. Both steps are asynchronous: finishDraw() restores the canvas and
 * releases the latch that awaitDrawn() blocks on. The latch counts down once, so an instance
 * serves a single draw.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Base64;

import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.concurrent.SuccessCallback;
import com.talbeza.android.nfbookreader.rendering.PhysicalPageSide;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;

import java.util.concurrent.CountDownLatch;

/**
 * ヘッダまたはフッタを描画するためのクラス。 単にレンダラーに整形済み文字列を渡すだけ。
 */
final class HeaderDrawer {
    public RenderingController renderer;
    public PaginationType      paginationType;
    public ChapterLayout       layout;
    /** ページ番号。表示しない場合は {@link Integer#MIN_VALUE} */
    public int                 pageNo;
    /** ヘッダを置く側。 {@link PhysicalPageSide#RIGHT} なら右寄せ、それ以外は左寄せ */
    public PhysicalPageSide    pageSide;
    /** 背景色 */
    public int                 backgroundColor;
    public Canvas              canvas;

    public final void draw() {
        // Saved so that finishDraw() can undo the clip and translation below in a single call.
        savedCanvasState = canvas.save();

        boolean draw = false;
        // The only case skipped here is the right side of a spread with no page number, where
        // there would be nothing to show.
        if (!layout.spread || pageSide != PhysicalPageSide.RIGHT || pageNo != Integer.MIN_VALUE) {
            clipRect = layout.paddedRect;
            // Canvas.clipRect returns false when the resulting clip is empty, and then nothing is
            // drawn.
            draw = clipRect != null && canvas.clipRect(clipRect);
            if (draw) {
                canvas.translate(clipRect.left, clipRect.top);
            }
        }
        if (!draw) {
            // The skip path still counts down the latch, so awaitDrawn() returns.
            finishDraw();
            return;
        }

        RenderingParameter parameter = layout.renderingParameter;
        fontSize = parameter.headerTextSize;
        renderer.renderText(parameter, paginationType, new ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                String text = result == null ? "" : result;
                // LEFT and SPREAD put the number first: page 12 with the text "Intro" gives "12",
                // two non-breaking spaces, then "Intro". RIGHT on a single page puts the number
                // last, and on a spread shows the number alone.
                switch (pageSide) {
                case LEFT:
                case SPREAD:
                    if (pageNo != Integer.MIN_VALUE) {
                        text = pageNo + NBSP + NBSP + text;
                    }
                    break;

                case RIGHT:
                    if (!layout.spread) {
                        if (pageNo != Integer.MIN_VALUE) {
                            text = text + NBSP + NBSP + pageNo;
                        }
                    } else if (pageNo != Integer.MIN_VALUE) {
                        text = Integer.toString(pageNo);
                    } else {
                        assert false;
                        throw new AssertionError();
                    }
                    break;

                default:
                    throw new AssertionError();
                }

                String dir = pageSide == PhysicalPageSide.RIGHT ? "right" : "left";
                int fontSize = HeaderDrawer.this.fontSize;
                if (fontSize < 0) {
                    // 負の場合は描画領域の高さの半分にする
                    fontSize = clipRect.height() / 2;
                }
                // HTML に埋め込むためにエスケープする
                text = text.replaceAll("&", "&amp;")
                        .replaceAll("<", "&lt;");

                // The colour is printed as six hex digits, so 0xFFF0E0D0 becomes F0E0D0.
                // line-height equals the clip height, so the single line fills the area.
                String uri = "data:text/html;charset=UTF-8;base64,"
                        + Base64.encodeToString(
                        String.format(HEADER_HTML,
                            backgroundColor & 0x00FFFFFF /* remove alpha */,
                            fontSize,
                            clipRect.height(),
                            dir,
                            text)
                          .getBytes(),
                        Base64.NO_WRAP);
                // The HTML is rendered at the clip's size with pagination turned off.
                RenderingParameter parameter = new RenderingParameter(
                        RenderingParameter.RendererType.WEBVIEW, uri, null, clipRect.width(), clipRect.height(),
                        false, 100,
                        BookEPUB.FontFace.SERIF,
                        layout.renderingParameter.language,
                        "sans-serif",
                        layout.renderingParameter.styleSheetLocation,
                        HeaderDrawer.this.fontSize);
                PaginationType paginationType = PaginationType.NONE;
                ListenableFuture<RenderingController.RendererState> future = renderer.renderFuture(parameter, paginationType);
                Futures.addCallback(future, new SuccessCallback<RenderingController.RendererState>() {
                    @Override
                    public void onSuccess(RenderingController.RendererState state) {
                        // A null state draws nothing, but finishDraw() still runs.
                        if (state != null) {
                            state.drawPage(null, canvas, null, null, false);

                            state.release();
                        }
                        finishDraw();
                    }
                }, RenderingController.getRenderingExecutor());
            }});
    }

    /* package private */void finishDraw() {
        canvas.restoreToCount(savedCanvasState);
        drawnLatch.countDown();
    }

    public final void awaitDrawn() throws InterruptedException {
        // Blocks until finishDraw() has run; if draw() is never called, this waits indefinitely.
        drawnLatch.await();
    }


    private Rect                      clipRect;
    private int                       savedCanvasState;
    /**
     * フォントサイズ （px）。負の場合は描画領域の高さの半分を使う。
     */
    private int                       fontSize;

    protected final CountDownLatch    drawnLatch           = new CountDownLatch(1);

    private static final String       NBSP                      = "\u00a0";

    private static final String       HEADER_HTML               = "<!DOCTYPE html>"
            + "<meta charset='UTF-8'><title></title>"
            + "<style>*{margin:0 1px;border:none;padding:0;background:#%06X;font-size:%dpx;line-height:%dpx;text-align:%s}</style>"
            + "<p id='-acs-header'>%s";
}
