/*
 * Keeps two key-ordered maps for dynamic advertisements, one of integer pairs and one of
 * advertisement objects, and offers a reverse lookup on the first map.
 */
package com.talbeza.bookreader;

import com.talbeza.bookreader.container.DynamicAdvertisement;

import java.util.TreeMap;

class DynamicAdvertisementManager {
    public final TreeMap<Integer, Integer> adIndexes = new TreeMap<Integer, Integer>();
    public final TreeMap<Integer, DynamicAdvertisement> advertisements = new TreeMap<Integer, DynamicAdvertisement>();

    public DynamicAdvertisementManager() {
    }

    /**
     * Returns the first key mapped to the given value, or 1 if there is none.
     */
    public final int findKeyByValue(int seekValue) {
        TreeMap<Integer, Integer> adIndexes = this.adIndexes;
        // Keys are visited in ascending order, so with {3=7, 5=7} a search for 7 returns 3. The
        // fallback 1 is the same value that a real key 1 would return.
        for (Integer key : adIndexes.keySet()) {
            int keyValue = key;
            Integer value = adIndexes.get(key);
            if (value != null && value.intValue() == seekValue) {
                return keyValue;
            }
        }
        return 1;
    }
}
