// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by. Loads the manifest through the data source on a
// thread, parses it with the given parser and answers on the looper.
package com.google.android.exoplayer.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ManifestFetcher<T> {
    public final String manifestUrl;
    public final UriDataSource dataSource;
    public final Parser<T> parser;

    public ManifestFetcher(String manifestUrl, UriDataSource dataSource, Parser<T> parser) {
        this.manifestUrl = manifestUrl;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    /** Loads the manifest once; the result goes to the callback on the looper. */
    public void a(Looper looper, ManifestCallback<T> callback) {
        Handler handler = new Handler(looper);
        new Thread(() -> {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    dataSource.a(new DataSpec(Uri.parse(manifestUrl), 0, -1, null));
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                } finally {
                    dataSource.close();
                }
                T manifest = parser.parse(manifestUrl, new ByteArrayInputStream(bytes.toByteArray()));
                handler.post(() -> callback.a(manifest));
            } catch (IOException e) {
                handler.post(() -> callback.b(e));
            }
        }, "ManifestFetcher").start();
    }

    public interface Parser<T> {
        T parse(String uri, InputStream input) throws IOException;
    }

    public interface ManifestCallback<T> {
        /** Manifest loaded. */
        void a(T manifest);

        /** Loading or parsing failed. */
        void b(IOException e);
    }
}
