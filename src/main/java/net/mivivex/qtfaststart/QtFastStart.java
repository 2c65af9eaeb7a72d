/*
 * Moves the first top-level moov atom of an MP4/QuickTime file in front of its first mdat atom and
 * copies every other top-level atom in its old order. fastStart lists the top-level atoms with
 * readTopLevel and reads the whole moov into memory with readFully. It then lets patch walk the
 * track containers and rewrite stco/co64 entries through shift before anything is written. Only
 * once patching succeeds is the output opened, and copy streams each atom's bytes by channel
 * transfer. All state is local to one call.
 */
package net.mivivex.qtfaststart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Rewrites an MP4/QuickTime file so its "moov" atom comes before the media data ("mdat"), which
 * lets players start while the file is still downloading. The chunk offsets (stco/co64) in the
 * moved moov are shifted by its size.
 */
public final class QtFastStart {

    /**
     * Private, so the class is used only through its static methods.
     */
    private QtFastStart() {
    }

    /**
     * One top-level atom: its four-character type, the file offset of its header and its total
     * size including the header, so start + size is where the next atom begins.
     */
    private static final class Atom {
        final String type;
        final long start;
        final long size;

        Atom(String type, long start, long size) {
            this.type = type;
            this.start = start;
            this.size = size;
        }
    }

    /**
     * Writes the fast-start form of in to out. False (and nothing usable in out) when in already
     * has moov first, has no moov or mdat, or cannot be converted (compressed moov, offsets past
     * 32 bits in stco).
     */
    public static boolean fastStart(File in, File out) throws IOException {
        try (FileInputStream fis = new FileInputStream(in); FileChannel src = fis.getChannel()) {
            List<Atom> atoms = readTopLevel(src);
            Atom moov = null;
            Atom firstMdat = null;
            for (Atom a : atoms) {
                // Only the first moov and the first mdat count; any later moov or mdat is copied
                // through like any other atom.
                if ("moov".equals(a.type) && moov == null) {
                    moov = a;
                } else if ("mdat".equals(a.type) && firstMdat == null) {
                    firstMdat = a;
                }
            }
            // moov.start < firstMdat.start means the moov already precedes the media, so there is
            // nothing to move; the Integer.MAX_VALUE limit is needed because the whole moov is
            // held in one int-indexed ByteBuffer.
            if (moov == null || firstMdat == null || moov.start < firstMdat.start || moov.size > Integer.MAX_VALUE) {
                return false;
            }
            ByteBuffer moovData = ByteBuffer.allocate((int) moov.size);
            readFully(src, moovData, moov.start);
            // Patching starts at 8, past the moov's own header. Example: mdat at 32, moov at 5000
            // with size 300, so a chunk offset of 1000 becomes 1300 because the moov's 300 bytes
            // now sit before it.
            if (!patch(moovData, 8, moovData.limit(), firstMdat.start, moov.start, moov.size)) {
                return false;
            }
            // The output is first created here, so a false return above leaves out untouched.
            try (FileOutputStream fos = new FileOutputStream(out); FileChannel dst = fos.getChannel()) {
                for (Atom a : atoms) {
                    if (a == moov) {
                        continue;
                    }
                    // The patched moov is written directly before the first mdat, and the mdat
                    // itself is copied right after it, so everything from the mdat up to the old
                    // moov moves forward by moov.size.
                    if (a == firstMdat) {
                        // The write loop repeats because FileChannel.write may take fewer bytes
                        // than remain.
                        moovData.rewind();
                        while (moovData.hasRemaining()) {
                            dst.write(moovData);
                        }
                    }
                    copy(src, dst, a.start, a.size);
                }
            }
            return true;
        }
    }

    /**
     * Walks headers from offset 0 to the file end; a trailing remainder shorter than 8 bytes ends
     * the walk without adding an atom.
     */
    private static List<Atom> readTopLevel(FileChannel src) throws IOException {
        List<Atom> atoms = new ArrayList<>();
        long length = src.size();
        long pos = 0;
        ByteBuffer header = ByteBuffer.allocate(16);
        while (pos + 8 <= length) {
            header.clear().limit(8);
            readFully(src, header, pos);
            // The 32-bit size is read unsigned; 1 means a 64-bit size follows the type, and 0
            // means the atom runs to the end of the file.
            long size = header.getInt(0) & 0xffffffffL;
            String type = new String(new byte[]{header.get(4), header.get(5), header.get(6), header.get(7)}, "ISO-8859-1");
            if (size == 1) {
                header.clear().limit(8);
                readFully(src, header, pos + 8);
                size = header.getLong(0);
            } else if (size == 0) {
                size = length - pos;
            }
            // A size under 8 would never advance pos, and one past the end would read outside the
            // file, so either throws.
            if (size < 8 || pos + size > length) {
                throw new IOException("broken atom " + type + " at " + pos);
            }
            atoms.add(new Atom(type, pos, size));
            pos += size;
        }
        return atoms;
    }

    /** Walks the atoms in buf[from, to) and shifts the chunk offsets that point into the moved range. */
    private static boolean patch(ByteBuffer buf, int from, int to, long mdatStart, long moovStart, long moovSize) {
        // Returns false on a malformed child size or a compressed moov, which leaves buf partly
        // patched; fastStart then writes nothing.
        int pos = from;
        while (pos + 8 <= to) {
            long size = buf.getInt(pos) & 0xffffffffL;
            String type = "" + (char) buf.get(pos + 4) + (char) buf.get(pos + 5) + (char) buf.get(pos + 6) + (char) buf.get(pos + 7);
            int headerSize = 8;
            if (size == 1) {
                size = buf.getLong(pos + 8);
                headerSize = 16;
            } else if (size == 0) {
                size = to - pos;
            }
            if (size < headerSize || pos + size > to) {
                return false;
            }
            // The bound check above keeps end within to, so the int cast cannot overflow.
            int end = (int) (pos + size);
            switch (type) {
                // cmov holds a compressed moov whose chunk offsets cannot be reached, so
                // conversion is refused.
                case "cmov":
                    return false;
                // These containers hold only child atoms, so the walk recurses past their header;
                // any atom other than these and stco/co64 is skipped whole.
                case "trak":
                case "mdia":
                case "minf":
                case "stbl":
                    if (!patch(buf, pos + headerSize, end, mdatStart, moovStart, moovSize)) {
                        return false;
                    }
                    break;
                case "stco": {
                    // After the header come 4 bytes of version and flags, then the entry count,
                    // then the entries; the loop also stops at the atom's end, so a count larger
                    // than the stored entries reads no further.
                    int count = buf.getInt(pos + headerSize + 4);
                    int p = pos + headerSize + 8;
                    for (int i = 0; i < count && p + 4 <= end; i++, p += 4) {
                        long off = shift(buf.getInt(p) & 0xffffffffL, mdatStart, moovStart, moovSize);
                        // stco entries are 32 bits wide, so an offset pushed past 0xffffffff by
                        // the shift cannot be stored and the whole conversion fails.
                        if (off > 0xffffffffL) {
                            return false;
                        }
                        buf.putInt(p, (int) off);
                    }
                    break;
                }
                case "co64": {
                    int count = buf.getInt(pos + headerSize + 4);
                    int p = pos + headerSize + 8;
                    for (int i = 0; i < count && p + 8 <= end; i++, p += 8) {
                        buf.putLong(p, shift(buf.getLong(p), mdatStart, moovStart, moovSize));
                    }
                    break;
                }
                default:
                    break;
            }
            pos = end;
        }
        return true;
    }

    /** Data between the first mdat and the old moov moves forward by the moov's size; the rest stays. */
    private static long shift(long offset, long mdatStart, long moovStart, long moovSize) {
        // An offset equal to mdatStart moves and one equal to moovStart does not; data after the
        // old moov keeps its offset because the file's total length is unchanged.
        return offset >= mdatStart && offset < moovStart ? offset + moovSize : offset;
    }

    /**
     * Reads at absolute positions, so the channel's own position is not moved. It loops because a
     * read may return fewer bytes than asked, and it rewinds so the caller reads from index 0.
     */
    private static void readFully(FileChannel src, ByteBuffer buf, long pos) throws IOException {
        while (buf.hasRemaining()) {
            int n = src.read(buf, pos);
            if (n < 0) {
                throw new IOException("unexpected end of file");
            }
            pos += n;
        }
        buf.rewind();
    }

    /**
     * transferTo may move fewer bytes than requested; a call that makes no progress throws rather
     * than looping forever.
     */
    private static void copy(FileChannel src, FileChannel dst, long pos, long size) throws IOException {
        while (size > 0) {
            long n = src.transferTo(pos, size, dst);
            if (n <= 0) {
                throw new IOException("copy stopped at " + pos);
            }
            pos += n;
            size -= n;
        }
    }
}
