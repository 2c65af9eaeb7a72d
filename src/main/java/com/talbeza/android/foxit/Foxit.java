/*
 * Keeps one shared, reference-counted handle to a native document library for the whole process.
 * open() runs the native setup with a fixed 16 MB pool when no handle is recorded, and otherwise
 * returns the live handle with its share count raised. close() lowers the count and tears down the
 * native side at zero. The handle is held weakly, so finalize() tears the native side down if the
 * last holder drops it without closing. loadLibrary() must run before any native call; the static
 * helpers open documents from a MemoryFile and create bitmaps.
 */
package com.talbeza.android.foxit;

import android.os.MemoryFile;

import java.lang.ref.WeakReference;

/**
 * Foxit RDK の初期化に用いる。
 *
 */
public final class Foxit {

    /** the flag which indicates whether Foxit RDK has been loaded to this process or not */
    private static boolean libraryLoaded;

    /** This should be kept "weakly" because not all clients call {@link #close()} method. */
    private static WeakReference<Foxit> instance;

    /**
     * Starts at 1 because only open() builds an instance, and it hands that instance to its first
     * caller; each later open() adds one and each close() subtracts one.
     */
    private int shareCount = 1;

    /**
     * Foxit RDK を使い始める。
     * @return 使い始めた結果、取得できたインスタンス
     * @throws FoxitException ロードエラーなどが発生した場合
     */
    public static Foxit open() throws FoxitException {
        // One class-wide lock serializes open, close, loadLibrary and the finalizer, so the count,
        // the weak reference and the native state change together.
        synchronized (Foxit.class) {
            Foxit foxit;
            // instance is null before the first open and after the last close, so in those cases
            // the native side is set up again before a wrapper is made.
            if (instance == null) {
                // メモリプールを 16MB に固定する。
                nativeInitFixed(16 * 1024 * 1024);
            } else {
                foxit = instance.get();
                if (foxit != null) {
                    foxit.shareCount++;
                    return foxit;
                }
            }
            // Also reached when the weak reference was already cleared but not yet nulled; a new
            // wrapper then replaces it without native setup.
            foxit = new Foxit();
            instance = new WeakReference<Foxit>(foxit);
            return foxit;
        }
    }

    private Foxit() {
        // NOP
    }

    /**
     * Foxit RDK の使用をやめる。
     *
     * 共有カウントが 0 になったときにライブラリを破棄する。
     */
    public final void close() {
        synchronized (Foxit.class) {
            // A close after the count reached 0 throws rather than driving the count negative.
            if (shareCount <= 0) {
                throw new IllegalStateException();
            }
            shareCount--;
            if (shareCount == 0) {
                assert(instance.get() == this);
                // Nulled before destroying, so the next open() sees no handle and runs native
                // setup again.
                instance = null;
                nativeDestroy();
            }
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        try {
            // A count of 0 means close() already destroyed the native side.
            if (shareCount == 0) {
                return;
            }
            new StringBuilder("Unclosed Foxit library being garbage-collected! share count = ").append(shareCount);
            // Destroys only while the recorded reference is still the cleared one; if open() has
            // since stored a live wrapper, get() is non-null and its state is kept.
            synchronized (Foxit.class) {
                // クローズされずに回収されたインスタンスのライブラリを破棄する
                if (instance != null && instance.get() == null) {
                    instance = null;
                    nativeDestroy();
                }
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * 固定サイズのメモリプールでライブラリを初期化する。
     */
    private static native void nativeInitFixed(int poolBytes) throws FoxitException;

    /**
     * ライブラリを破棄する。
     */
    private static native void nativeDestroy();

    public static void loadLibrary(String filePath) {
        synchronized (Foxit.class) {
            // Repeat calls do nothing. A null path loads by name through the system library
            // search; otherwise the .so is taken from that directory, e.g. "/x/lib" gives
            // "/x/lib/libnffoxit.so".
            if (!libraryLoaded) {
                if (filePath == null) {
                    System.loadLibrary("nffoxit");
                } else {
                    System.load(filePath + "/libnffoxit.so");
                }
                libraryLoaded = true;
            }
        }
    }

    /**
     * halftone limit を バイト数 (8MB) で指定する。
     *
     */
    public static void setHalftoneLimit() {
        // 8 * 1024 * 1024 = 8388608 bytes.
        nativeSetHalftoneLimit(8 * 1024 * 1024);
    }

    private static native void nativeSetHalftoneLimit(int limit);

    /**
     * @param document 文書の内容を持つ MemoryFile
     */
    public static Document openDocument(MemoryFile document) throws FoxitException {
        // Rejects null on the Java side so it never reaches the native loader.
        if (document == null) {
            throw new NullPointerException();
        }

        return nativeLoadDocumentFromMemoryFile(document);
    }

    private static native Document nativeLoadDocumentFromMemoryFile(MemoryFile document) throws FoxitException;

    /**
     * Creates a bitmap of the given size.
     */
    public static DIBitmap createBitmap(int width, int height) throws FoxitException {
        return nativeCreateBitmap(width, height);
    }

    private static native DIBitmap nativeCreateBitmap(int width, int height) throws FoxitException;
}
