// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;

/** Reads every uri through the given upstream source (the app only routes network uris here). */
public class DefaultUriDataSource implements UriDataSource {
    /** The source currently read. */
    public final UriDataSource e;

    public DefaultUriDataSource(Context context, UriDataSource upstream) {
        this.e = upstream;
    }

    @Override
    public long a(DataSpec dataSpec) throws IOException {
        return e.a(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return e.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        e.close();
    }

    @Override
    public String getUri() {
        return e.getUri();
    }
}
