/*
 * Keeps cache fragments in a TreeSet ordered by expireTime and adds each fragment's length to a
 * running total. Once the total exceeds DEFAULT_CACHE_LIMIT (200 * 1024 * 1024 = 209715200 bytes),
 * addFragment deletes fragments from the front of that order.
 */
package com.linecorp.multimedia.exocomponents;

import java.util.Comparator;
import java.util.TreeSet;

final class MMCacheEvictor {
    public static final long DEFAULT_CACHE_LIMIT = 200 * 1024 * 1024;

    public final OnEvictCacheListener listener;
    public final TreeSet<MMCacheFragment> fragments;

    public long currentSize = 0L;

    public MMCacheEvictor(OnEvictCacheListener listener) {
        this.listener = listener;
        this.fragments = new TreeSet<>(new CacheFragmentAccessTimeComparator());
    }

    public final void addFragment(MMCacheFragment file, long fileLength) {
        fragments.add(file);

        currentSize += fileLength;
        if (currentSize > DEFAULT_CACHE_LIMIT) {
            int count = 0;

            while (currentSize > DEFAULT_CACHE_LIMIT) {
                // evict the first fragment that can be deleted
                for (MMCacheFragment fragment : fragments) {
                    try {
                        fragment.delete();
                    } catch (Exception e) {
                        continue;
                    }
                    break;
                }

                if (count++ > 3) {
                    break;
                }
            }
        }
    }

    public static class CacheFragmentAccessTimeComparator implements Comparator<MMCacheFragment> {
        @Override
        public int compare(MMCacheFragment leftFragment, MMCacheFragment rightFragment) {
            // An earlier expireTime sorts first. On a tie, the larger startPosition comes first,
            // and then key hashes decide. Fragments equal in all three count as duplicates, and
            // the TreeSet ignores the second add().
            long diff = leftFragment.expireTime - rightFragment.expireTime;
            if (diff == 0) {
                diff = rightFragment.startPosition - leftFragment.startPosition;
                if (diff == 0) {
                    diff = (long) rightFragment.key.hashCode() - leftFragment.key.hashCode();
                }
            }
            // Reduces the long difference to -1, 0 or 1 so it is never truncated to an int.
            return diff == 0 ? 0 : diff > 0 ? 1 : -1;
        }
    }

    public interface OnEvictCacheListener {
    }
}
