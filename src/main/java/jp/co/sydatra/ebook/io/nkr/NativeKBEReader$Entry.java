package jp.co.sydatra.ebook.io.nkr;

/**
 * Wrapper class for an entry of a book.
 *
 */
public class NativeKBEReader$Entry {
    /** load native lib */
    static {
        // Loads the library before nativeFinalize can run.
        nkrLibrary$EntryLibrary.ensureLibraryLoaded();
    }

    /** Entry name */
    private final String name;

    /** Entry offset */
    private final int offset;

    /** Entry size */
    private final int size;

    /** Encrypted flag */
    private final boolean encrypted;

    /** native identifier */
    int index;

    /**
     * constructor
     *
     * @param name Name of entry
     * @param offset Offset of the entry
     * @param size Size of the entry
     * @param encrypted Whether the entry is encrypted or not
     */
    public NativeKBEReader$Entry(String name, int offset, int size, boolean encrypted) {
        this.name = name;
        this.offset = offset;
        this.size = size;
        this.encrypted = encrypted;
    }

    /**
     * Native method for finalize
     */
    final native void nativeFinalize();

    /**
     * finalize
     */
    @Override
    public void finalize() {
        // Releases the native state tied to this entry on collection. Entries stay alive while the
        // reader's map holds them.
        nativeFinalize();
    }

    /**
     * Get a name of entry.
     *
     * @return name of entry
     */
    public String getName() {
        return name;
    }

    /**
     * Get an offset of entry.
     *
     * @return offset of entry
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Get a size of entry.
     *
     * @return size of entry
     */
    public int getSize() {
        // getEntry allocates a direct buffer of this size, so it must not be negative. For
        // example, -1 makes allocateDirect throw IllegalArgumentException.
        return size;
    }

    /**
     * Whether the entry is encrypted or not.
     *
     * @return encrypted flag
     */
    public boolean isEncrypted() {
        return encrypted;
    }
}
