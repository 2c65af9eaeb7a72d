/*
 * Indexes a zip archive held in a ContentStream that may still be growing, and serves each entry
 * as an InputStream. open first looks for the end-of-central-directory record at the tail. If that
 * fails, it registers for stream extension, and IndexTask walks local headers from nextOffset on a
 * background thread, resuming after each onStreamExtended. The walk ends when a non-header
 * signature marks completion, or switches to the central directory when an entry uses a data
 * descriptor. Both paths fill entries under the reader's monitor, and getItemStream later reads
 * the local header if needed, then wraps or inflates the entry's bytes.
 */
package app.content.stream;

import android.os.AsyncTask;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import jp.mediado.mdbooks.io.ContentReader;
import jp.mediado.mdbooks.io.ContentStream;

public class ZipContentReader implements ContentReader, ContentStream.Listener {

    /**
     * Files only, keyed by lower-cased name so lookups ignore case; directory entries are never
     * added, and every read or write of the map other than getItemCount happens while holding this
     * reader's monitor.
     */
    public final LinkedHashMap<String, ZipEntry> entries =
            new LinkedHashMap<String, ZipEntry>();

    /**
     * Set to null by close, after which open returns false and scanLocalHeaders returns at once.
     */
    public ContentStream stream;
    public ContentReader.Listener listener;
    /**
     * Set once open succeeds, so repeated calls neither re-read the directory nor start another
     * IndexTask.
     */
    public boolean opened;
    /**
     * True once indexing is finished: either the central directory was parsed, or readLocalHeader
     * met a signature that is not a local header.
     */
    public boolean completed;
    /**
     * Offset of the next local header to scan; it only advances past entries whose data is fully
     * present, so a scan that stops early retries the same header after the stream grows.
     */
    public long nextOffset;
    /**
     * Set when a scanned entry uses a data descriptor, whose local header sizes cannot locate the
     * next header; later scans then read the central directory instead.
     */
    public boolean centralDirectoryFound;

    public ZipContentReader(ContentStream stream) {
        this.stream = stream;
    }

    @Override
    public final synchronized void close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
            entries.clear();
        }
    }

    @Override
    public final boolean containsItem(String name) {
        return (findEntry(name) != null);
    }

    @Override
    public final int getItemCount() {
        return entries.size();
    }

    @Override
    public final List<String> getItemNames() {
        synchronized (this) {
            List<String> list = new ArrayList<>(entries.size());
            for (ZipEntry entry : entries.values()) {
                list.add(entry.name);
            }
            return list;
        }
    }

    @Override
    public final long getItemOffset(String name) {
        ZipEntry entry = findEntry(name);
        // -1 marks an unknown name; otherwise this is the offset of the entry's local header, not
        // of its data.
        return (entry == null ? -1 : entry.localHeaderOffset);
    }

    /**
     * Returns null for an unknown name, when the local header cannot be read yet, or when the
     * entry cannot be read.
     */
    @Override
    public InputStream getItemStream(String name) {
        InputStream stream = null;
        Closeable closeable = null;

        ZipEntry entry = findEntry(name);
        if (entry == null) {
            return null;
        }

        // Span from this local header to the next one, header included; only entries built from
        // the central directory are linked, so entries found by scanning get 0.
        long entrySize = 0;
        if (entry.next != null) {
            entrySize = (entry.next.localHeaderOffset - entry.localHeaderOffset);
        }

        try {
            // The returned Closeable, if any, is handed to the entry stream, and is closed here on
            // every path that returns null.
            closeable = this.stream.fillBuffer(entry.localHeaderOffset, entrySize);

            // Ensure the entry has data offset value determined

            if (entry.dataOffset == 0) {
                // Null here means the header or the entry's data is not fully in the stream yet,
                // or the bytes at that offset are not a local header.
                ZipEntry result = readLocalHeader(entry.localHeaderOffset);
                if (result == null) {
                    if (closeable != null) {
                        closeable.close();
                    }
                    return null;
                } else {
                    entry.dataOffset = result.dataOffset;
                }
            }

            ContentStreamInputStream input = new ContentStreamInputStream();
            input.markPosition = -1L;
            input.contentStream = this.stream;
            input.closeable = closeable;
            input.offset = entry.dataOffset;
            input.length = entry.compressedSize;
            stream = input;

            // Any method other than 0 is treated as deflate; stored entries are returned as the
            // raw compressedSize range.
            if (entry.deflated) {
                stream = inflate(input, entry.uncompressedSize);
            }
        } catch (IOException exception) {
            // Unreadable entry
            stream = null;
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // Ignore
                }
            }
        }

        return stream;
    }

    @Override
    public final boolean isCompletion() {
        return completed;
    }

    @Override
    public final void onStreamExtended() {
        // Each extension starts a new task; the tasks serialize on the reader's monitor and each
        // resumes from nextOffset.
        new IndexTask().execute();
    }

    @Override
    public final boolean open() throws IOException {
        if (this.stream == null) {
            return false;
        } else if (opened) {
            return true;
        } else if (!readCentralDirectory()) {
            this.stream.setListener(this);
            new IndexTask().execute();
        }
        opened = true;
        return true;
    }

    @Override
    public final void setListener(ContentReader.Listener listener) {
        this.listener = listener;
    }

    public static ByteArrayInputStream inflate(ContentStreamInputStream inputStream, long size)
            throws IOException {

        // nowrap mode, because zip entries hold raw deflate data with no zlib header or checksum.
        Inflater inflater = new Inflater(true);
        InflaterInputStream stream = new InflaterInputStream(inputStream, inflater, 65536);

        // The declared size only bounds the output; storage grows with the data actually inflated
        long limit = Math.max(0L, Math.min(size, (long) Integer.MAX_VALUE - 8));
        // Example: a declared size of 1,000,000 gives a limit of 1,000,000, a 64 KiB initial
        // buffer and 64 KiB chunks; a size of 0, or a negative int from a header value above 2
        // GiB, gives limit 0, so the loop never runs and an empty stream is returned.
        ByteArrayOutputStream output = new ByteArrayOutputStream((int) Math.min(limit, 65536L));
        // At least one byte, so the array is valid even when limit is 0.
        byte[] chunk = new byte[(int) Math.max(1L, Math.min(limit, 65536L))];

        long total = 0;
        int read;

        // InflaterInputStream throws EOFException when the compressed input ends before the
        // deflate stream does; it is swallowed so whatever was inflated so far is returned.
        try {
            while (total < limit) {
                // Never requests more than remains before limit, so output stops at the declared
                // size even if more data would inflate.
                read = stream.read(chunk, 0, (int) Math.min(chunk.length, limit - total));
                if (read <= 0) {
                    break;
                }
                output.write(chunk, 0, read);
                total += read;
            }
        } catch (EOFException exception) {
            // Ignore
        } finally {
            // An inflater supplied by the caller is not ended by the stream's close, so it is
            // ended here to free its native memory.
            inflater.end();
        }

        // Closing the wrapper also closes the entry input, so the returned array-backed stream no
        // longer depends on the content stream.
        stream.close();
        return new ByteArrayInputStream(output.toByteArray());
    }

    /**
     * IndexTask calls this while holding the reader's monitor, which keeps findEntry and
     * getItemNames from seeing the map or scan state half-updated.
     */
    public static void scanLocalHeaders(ZipContentReader reader) throws IOException {
        if (reader.stream == null
                || reader.completed) {

            return;

        } else if (reader.centralDirectoryFound) {
            // The result is ignored: if the directory is not available yet, completed stays false
            // and the next stream extension tries again.
            reader.readCentralDirectory();
            return;
        }

        // New entries are collected first and merged with one putAll, so within a batch their
        // order in entries follows this HashMap, not the archive.
        HashMap<String, ZipEntry> staged = null;

        while (!reader.completed) {

            // Local file header

            ZipEntry entry = reader.readLocalHeader(reader.nextOffset);
            // Null means either the data is not present yet, to be retried from the same
            // nextOffset, or a non-header signature ended the walk and set completed.
            if (entry == null) {
                break;
            } else if (entry.dataDescriptor) {
                // Requires to read the central directory
                reader.centralDirectoryFound = true;
                break;
            }

            // Example: a header at 0 with a 9-byte name, no extra field and 100 compressed bytes
            // has data at 39, so the next header is read at 139.
            reader.nextOffset = (entry.dataOffset + entry.compressedSize);

            // Directory entries still advance nextOffset but are not indexed.
            if (!entry.name.endsWith("/")) {
                if (staged == null) {
                    staged = new HashMap<String, ZipEntry>();
                }
                staged.put(entry.name.toLowerCase(), entry);
            }
        }

        if (staged != null) {
            reader.entries.putAll(staged);
        }
    }

    /**
     * Returns true and sets completed only when the end record is found, its directory lies within
     * the stream, and every header it covers has the directory signature; otherwise returns false
     * so open can fall back to scanning.
     */
    public final boolean readCentralDirectory() throws IOException {
        // Search backwards from the end for the end of central directory record
        long totalSize = this.stream.length();
        Pair<Integer, Integer> directory = null;

        if (totalSize >= 22) {
            // The record is 22 bytes followed by a comment of up to 65535 bytes
            long lowerBound = totalSize - Math.min(totalSize, 65557);
            long startPosition = totalSize;

            minLength:
            while (lowerBound < startPosition) {
                long chunkSize;
                // Example: for a 100-byte stream without a comment, the first 22-byte chunk starts
                // at 78 and matches at once, because 100 - (22 + 78) equals the comment size 0.
                if (startPosition == totalSize) {
                    chunkSize = 22;
                } else {
                    // Overlap the previous chunk so a record crossing the boundary is found
                    startPosition += 21;
                    // Example: after the first chunk at 78 in a 100-byte stream, the start moves
                    // to 99 and the next chunk covers 0 to 99, so record starts 0 through 77 are
                    // tried.
                    chunkSize = Math.min(4096, startPosition - lowerBound);
                }
                startPosition -= chunkSize;

                ByteBuffer buffer = ByteBuffer.allocate((int) chunkSize)
                        .order(ByteOrder.LITTLE_ENDIAN);

                this.stream.read(buffer, startPosition);
                buffer.flip();

                // Tries each possible record start from the end of the chunk backwards, so the
                // match nearest the end of the stream wins.
                for (int end = buffer.limit(); end >= 22; end--) {
                    buffer.position(end - 22);

                    int signature = buffer.getInt();
                    buffer.getShort(); // Number of this disk
                    buffer.getShort(); // Number of the disk with the start of the central directory
                    buffer.getShort(); // Total number of entries in the central directory on this disk
                    buffer.getShort(); // Total number of entries in the central directory
                    int size = buffer.getInt();
                    int offset = buffer.getInt();

                    int commentSize = buffer.getShort();

                    // A match also needs the comment length to reach exactly to the end of the
                    // stream, which rejects the signature bytes appearing inside a comment or
                    // entry data.
                    if (commentSize == (int) (totalSize - (end + startPosition))
                            && signature == 0x06054b50) {
                        // End of central directory record
                        directory = new Pair<>(offset, size);
                        break minLength;
                    }
                }
            }
        }
        if (directory == null) {
            return false;
        }
        if (directory.first < 0 || directory.second < 0
                || (long) directory.first + directory.second > totalSize) {
            return false; // Central directory does not lie within the stream
        }

        int headerSpos = directory.first;
        // The whole directory is read into one buffer whose size comes from the end record.
        ByteBuffer buffer = ByteBuffer.allocate(directory.second).order(ByteOrder.LITTLE_ENDIAN);
        this.stream.read(buffer, headerSpos);
        buffer.flip();

        long position = headerSpos;
        String name;
        ZipEntry entry;
        // head is a dummy node starting the list ordered by local header offset.
        ZipEntry head = new ZipEntry();

        // Sentinel at the start of the central directory, ending the last entry
        head.next = new ZipEntry();
        head.next.localHeaderOffset = position;

        // 46 is the fixed size of a central directory file header, before its name, extra field
        // and comment.
        while (buffer.remaining() >= 46) {
            int signature = buffer.getInt();
            buffer.getShort(); // Version made by
            buffer.getShort(); // Version needed to extract

            short flags = buffer.getShort();
            short method = buffer.getShort();
            buffer.getShort(); // Last mod file time
            buffer.getShort(); // Last mod file date
            buffer.getInt(); // CRC-32

            int compressedSize = buffer.getInt();
            int uncompressedSize = buffer.getInt();

            short nameLength = buffer.getShort();
            short extraFieldLength = buffer.getShort();
            short commentLength = buffer.getShort();

            buffer.getShort(); // Disk number start
            buffer.getShort(); // Internal file attributes
            buffer.getInt(); // External file attributes

            int localHeaderOffset = buffer.getInt();

            byte[] nameBytes = new byte[nameLength];
            buffer.get(nameBytes);

            name = new String(nameBytes);
            // Skips the extra field and the comment to reach the next header.
            buffer.position(
                    buffer.position() +
                            extraFieldLength +
                            commentLength);

            if (signature != 0x02014b50) {
                return false; // Not a central directory file header
            }

            if (name.endsWith("/")) {
                // Ignore directories
                continue;
            }

            entry = new ZipEntry();
            entry.name = name;
            // Bit 0 marks encryption and bit 3 a data descriptor; method 0 is stored, and any
            // other value is treated as deflate.
            entry.encrypted = ((flags & 0x1) != 0);
            entry.dataDescriptor = ((flags & 0x8) != 0);
            entry.deflated = (method != 0);

            entry.compressedSize = compressedSize;
            entry.uncompressedSize = uncompressedSize;
            entry.localHeaderOffset = localHeaderOffset;

            entries.put(name.toLowerCase(), entry);

            // Keep the entries linked in order of their local header offsets
            ZipEntry previous = head;
            while (true) {
                ZipEntry next = previous.next;
                // Inserts before the first node with a larger offset; the sentinel's offset is
                // where the last entry ends. Example: headers at 0 and 120, with the directory at
                // 300, give getItemStream spans of 120 and 180.
                if (entry.localHeaderOffset < next.localHeaderOffset) {
                    entry.next = next;
                    previous.next = entry;
                    break;
                }
                previous = next;
            }
        }

        completed = true;
        return true;
    }

    /**
     * Parses the 30-byte fixed local file header at position. It returns null without completing
     * when the header or the entry's data is not fully available, and returns null with completed
     * set when the signature differs.
     */
    public final ZipEntry readLocalHeader(long position) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(30).order(ByteOrder.LITTLE_ENDIAN);

        this.stream.read(buffer, position);
        buffer.flip();

        if (buffer.limit() < 4) {
            return null; // Not enough size
        }

        boolean truncated = false;

        int signature = 0;
        short flags = 0;
        short method = 0;
        int compressedSize = 0;
        int uncompressedSize = 0;
        short fileNameLength = 0;
        short extraFieldLength = 0;

        try {
            signature = buffer.getInt();

            buffer.getShort(); // Version needed to extract
            flags = buffer.getShort();
            method = buffer.getShort();

            buffer.getShort(); // Last mod file time
            buffer.getShort(); // Last mod file date

            buffer.getInt(); // CRC-32
            compressedSize = buffer.getInt();
            uncompressedSize = buffer.getInt();

            fileNameLength = buffer.getShort();
            extraFieldLength = buffer.getShort();
        } catch (BufferUnderflowException exception) {
            truncated = true;
        }

        // The signature is checked before truncation, so a short read whose first 4 bytes are not
        // a local header still ends the walk.
        if (signature != 0x04034b50) {
            // Not a zip file local header
            completed = true;
            return null;
        } else if (truncated) {
            // The size of data is not enough, reads more later
            return null;
        }

        // Data follows the 30-byte header, the name and the extra field.
        long dataOffset = (
                30
                        + position
                        + fileNameLength
                        + extraFieldLength);

        if (this.stream.length() < (dataOffset + compressedSize)) {
            // Entry data is not fully available yet
            return null;
        }

        buffer = ByteBuffer.allocate(fileNameLength);
        this.stream.read(buffer, position + 30);

        ZipEntry entry = new ZipEntry();

        // The name bytes decode with the platform default charset.
        entry.name = new String(buffer.array(), 0, buffer.limit());

        entry.encrypted = ((flags & 0x1) != 0);
        entry.dataDescriptor = ((flags & 0x8) != 0);
        entry.deflated = (method != 0);

        entry.compressedSize = compressedSize;
        entry.uncompressedSize = uncompressedSize;

        entry.localHeaderOffset = position;
        entry.dataOffset = dataOffset;

        return entry;
    }

    public final ZipEntry findEntry(String name) {
        if (name == null) {
            return null;
        }
        // Lower-cased like the keys so lookups ignore case; synchronized so it waits for a running
        // scan.
        synchronized (this) {
            return entries.get(name.toLowerCase());
        }
    }


    /**
     * One archive member. dataOffset 0 means the local header has not been read yet; next links
     * entries in local-header order and is set only when the entry is built from the central
     * directory.
     */
    public static class ZipEntry {

        public String name;
        public boolean encrypted;
        public boolean dataDescriptor;
        public boolean deflated;

        public int compressedSize;
        public int uncompressedSize;

        public long localHeaderOffset;
        public long dataOffset;

        public ZipEntry next;

    }

    /**
     * Runs scanLocalHeaders on AsyncTask's background thread and reports growth to the listener on
     * the main thread.
     */
    public class IndexTask extends AsyncTask<Object, Integer, Object> {
        @Override
        public final Object doInBackground(Object... params) {
            // The monitor is held for the whole scan, so only one task scans at a time and
            // synchronized readers wait until it finishes.
            synchronized (ZipContentReader.this) {
                int oldCount = entries.size();
                int newCount;
                // OutOfMemoryError is caught too, since buffer sizes come from the archive, such
                // as the central directory size.
                try {
                    scanLocalHeaders(ZipContentReader.this);
                } catch (IOException exception) {
                    // Unreadable stream
                    return null;
                } catch (OutOfMemoryError error) {
                    // Too small memory to allocating buffer
                    return null;
                }

                newCount = entries.size();
                // Publishes only when the scan added entries; the value sent is the new total, not
                // the number added.
                if (oldCount < newCount) {
                    publishProgress(newCount);
                }
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(Integer... pValues) {
            // Runs on the main thread and reads listener there, so a listener set during the scan
            // still receives the count.
            int count = ((Integer[]) pValues)[0];
            if (listener != null) {
                listener.onAddItem(count);
            }
        }
    }

}
