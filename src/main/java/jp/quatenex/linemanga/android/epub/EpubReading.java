/*
 * Realm record of reading progress for one book: the current page index plus a serialized list of
 * page numbers, which readPages turns back into a list.
 */
package jp.quatenex.linemanga.android.epub;

import io.realm.RealmObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import jp.quatenex.linemanga.android.utils.DebugLog;

public class EpubReading extends RealmObject {
    private String bookId;
    /**
     * Starts as an empty array so readPages can test the length without a null check. An empty
     * array stands for an empty page list.
     */
    private byte[] bytes = new byte[0];
    private int pageIndex = 0;

    public EpubReading() {
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Deserializes the bytes written by EpubReadingManager.storePages with Java object
     * serialization. On an empty array or a read failure it returns a new empty list instead of
     * throwing.
     */
    public final ArrayList<Integer> readPages() {
        ArrayList<Integer> indexes = new ArrayList<Integer>();

        ByteArrayInputStream in = null;
        ObjectInputStream oIn = null;
        if (getBytes().length > 0) {
            try {
                in = new ByteArrayInputStream(getBytes());
                oIn = new ObjectInputStream(in);

                indexes = (ArrayList<Integer>) oIn.readObject();
            } catch (IOException e) {
                DebugLog.log("error(could not convert to list):%s", e);
            } catch (ClassNotFoundException e) {
                DebugLog.log("error(could not convert to list):%s", e);
            } finally {
                // Both streams are closed in finally, ignoring close errors, so a failed read
                // still releases them.
                if (oIn != null) {
                    try {
                        oIn.close();
                    } catch (IOException e) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return indexes;
    }
}
