/*
 * Holds the cache directory and the version file named mmcache inside it, which MMFileCache reads
 * and rewrites.
 */
package com.linecorp.multimedia.exocomponents;

import java.io.File;

final class MMFileCacheDescriptor {

    public final File cacheDir;
    public final File versionFile;

    public MMFileCacheDescriptor(File cacheDir) {
        this.cacheDir = cacheDir;
        this.versionFile = new File(cacheDir.getAbsolutePath() + "/mmcache");
    }
}
