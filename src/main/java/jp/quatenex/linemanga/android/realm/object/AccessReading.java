/*
 * Persistent Realm record that ties a reading key to a table of contents, stored as
 * Java-serialized bytes, and to a source string. deserializeTocList turns the stored bytes back
 * into a list of EpubTocInfo. Both tocBytes and tocSource default to empty values, so a fresh
 * record yields an empty list.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import jp.quatenex.linemanga.android.epub.EpubTocInfo;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class AccessReading extends RealmObject {

    private String readingKey;
    /**
     * The empty default lets deserializeTocList skip parsing on a record whose contents were never
     * set.
     */
    private byte[] tocBytes = new byte[0];
    private String tocSource = "";

    public void setReadingKey(String readingKey) {
        this.readingKey = readingKey;
    }

    public String getReadingKey() {
        return readingKey;
    }

    public void setTocBytes(byte[] tocBytes) {
        this.tocBytes = tocBytes;
    }

    public byte[] getTocBytes() {
        return tocBytes;
    }

    public void setTocSource(String tocSource) {
        this.tocSource = tocSource;
    }

    public String getTocSource() {
        return tocSource;
    }


    /**
     * Returns the stored list, or a new empty list when the bytes are empty or reading fails. IO
     * and class-lookup failures are logged, not rethrown, so the caller gets the empty list
     * instead.
     */
    @SuppressWarnings("resource")
    public final ArrayList<EpubTocInfo> deserializeTocList() {
        ArrayList<EpubTocInfo> info = new ArrayList<>();

        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            // The check is needed because ObjectInputStream's constructor reads a stream header at
            // once and would throw on an empty array.
            if (getTocBytes().length > 0) {
                byteArrayInputStream = new ByteArrayInputStream(getTocBytes());
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                //noinspection unchecked
                info = (ArrayList<EpubTocInfo>) objectInputStream.readObject();
            }
        } catch (IOException e) {
            DebugLog.log("error(could not convert to list):%s", e);
        } catch (ClassNotFoundException e) {
            DebugLog.log("error(could not convert to list):%s", e);
        } finally {
             /*
             * ２つのクローズ処理のいずれかで例外が発生した場合は、
             * ２つのクローズ処理が確実に実行されないので、個別にcloseする
             */
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {

                }
            }

            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {

                }
            }
        }

        // Still the empty list created above unless readObject completed without an exception.
        return info;
    }
}
