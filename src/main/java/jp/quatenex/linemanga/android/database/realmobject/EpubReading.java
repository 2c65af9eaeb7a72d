/*
 * Persists one EPUB reading record in Realm: a book id held in the Java field title, a position,
 * and the read pages kept as Java-serialized bytes. getReadPages and setReadPages convert between
 * that byte column and an ArrayList<Integer>, and both treat an empty byte array as an empty list,
 * so a round trip keeps the list. For example, setReadPages([3, 5]) stores serialized bytes that
 * getReadPages turns back into [3, 5], while setReadPages([]) stores zero bytes and reading those
 * gives a new empty list.
 */
package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.annotations.RealmField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import timber.log.Timber;

public class EpubReading extends RealmObject {

    /**
     * Realm stores this field under the column bookId, and a()/b() and getBookId()/setBookId() all
     * reach this same field.
     */
    @RealmField("bookId")
    public String title;

    public byte[] data;

    public int position;

    /**
     * Starts with an empty byte array and position 0, so getReadPages on a fresh object skips
     * deserialization and returns an empty list.
     */
    public EpubReading() {
        g(new byte[0]);
        D(0);
    }

    public String a() {
        return title;
    }

    public void b(String title) {
        this.title = title;
    }

    public byte[] f() {
        return data;
    }

    public void g(byte[] data) {
        this.data = data;
    }

    public int o1() {
        return position;
    }

    public void D(int position) {
        this.position = position;
    }

    // The same fields under their Realm column names, as the callers name them.

    public String getBookId() {
        return title;
    }

    public void setBookId(String bookId) {
        this.title = bookId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // Deserializes the stored bytes into a list; returns an empty list when there is nothing to read or reading fails.
    public final ArrayList<Integer> getReadPages() {
        ArrayList<Integer> list = new ArrayList<>();

        // Zero bytes means no pages were saved, so the stream is never opened; ObjectInputStream
        // reads a header on construction and would fail on an empty source.
        if (f().length > 0) {
            ByteArrayInputStream bis = null;
            ObjectInputStream ois = null;
            try {
                bis = new ByteArrayInputStream(f());
                ois = new ObjectInputStream(bis);
                list = (ArrayList<Integer>) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                // On a read or class error the empty list built above is returned, so a caller
                // sees the same result as for no saved pages.
                Timber.e(e, "error(could not convert to list):%s", e.getMessage());

            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException ignored) {
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }
        return list;
    }

    // Serializes the list into the stored bytes; an empty list or a failure stores an empty array.
    public final void setReadPages(ArrayList<Integer> pages) {
        byte[] bytes = new byte[0];
        if (!pages.isEmpty()) {
            ByteArrayOutputStream bos = null;
            ObjectOutputStream os = null;
            try {
                bos = new ByteArrayOutputStream();
                os = new ObjectOutputStream(bos);
                os.writeObject(pages);
                // The flush pushes ObjectOutputStream's buffered block data into bos before its
                // bytes are copied; without it the copy could come out cut short.
                os.flush();
                bytes = bos.toByteArray();
            } catch (IOException e) {
                Timber.e(e, "error(could not convert to bytes):%s", e.getMessage());
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ignored) {
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        g(bytes);
    }
}
