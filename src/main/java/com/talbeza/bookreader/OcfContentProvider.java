package com.talbeza.bookreader;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Registry of the EPUB containers whose media files are handed to the media player by content URI, and of the
 * files extracted for them.
 */
public class OcfContentProvider {
    /** Containers by the key of their converter. */
    public static final WeakHashMap containerMap = new WeakHashMap();
    /** Extracted files by their content URI. */
    public static final HashMap extractedFiles = new HashMap();
    public static int converterCount;

    @NonNull
    public static String getUriPrefix(@NonNull String packageName) {
        return "content://" + packageName + ".ocf/";
    }

    /**
     * Builds the content URIs of one registered container.
     */
    public static class UriConverter {
        /** The container's URI prefix, "&lt;uriPrefix&gt;c&lt;id&gt;/"; also its key in {@link #containerMap}. */
        @NonNull
        public final String key;
        @NonNull
        public final String containerId;

        public UriConverter(@NonNull String packageName, int id) {
            key = getUriPrefix(packageName) + "c" + id + "/";
            containerId = key;
        }
    }
}
