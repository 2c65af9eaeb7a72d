/*
 * Keeps, for each book keyed by bookId, a file path and a table of contents held as
 * Java-serialized bytes. setTocInfoList turns an ArrayList of EpubTocInfo into tocBytes, and
 * getTocInfoList turns them back. An empty list is stored as a zero-length array, and a
 * zero-length array reads back as an empty list, so the two round-trip without writing any stream
 * header. Failures in either direction are logged, not thrown.
 */
package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo;

import timber.log.Timber;

public class AccessReading extends RealmObject {
    @PrimaryKey
    public String bookId;
    public String filePath;
    public byte[] tocBytes;

    /**
     * New objects get an empty array and an empty path rather than null. getTocInfoList relies on
     * this when it reads getTocBytes().length.
     */
    public AccessReading() {
        setTocBytes(new byte[0]);
        setFilePath("");
    }

    // Deserializes the stored bytes; returns an empty list when nothing is stored or reading fails.
    @SuppressWarnings("unchecked")
    public final ArrayList<EpubTocInfo> getTocInfoList() {
        // This stays the returned value unless readObject succeeds, so a read error yields this
        // empty list.
        ArrayList<EpubTocInfo> list = new ArrayList<>();
        if (getTocBytes().length > 0) {
            ObjectInputStream objectInputStream = null;
            ByteArrayInputStream byteArrayInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(getTocBytes());
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                list = (ArrayList<EpubTocInfo>) objectInputStream.readObject();
            } catch (IOException e) {
                Timber.e(e, "error(could not convert to list):%s", e.getMessage());
            } catch (ClassNotFoundException e) {
                Timber.e("error(could not convert to list):%s", e);
            } finally {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return list;
    }

    /**
     * list must not be null. On an IOException, such as a NotSerializableException when an element
     * can't be serialized, bytes is still the empty array. The stored contents are then replaced
     * with nothing rather than left as they were.
     */
    public final void setTocInfoList(ArrayList<EpubTocInfo> list) {
        byte[] bytes = new byte[0];
        if (!list.isEmpty()) {
            ObjectOutputStream objectOutputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(list);
                // Pushes data the object stream still buffers into the byte stream before
                // toByteArray copies it. Without this, the array could be cut short.
                objectOutputStream.flush();
                bytes = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                Timber.e(e, "error(could not convert to bytes):%s", e.getMessage());
            } finally {
                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        setTocBytes(bytes);
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public byte[] getTocBytes() {
        return this.tocBytes;
    }

    public void setTocBytes(byte[] tocBytes) {
        this.tocBytes = tocBytes;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
