/*
 * Names a media source by URI and name, with equality and hashing over both fields so it can serve
 * as a map key.
 */
package com.linecorp.multimedia.util;

import android.net.Uri;

public class PlayerDataSource {
    public Uri uri;
    public String name;

    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof PlayerDataSource)) {
            return false;
        }

        PlayerDataSource source = (PlayerDataSource)o;
        // A null field equals only null. hashCode sums both hashes, so equal objects hash equally.
        if (uri == null ? source.uri != null : !uri.equals(source.uri)) {
            return false;
        }
        if (name == null ? source.name != null : !name.equals(source.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = uri != null ? uri.hashCode() : 0;
        hash += name != null ? name.hashCode() : 0;
        return hash;
    }

    public PlayerDataSource() {
        throw null;
    }

    public PlayerDataSource(int i) {
    }
}
