package jp.co.sydatra.ebook.io.nkr;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Wrapper class for the native KBE reader library.
 *
 */
public class NativeKBEReader {
    /** load native lib */
    static {
        // Loads the library before any native method of this class can be called.
        nkrLibrary$NativeKBEReaderLibrary.ensureLibraryLoaded();
    }

    /** Used by native code */
    private int nativeHandle;

    /** Entries by name */
    private final LinkedHashMap<String, NativeKBEReader$Entry> entries = new LinkedHashMap<String, NativeKBEReader$Entry>();

    /** a parse of entry is completed flag */
    private boolean parseCompleted = false;

    /**
     * Constructor
     */
    public NativeKBEReader() {
        // Native code gets only a weak reference, so the callbacks it keeps do not hold this
        // reader alive. The Entry class is passed in so native code can build the entries handed
        // to onEntryParsed.
        nativeInitialize(new WeakReference<NativeKBEReader>(this), NativeKBEReader$Entry.class);
    }

    /**
     * Native method for initialize
     *
     * @param reader Reader in Java side
     * @param entryClass class of NativeKBEReader$Entry
     */
    final native void nativeInitialize(WeakReference<NativeKBEReader> reader, Class<NativeKBEReader$Entry> entryClass);

    /**
     * Native method for finalize
     */
    final native void nativeFinalize();

    /**
     * Native method for open
     *
     * @param bookPath Path of e-book
     */
    final native void nativeOpen(String bookPath);

    /**
     * Native method for getEntry
     *
     * @param param1 parameter block 1
     * @param buffer buffer that receives the entry data
     */
    final native void nativeGetEntry(Object[] param1, ByteBuffer buffer);

    /**
     * Native method for Close
     */
    final native void nativeClose();

    /**
     * Native method for notify completion
     */
    final native void nativeNotifyCompletion();

    /**
     * Mark parse completed
     */
    private void markParseCompleted() {
        synchronized (this) {
            parseCompleted = true;
        }
    }

    /**
     * Notify parse completed
     */
    @SuppressWarnings({ "unused" })
    private static void onParseCompleted(WeakReference<NativeKBEReader> self) {
        // If the reader has already been collected, the notification is dropped.
        NativeKBEReader reader = self.get();

        if (reader != null) {
            reader.markParseCompleted();
        }
    }

    /**
     * Notify parse progress by generating entry
     */
    @SuppressWarnings({ "unused" })
    private static void onEntryParsed(WeakReference<NativeKBEReader> self, NativeKBEReader$Entry entry) {
        NativeKBEReader reader = self.get();

        if (reader != null) {
            reader.addEntry(entry);
        }
    }

    /**
     * Add a parsed entry
     */
    void addEntry(NativeKBEReader$Entry entry) {
        // Entries arrive through native callbacks, so the map is guarded by this lock. A duplicate
        // name replaces the earlier entry but keeps its original position in parse order.
        synchronized (this) {
            entries.put(entry.getName(), entry);
        }
    }

    /**
     * open a book
     *
     * @param bookPath file path to open
     */
    public void open(String bookPath) {
        nativeOpen(bookPath);
    }

    public void notifyCompletion() {
        nativeNotifyCompletion();
    }

    /**
     * finalize
     */
    @Override
    public void finalize() {
        // Releases native state on collection. close is a separate native call.
        nativeFinalize();
    }

    /**
     * Get entries as a list of Strings.
     * @return entry names as <b>List&lt;String&gt;</b>
     */
    public List<String> getEntries() {
        synchronized (this) {
            // Returns a copy in parse order, so callers can iterate while parsing is still adding
            // entries.
            List<String> keys = new ArrayList<String>(entries.size());

            for (String key : entries.keySet()) {
                keys.add(key);
            }

            return keys;
        }
    }

    /**
     * Get entry data as a sequence of byte.
     *
     * @param filePath name of the entry
     * @param magic1 first value passed to native code
     * @param magic2 second value passed to native code
     */
    public ByteBuffer getEntry(String filePath, byte[] magic1, byte[] magic2) {
        // The lock is held through nativeGetEntry, so addEntry waits until the read finishes.
        synchronized (this) {
            NativeKBEReader$Entry entry = entries.get(filePath);
            ByteBuffer buffer = null;

            // An unknown name returns null. The buffer is direct and sized from the entry, so a
            // size of 0 gives an empty buffer.
            if (entry != null) {
                buffer = ByteBuffer.allocateDirect(entry.getSize());

                nativeGetEntry(new Object[] { entry, magic1, magic2 }, buffer);
            }

            return buffer;
        }
    }

    /**
     * Closes the book
     */
    public void close() {
        nativeClose();
    }

    /**
     * 解析が完了したかを返します
     */
    public boolean isParseCompleted() {
        synchronized (this) {
            return parseCompleted;
        }
    }
}
