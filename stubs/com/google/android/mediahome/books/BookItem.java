// Stand-in part of Google's Media Home books library (not served here): one book for the Entertainment Space rows,
// turned into a playable MediaItem by a(). Built by zza (a book) or zzc (a book being read).
package com.google.android.mediahome.books;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

public final class BookItem {

    private final String id;
    private final String title;
    private final String author;
    private final Uri actionUri;
    private final Uri imageUri;
    private final Bundle extras;

    BookItem(String id, String title, String author, Uri actionUri, Uri imageUri, Bundle extras) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.actionUri = actionUri;
        this.imageUri = imageUri;
        this.extras = extras;
    }

    /** The item as a playable media item. */
    public MediaBrowserCompat.MediaItem a() {
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(id)
                .setTitle(title)
                .setSubtitle(author)
                .setIconUri(imageUri)
                .setMediaUri(actionUri)
                .setExtras(extras)
                .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }
}
