/*
 * Keeps an on-disk cache of byte-range fragments, grouped by key and ordered by start position,
 * and opens readers and writers at positions inside them. The constructor starts a thread that
 * takes this object's monitor and loads the index: a version file not holding 6 wipes the
 * directory, and fragment files that fail to parse or validate are deleted. The constructor
 * returns only after that thread holds the monitor, so every synchronized method waits for loading
 * to end. A failed load sets available to false, after which openReader, openWriter and
 * getNextFragmentPosition throw MMCacheNotFoundException. Fragments report removals and size
 * changes back through ChangeFragmentListener under the same monitor.
 */
package com.linecorp.multimedia.exocomponents;

import android.os.ConditionVariable;

import com.linecorp.multimedia.MMConfig;
import com.linecorp.multimedia.exceptions.MMCacheAccessSyncException;
import com.linecorp.multimedia.exceptions.MMCacheAlreadyExistException;
import com.linecorp.multimedia.exceptions.MMCacheInvalidException;
import com.linecorp.multimedia.exceptions.MMCacheNotFoundException;
import com.linecorp.multimedia.exceptions.MMCacheWrongPositionAccessException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * <p>
 * 파일 기반 캐시 클래스.
 * </p>
 */
public class MMFileCache {

    public final MMFileCacheDescriptor descriptor;
    public final MMCacheEvictor evictor;
    /**
     * Per key, the fragments sorted by startPosition through CacheFragmentPositionComparator; the
     * lookups below rely on this order to stop walking early.
     */
    public final HashMap<String, TreeSet<MMCacheFragment>> fragmentsByKey;
    public final File directory;
    /**
     * Given to every fragment this cache creates or parses, so fragment changes flow back into
     * fragmentsByKey and the evictor's running size.
     */
    public final ChangeFragmentListener fragmentListener;

    /**
     * Set to false only when loading throws IOException; nothing here sets it back to true.
     */
    public boolean available;

    public MMFileCache(File directory) {
        this.fragmentListener = new ChangeFragmentListener();
        this.available = true;

        this.directory = directory;
        fragmentsByKey = new HashMap<String, TreeSet<MMCacheFragment>>();
        descriptor = new MMFileCacheDescriptor(directory);

        evictor = new MMCacheEvictor(new EvictCacheListener());
        // Opened by the load thread once it holds the cache monitor; blocking on it below keeps
        // the constructor from returning before that lock is taken.
        final ConditionVariable loadStarted = new ConditionVariable();
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                synchronized (MMFileCache.this) {
                    // The cache lock is held from here on, so other callers wait until loading is done.
                    loadStarted.open();
                    try {
                        loadCache(MMFileCache.this);
                    } catch (IOException e) {
                        // On failure the cache is left empty and unavailable rather than half
                        // loaded.
                        available = false;
                        fragmentsByKey.clear();
                    }
                }
            }
        };
        synchronized (MMConfig.class) {
            MMConfig.initThreadPool();
            synchronized (MMConfig.ThreadPoolSupplier.class) {
                new Thread(loadTask).start();
            }
        }
        loadStarted.block();
    }

    /**
     * Runs under the cache's monitor in the constructor's thread, since it fills fragmentsByKey
     * and the evictor through the unsynchronized addFragment. Any IOException thrown ends the load
     * part way.
     */
    public static void loadCache(MMFileCache fileCache) throws IOException {
        MMFileCacheDescriptor descriptor = fileCache.descriptor;

        File dir = descriptor.cacheDir;
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can not create cache dir.");
        }

        // listFiles returns null both for a path that is not a directory and on an I/O error;
        // either ends the load.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("Cache dir is not a directory.");
        }

        // Scans until the first entry that traverseVersion accepts; every other entry gives -1, so
        // a missing or unreadable version file leaves versionNumber at -1.
        int versionNumber = -1;
        int i = 0;
        while (i < files.length
                && (versionNumber = traverseVersion(files[i])) == -1) {
            i++;
        }
        // Any version other than 6, including -1, deletes every entry in the directory and then
        // writes 6 to the version file. Example: a version file holding 5 causes all fragment
        // files and the old version file to be deleted before the new one is written. A
        // subdirectory that still has content cannot be deleted and aborts the load.
        if (versionNumber != 6) {
            for (i = 0; i < files.length; i++) {
                if (!files[i].delete()) {
                    throw new IOException("Can not reset Cache directory.");
                }
            }

            FileWriter writer = null;
            try {
                writer = new FileWriter(descriptor.versionFile);
                writer.write(new StringBuilder("").append(6).toString());
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }

        // fileCache.directory and descriptor.cacheDir name the same directory, since the
        // descriptor is built from it; listing again picks up the state after any wipe.
        File[] dirs = fileCache.directory.listFiles();
        int length = dirs != null ? dirs.length : 0;
        for (i = 0; i < length; i++) {
            File file = dirs[i];

            // The version file sits among the fragment files and is skipped by name.
            if ("mmcache".equals(file.getName())) {
                continue;
            }

            MMCacheFragment fragment = null;
            // Any exception from parsing is treated like a null result: the file is not a fragment
            // and gets deleted.
            try {
                fragment = MMCacheFragmentFactory.parseFragment(file, fileCache.fragmentListener);
            } catch (Exception ignored) {
            }

            if (fragment == null) {
                if (!file.delete()) {
                    throw new IOException("Can not delete file that is not format of fragment.");
                }
                continue;
            }

            // A non-null result from checkValidity marks the fragment invalid, so its file is
            // deleted rather than indexed. A failed delete at either step aborts the whole load,
            // which makes the cache unavailable.
            if (fragment.checkValidity() != null) {
                if (!file.delete()) {
                    throw new IOException("Can not delete file that is not vaild fragment.");
                }
                continue;
            }

            fileCache.addFragment(fragment.key, fragment);
        }
    }

    /**
     * Reads the cache version stored in the given file.
     *
     * @return the version, or -1 if the file is not the version file or can not be read.
     */
    private static int traverseVersion(File file) {
        // Only an entry named exactly mmcache is read; its first line must parse as an integer,
        // and a missing line or non-numeric text yields -1.
        if (!"mmcache".equals(file.getName())) {
            return -1;
        }

        int version;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            version = Integer.valueOf(reader.readLine());
        } catch (Exception e) {
            version = -1;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return version;
    }

    /**
     * @param offset current reading position.
     * @param key MMCacheFragment key.
     * @throws MMCacheNotFoundException
     * @throws MMCacheInvalidException
     * @throws IOException
     * @throws MMCacheWrongPositionAccessException
     */
    public final synchronized MMCacheFragmentReader openReader(long offset, String key)
            throws IOException, MMCacheInvalidException, MMCacheWrongPositionAccessException, MMCacheNotFoundException {

        if (!available) {
            throw new MMCacheNotFoundException("Cache is not available.");
        }

        // Walks fragments in start order and returns a reader on the first whose written range
        // [startPosition, startPosition + length) holds offset; the walk stops once a fragment
        // starts past offset. Example: fragments at 0 (length 500) and 1000: offset 300 opens the
        // first, while offset 700 reaches start 1000 > 700 and ends in MMCacheNotFoundException.
        TreeSet<MMCacheFragment> fragments = fragmentsByKey.get(key);
        if (fragments != null) {
            for (MMCacheFragment fragment: fragments) {
                if (fragment.startPosition > offset) {
                    break;
                } else if (fragment.startPosition + fragment.length > offset) {
                    MMCacheFragmentReader fragmentReader = new MMCacheFragmentReader(fragment, offset);
                    // The reader is recorded on the fragment, so the fragment tracks every reader
                    // opened on it.
                    fragment.readers.add(fragmentReader);
                    return fragmentReader;
                }
            }
        }

        throw new MMCacheNotFoundException("Not found cache for read.");
    }

    public final synchronized MMCacheFragmentWriter openWriter(long startPosition, long writeLimit, String key)
            throws IOException, MMCacheAccessSyncException, MMCacheAlreadyExistException, MMCacheWrongPositionAccessException, MMCacheInvalidException, MMCacheNotFoundException {

        if (!available) {
            throw new MMCacheNotFoundException("Cache is not available.");
        }

        // Picks the first fragment, in start order, whose writable range [startPosition,
        // startPosition + writeLimit) contains the requested position.
        TreeSet<MMCacheFragment> fragments = fragmentsByKey.get(key);
        MMCacheFragment targetFragment = null;
        if (fragments != null) {
            for (MMCacheFragment fragment: fragments) {
                if (fragment.startPosition > startPosition) {
                    break;
                } else if (startPosition < (fragment.startPosition +
                        fragment.writeLimit)) {
                    targetFragment = fragment;
                    break;
                }
            }
        }
        // A fragment whose file has vanished is dropped and replaced. If the requested position
        // lies past the fragment's written end, the old fragment is renamed with its length and a
        // new one starts at the requested position; a position exactly at the written end reuses
        // the fragment. Example: start 0, length 400: position 400 reuses it, position 600 creates
        // a new fragment at 600.
        if (targetFragment != null) {
            if (!targetFragment.file.exists()) {
                removeFragment(key, targetFragment);
                targetFragment = createFragment(startPosition, writeLimit, key);
            } else if (targetFragment.startPosition + targetFragment.length < startPosition) {
                targetFragment.renameWithLength();
                targetFragment = createFragment(startPosition, writeLimit, key);
            }
        } else {
            targetFragment = createFragment(startPosition, writeLimit, key);
        }
        // Only one writer may be open per fragment; a second request fails while the first writer
        // is still assigned.
        if (targetFragment.writer != null) {
            throw new MMCacheAccessSyncException("The MMCacheFragment is already writing.");
        }
        targetFragment.writer = new MMCacheFragmentWriter(targetFragment, startPosition);

        return targetFragment.writer;
    }

    public final synchronized boolean removeAllFragments(String key) {
        TreeSet<MMCacheFragment> fragments = fragmentsByKey.get(key);

        if (fragments == null) {
            return false;
        }

        // Deletes from a copy of the set, so removals from the live set during the loop do not
        // disturb iteration. Stops and returns false at the first failing delete, leaving the rest
        // untouched; an empty set returns true.
        TreeSet<MMCacheFragment> targetFragments = new TreeSet<MMCacheFragment>(fragments);
        for (MMCacheFragment fragment: targetFragments) {
            try {
                fragment.delete();
            } catch (Exception ignored) {
                return false;
            }
        }
        return true;
    }

    public final synchronized long getNextFragmentPosition(long offset, String key) throws MMCacheNotFoundException {
        if (!available) {
            throw new MMCacheNotFoundException("Cache is not available.");
        }

        // Returns the start of the first fragment beginning after offset, whether or not offset
        // itself is cached. Example: starts 0 and 2000 with offset 500 give 2000; an offset of
        // 2000 or more throws.
        TreeSet<MMCacheFragment> fragments = fragmentsByKey.get(key);
        if (fragments == null) {
            throw new MMCacheNotFoundException("Cache is not available.");
        }

        for (MMCacheFragment fragment: fragments) {
            if (fragment.startPosition > offset) {
                return fragment.startPosition;
            }
        }

        throw new MMCacheNotFoundException("Cache is not available.");
    }

    /**
     * Not synchronized; in this class it is called from loadCache under the monitor and from
     * createFragment via synchronized openWriter. Set membership goes by startPosition alone, so a
     * fragment with the same start as one already held is not added to the set.
     */
    public final void addFragment(String key, MMCacheFragment fragment) {
        TreeSet<MMCacheFragment> fragments = fragmentsByKey.get(key);
        if (fragments == null) {
            fragments = new TreeSet<MMCacheFragment>(new CacheFragmentPositionComparator());
            fragmentsByKey.put(key, fragments);
        }

        fragments.add(fragment);
        evictor.addFragment(fragment, fragment.length);
    }

    /**
     * Removal also matches by startPosition through the comparator. Only when the fragment was in
     * the key's set and in the evictor is its length subtracted from the evictor's running size.
     * An emptied set stays in the map, so hasFragments then reports false for the key.
     */
    public final void removeFragment(String key, MMCacheFragment fragment) {
        TreeSet<MMCacheFragment> fragments = fragmentsByKey.get(key);
        if (fragments == null) {
            return;
        }

        if (fragments.remove(fragment)) {
            if (fragment != null && evictor.fragments.remove(fragment)) {
                evictor.currentSize -= fragment.length;
            }
        }
    }

    public final synchronized boolean hasFragments(String key) {
        TreeSet<MMCacheFragment> fragments = fragmentsByKey.get(key);
        return fragments != null ? fragments.size() > 0 : false;
    }

    /**
     * Not synchronized; in this class it runs only from openWriter, which holds the monitor.
     */
    public final MMCacheFragment createFragment(long startPosition, long writeLimit, String key) throws MMCacheAlreadyExistException, IOException {
        long length;
        MMCacheFragment targetFragment = null;
        TreeSet<MMCacheFragment> fragments = fragmentsByKey.get(key);

        // Find the next fragment that starts after startPosition within 1 MiB.
        if (fragments != null) {
            for (MMCacheFragment fragment: fragments) {
                if ((startPosition + 1048576L) < fragment.startPosition) {
                    break;
                } else if (startPosition < fragment.startPosition) {
                    targetFragment = fragment;
                    break;
                }
            }
        }

        // The new fragment's length reaches up to the next fragment's start, capped at 1048576 (1
        // MiB). Example: startPosition 1000 with a fragment at 5000 gives 4000; with the next
        // fragment at 2000000, beyond 1000 + 1048576, the loop stops and the length is 1048576.
        // Fragments starting at or before startPosition are passed over.
        if (targetFragment == null) {
            length = 1048576L;
        } else {
            length = targetFragment.startPosition - startPosition;
        }
        if (length <= 0) {
            throw new MMCacheAlreadyExistException("Cache is already exist.");
        }

        MMCacheFragment fragment = null;
        if (directory != null && key != null) {
            if (!directory.exists() && !directory.mkdirs()) {
                throw new IOException("Can not create cache dir.");
            }

            // The file name is built from key, start, length and writeLimit; an existing file with
            // that name is an error rather than being reused.
            String fileName = MMCacheFragmentFactory.buildName(key, startPosition, length, writeLimit);
            File fragmentFile = new File(directory, fileName);
            if (fragmentFile.exists()) {
                throw new IOException("The cache file is already exist.");
            }
            fragment = new MMCacheFragment(fragmentFile, key, startPosition, 0, length, writeLimit, fragmentListener);
        }
        addFragment(key, fragment);

        return fragment;
    }

    /**
     * Each callback takes the cache's monitor, so fragment notifications from other threads are
     * serialized with the synchronized methods.
     */
    public class ChangeFragmentListener implements MMCacheFragment.OnChangeFragmentListener {
        @Override
        public final void onChange(String key, MMCacheFragment fragment) {
            synchronized (MMFileCache.this) {
                removeFragment(key, fragment);
            }
        }

        @Override
        public final void onSizeChanged(MMCacheFragment fragment, long lengthChange) {
            synchronized (MMFileCache.this) {
                // lengthChange is a delta: a fragment growing by 4096 adds 4096 to the evictor's
                // running size.
                evictor.currentSize += lengthChange;
            }
        }

        @Override
        public final void onDeleteFailed(MMCacheFragment fragment, Exception e) {
        }
    }

    public class EvictCacheListener implements MMCacheEvictor.OnEvictCacheListener {
    }

    public static class CacheFragmentPositionComparator implements Comparator<MMCacheFragment> {

        @Override
        public final int compare(MMCacheFragment lhs, MMCacheFragment rhs) {
            // Returns the sign of the difference instead of casting it to int, which would drop
            // the high bits: a difference of 4294967296 cast to int is 0 and would make distinct
            // starts compare equal.
            long value = lhs.startPosition - rhs.startPosition;

            if (value == 0) {
                return 0;
            } else if (value > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }

}
