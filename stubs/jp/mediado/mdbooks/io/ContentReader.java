// Stand-in for the MediaDo book SDK's reader interface (the SDK is not served here; the zip/DRM reader is the app's
// app/content/stream/ZipContentReader): named items of a book container.
package jp.mediado.mdbooks.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface ContentReader extends Closeable {

    /** Reads the index; false once closed. */
    boolean open() throws IOException;

    boolean isCompletion();

    boolean containsItem(String name);

    int getItemCount();

    List<String> getItemNames();

    long getItemOffset(String name);

    /** The item's bytes, or null when it is unknown or not readable yet. */
    InputStream getItemStream(String name);

    void setListener(Listener listener);

    interface Listener {
        /** The index grew to count items. */
        void onAddItem(int count);
    }
}
