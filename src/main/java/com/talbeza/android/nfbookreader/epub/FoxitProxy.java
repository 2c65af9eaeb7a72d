/*
 * Loads the Foxit library, then on the Foxit thread copies the PDF stream into a MemoryFile, opens
 * the document and a page, and publishes the page's box as sizeFuture. BitmapRenderingTask renders
 * regions of that page into DIBitmaps using that box. BitmapRenderingController keeps the latest
 * rendering so it can be cancelled and its bitmap destroyed. close() cancels both and then
 * destroys the page and the document on the Foxit thread, and finalize() calls close() if native
 * objects are still held.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;
import android.os.MemoryFile;

import com.talbeza.android.foxit.DIBitmap;
import com.talbeza.android.foxit.Document;
import com.talbeza.android.foxit.FileAccessException;
import com.talbeza.android.foxit.Foxit;
import com.talbeza.android.foxit.FoxitException;
import com.talbeza.android.foxit.Page;
import com.talbeza.android.nfbookreader.FoxitThread;
import com.talbeza.android.nfbookreader.Log;
import com.talbeza.android.nfbookreader.MemoryFileOutputStream;
import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.android.nfbookreader.concurrent.SuccessCallback;
import com.talbeza.guava.base.Preconditions;
import com.talbeza.guava.io.ByteStreams;
import com.talbeza.guava.io.InputSupplier;
import com.talbeza.guava.io.OutputSupplier;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * Represents a PDF file opened with the Foxit SDK.
 *
 */
final class FoxitProxy {
    /**
     * A PDF file supplied as an {@link InputStream}.
     */
    public interface PdfFile extends InputSupplier<InputStream> {
    }

    public FoxitProxy(PdfFile file, String libPath) {
        pdfFile = Preconditions.checkNotNull(file);

        Foxit.loadLibrary(libPath);

        sizeFuture = FoxitThread.schedule(new FoxitThread.FoxitTask() {
            @Override
            public Rect call() throws FoxitException {
                // Each step checks its own field first, so a rerun of the task skips work already
                // done: the length is measured once and the document is opened once.
                if (page == null) {
                    if (fileLength < 0) {
                        try {
                            // ByteStreams.length reads through the whole stream. Lengths above
                            // Integer.MAX_VALUE are clamped before the cast, because the
                            // MemoryFile below takes an int size.
                            fileLength = (int) Math.min(Integer.MAX_VALUE, ByteStreams.length(pdfFile));
                        } catch (IOException ioe) {
                            throw new FileAccessException(ioe);
                        }
                    }

                    if (document == null) {
                        MemoryFile memFile = createMemoryFile();
                        try {
                            document = Foxit.openDocument(memFile);
                        } finally {
                            // The memory file is closed here only when opening failed; after a
                            // successful open it stays open alongside the document.
                            if (document == null) {
                                memFile.close();
                            }
                        }
                    }
                    page = document.openPage();
                }
                // The width is fixed at 10800 units and the height follows the page's aspect
                // ratio: a ratio of 1.5 gives Rect(0, 0, 10800, 16200).
                final int presumedPageUnit = 10800;
                final int height = Math.round(presumedPageUnit * page.getAspectRatio());
                return new Rect(0, 0, presumedPageUnit, height);
            }
        });
    }

    /*
     * Creates MemoryFile from pdfFile
     */
    private MemoryFile createMemoryFile() throws FoxitException, OutOfMemoryError  {
        try {
            final MemoryFile file = new MemoryFile(null, fileLength);
            try {
                ByteStreams.copy(pdfFile, new OutputSupplier<MemoryFileOutputStream>() {
                    @Override
                    public MemoryFileOutputStream getOutput() throws IOException {
                        return new MemoryFileOutputStream(file);
                    }}); // will close the stream
            } catch (IOException ioe) {
                // Closes the memory file before rethrowing, so a failed copy does not leave it
                // allocated; the outer catch turns any IOException, this one included, into
                // FileAccessException.
                file.close();
                throw ioe;
            }
            return file;
        } catch (IOException ioe) {
            throw new FileAccessException(ioe);
        }
    }

    public void close() {
        // Cancels without interrupting and stops the current rendering before the native objects
        // are queued for destruction. The page is destroyed before the document, and both fields
        // are nulled so finalize() does not close again.
        sizeFuture.cancel(false);
        renderingController.cancelRendering();
        FoxitThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (page != null) {
                        page.destroy();
                        page = null;
                    }
                    if (document != null) {
                        document.destroy();
                        document = null;
                    }
                } catch (FoxitException fe) {
                    Log.warn();
                }
            }});
    }

    /**
     * close() の呼出し漏れを検出し、ネイティブ資源を解放する。
     */
    @Override
    protected void finalize() throws Throwable {
        // Calls close() only when a native object is still held, that is, when close() never ran
        // or its posted task has not run yet.
        if (page != null || document != null) {
            Log.debug();
            close();
        }
        super.finalize();
    }

    /* package private */ final ListenableFuture<Rect> sizeFuture;
    private final PdfFile pdfFile;
    private int                       fileLength = -1;
    private Document                  document;
    private Page                      page;

    final BitmapRenderingController renderingController = new BitmapRenderingController();

    /**
     * Holds the current bitmap rendering so that it can be cancelled.
     *
     */
    static final class BitmapRenderingController {
        FoxitBitmapRendering rendering;

        public void cancelRendering() {
            if (rendering != null) {
                final FoxitBitmapRendering last = rendering;
                // The cancelled flag limits the flagging and the bitmap cleanup to one pass per
                // rendering. The bitmap is destroyed on arrival because no caller takes it after
                // cancellation, and rendering is cleared in every case.
                if (!last.cancelled) {
                    last.cancelled = true;
                    last.markCancelled();

                    // release the bitmap once the rendering finishes
                    Futures.addCallback(last.bitmapFuture, new SuccessCallback<DIBitmap>() {
                            @Override
                            public void onSuccess(DIBitmap bitmap) {
                                if (bitmap != null) {
                                    try {
                                        bitmap.destroy();
                                    } catch (FoxitException fe) {
                                        Log.warn();
                                    }
                                }
                            }
                    }, LooperExecutor.getInstance());
                }
                rendering = null;
            }
        }

        /**
         * True when a / b lies within one millionth of 1, for example 100 and 100.00005. If b is 0
         * the ratio is infinite or NaN, and the result is false.
         */
        static boolean isUnitRatio(float a, float b) {
            final float ratio = a / b;
            return 0.999999 <= ratio && ratio <= 1.000001;
        }
    }

    /**
     * Renders the part of the page box, scaled by scale, that falls under bounds into a new
     * bitmap. cancelled is volatile so that a flag set from another thread is seen when the task
     * starts.
     */
    final class BitmapRenderingTask implements FoxitThread.FoxitTask {
        public BitmapRenderingTask(Rect bounds, float scale) {
            this.bounds = bounds;
            this.scale = scale;
        }

        @Override
        public DIBitmap call() throws FoxitException {
            return renderBitmap();
        }

        public final Rect bounds;
        public final float scale;
        volatile boolean cancelled = false;

        private DIBitmap renderBitmap() throws FoxitException {
            // A task cancelled before it starts returns null without creating a bitmap.
            if (cancelled)
                return null;

            Foxit.setHalftoneLimit();

            DIBitmap bm = Foxit.createBitmap(bounds.width(), bounds.height());
            boolean success = false;
            try {
                bm.prepare();

                // The size task is also what assigns page. If close() has cancelled sizeFuture,
                // the CancellationException is caught below and null is returned.
                Rect size = FoxitThread.getResult(sizeFuture);

                // The page box scaled and moved into bitmap coordinates.
                int clipLeft = (int) (size.left * scale);
                int clipTop = (int) (size.top * scale);
                int clipRight = (int) (size.right * scale);
                int clipBottom = (int) (size.bottom * scale);
                // For a 10800 x 16200 box at scale 0.1 the clip is (0, 0, 1080, 1620); with bounds
                // starting at (200, 300) it moves to (-200, -300, 880, 1320), so only the part
                // under bounds lands in the bitmap.
                Rect clip = new Rect(clipLeft, clipTop, clipRight, clipBottom);
                clip.offset(-bounds.left, -bounds.top);

                page.render(bm, clip);
                success = true;
            } catch (CancellationException ce) {
                // cancelled: return null
            } catch (OutOfMemoryError oome) {
                Log.error();
            } finally {
                // The half-made bitmap is destroyed on any failure, including a FoxitException
                // that propagates to the caller; only cancellation and out-of-memory become a null
                // result.
                if (!success)
                    bm.destroy();
            }
            if (!success)
                bm = null;

            return bm;
        }
    }
}
