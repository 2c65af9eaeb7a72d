package com.talbeza.android.nfbookreader.epub;

import com.talbeza.util.epub.cfi.CFIParser;
import com.talbeza.util.epub.cfi.CFISyntaxException;
import com.talbeza.util.epub.cfi.Step;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* package */ final class HighlightSet {
    /**
     * Callbacks are called synchronously from addHighlight and the remove methods. Additions
     * receive a saved-form copy, while removals receive the stored object itself.
     */
    public interface ChangeListener {
        void onHighlightAdded(JSONObject h);
        void onHighlightRemoved(JSONObject h);
    }

    /** One entry per chapter, holding the highlights anchored in it. */
    final List<SpineItem> spineItems;
    /** Spine items keyed by the chapter's identifying string. */
    private final Map<String, SpineItem> itemsById;
    /** Entries which could not be matched to a spine item. */
    final List<Object> unanchoredHighlights;
    /**
     * May be null, in which case changes are applied without any notification.
     */
    ChangeListener listener;

    /* package */ static final class SpineItem {
        final Chapter chapter;
        /** All the highlights on this spine item. */
        final List<JSONObject> highlights;

        /**
         * A chapter is required, so a null chapter fails here rather than at a later lookup.
         */
        public SpineItem(Chapter chapter) {
            if (chapter == null) {
                throw new NullPointerException();
            }
            this.chapter = chapter;
            this.highlights = new ArrayList<JSONObject>();
        }

        /**
         * Writes the persisted form of each highlight and skips "extra" ones, so they are never
         * saved. A missing type counts as "normal".
         */
        public void appendSavedForm(JSONArray array) {
            for (JSONObject highlight : this.highlights) {
                if (!highlight.optString("type", "normal").contentEquals("extra")) {
                    array.put(HighlightSet.toSavedJson(highlight));
                }
            }
        }

        /**
         * Appends all highlights that are not of the "extra" type to the given array.
         */
        public void appendVisibleHighlights(JSONArray array) {
            for (JSONObject highlight : this.highlights) {
                if (!highlight.optString("type", "normal").contentEquals("extra")) {
                    array.put(highlight);
                }
            }
        }

        /**
         * Appends all highlights that are not of the "normal" type to the given array.
         */
        public void appendExtraHighlights(JSONArray array) {
            for (JSONObject highlight : this.highlights) {
                if (!highlight.optString("type", "normal").contentEquals("normal")) {
                    array.put(highlight);
                }
            }
        }
    }

    public HighlightSet(List<Chapter> chapters) {
        this.spineItems = new ArrayList<SpineItem>(chapters.size());
        for (Chapter chapter : chapters) {
            this.spineItems.add(new SpineItem(chapter));
        }

        // Keys are compared by equals, so a lookup matches any String with the same content. A
        // later chapter with an equal id replaces the earlier entry.
        this.itemsById = new HashMap<String, SpineItem>(this.spineItems.size());
        for (SpineItem item : this.spineItems) {
            // only chapters with an identifier can be looked up
            if (item.chapter.id != null) {
                this.itemsById.put(item.chapter.id, item);
            }
        }

        this.unanchoredHighlights = new ArrayList<Object>();
    }

    /**
     * Anchored highlights go to their spine item and the rest go to unanchoredHighlights, so both
     * are still written out by toString.
     */
    public void addHighlight(JSONObject h) {
        SpineItem item = this.findSpineItem(h);
        if (item != null) {
            item.highlights.add(h);
        } else {
            this.unanchoredHighlights.add(h);
        }

        // Fire all normal highlights to the client, but not "extra" ones
        String type = h.optString("type", "normal");
        // Only an exact "normal" type notifies the listener. A missing type counts as normal, and
        // any other type is stored without notification.
        if (listener != null && type.contentEquals("normal")) {
            listener.onHighlightAdded(toSavedJson(h));
        }
    }

    /**
     * Finds a spine item for a Highlights object.
     * @param h the Highlight object
     * @return a spine item, or null if the highlight is unanchored
     */
    private SpineItem findSpineItem(JSONObject h) {
        // only the first range is used, and only its final step is matched by id
        List<Step> steps;
        // A missing or empty "ranges" array, or an unparsable first range, yields null, which
        // leaves the highlight unanchored.
        try {
            JSONArray ranges = h.getJSONArray("ranges");
            String range = ranges.getString(0);
            steps = CFIParser.parse(range).steps;
        } catch (JSONException e) {
            return null;
        } catch (CFISyntaxException e) {
            return null;
        }

        // An id on the last step is tried first, and the index fallback below only runs when that
        // lookup fails.
        Step lastStep = steps.get(steps.size() - 1);
        if (lastStep.id != null) {
            SpineItem item = this.itemsById.get(lastStep.id);
            if (item != null) {
                return item;
            }
        }

        // The fallback applies only to a two-step CFI whose first step index is 6. The first spine
        // item whose chapter index equals the last step's index wins.
        if (steps.size() == 2) {
            if (steps.get(0).index == 6) {
                // the item could not be found by its id above, so look it up by its index
                for (SpineItem item : this.spineItems) {
                    if (item.chapter.index == lastStep.index) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Generates a copy of a highlight whose type is forced to "normal".
     * @param o the highlight
     * @return the copy
     */
    private static JSONObject copyAsNormal(JSONObject o) {
        // Round-tripping through text gives a copy that shares no nested arrays or objects with
        // the input.
        try {
            // a nice simple way to copy JSONObjects
            JSONObject newObject = new JSONObject(o.toString());
            // force all highlights into the "normal" type
            newObject.put("type", "normal");
            return newObject;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static JSONObject toSavedJson(JSONObject o) {
        JSONObject newObject;
        try {
            // Only these keys are kept, and absent ones are left out. Every other key, such as
            // "type", is dropped.
            newObject = new JSONObject(o, new String[] { "format", "id", "text", "color", "ranges", });
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        newObject.remove("type");
        return newObject;
    }

    /**
     * Each object entry is copied and forced to "normal", so a loaded "extra" highlight becomes
     * one that is saved and reported. Always returns true.
     */
    public boolean loadHighlights(JSONArray highlights) {
        for (int i = 0; i < highlights.length(); i++) {
            // JSON null entries arrive as JSONObject.NULL rather than null, so they are kept along
            // with the other non-object entries.
            Object value = highlights.opt(i);
            if (value instanceof JSONObject) {
                addHighlight(copyAsNormal((JSONObject) value));
            } else if (value != null) {
                // keep entries that are not objects so they are written back on save
                this.unanchoredHighlights.add(value);
            }
        }
        return true;
    }

    /**
     * Removes every highlight carrying this id, anchored or not, including duplicates and "extra"
     * ones. The id must not be null.
     */
    public void removeHighlightsById(String id) {
        for (SpineItem spineItem : this.spineItems) {
            ChangeListener listener = this.listener;
            Iterator<JSONObject> iter = spineItem.highlights.iterator();
            while (iter.hasNext()) {
                JSONObject highlight = iter.next();
                if (id.equals(highlight.optString("id", null))) {
                    iter.remove();
                    if (listener != null) {
                        listener.onHighlightRemoved(highlight);
                    }
                }
            }
        }

        // remove any highlight from the unanchored collection which matches the given id
        Iterator<Object> iter = this.unanchoredHighlights.iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if (obj instanceof JSONObject) {
                // highlight objects have an ID to refer to them by
                JSONObject h = (JSONObject) obj;
                if (id.equals(h.optString("id", null))) {
                    iter.remove();
                    if (this.listener != null) {
                        this.listener.onHighlightRemoved(h);
                    }
                }
            }
        }
    }

    /**
     * Resolves a range CFI with the same lookup used for highlights. Returns null when the CFI
     * cannot be anchored.
     */
    public URI findChapterUri(String rangeCfi) {
        // we only have the CFI of the range, so wrap it in a JSONObject just to pass into
        // findSpineItem.
        JSONObject h = new JSONObject();
        JSONArray ranges = new JSONArray();
        try {
            ranges.put(0, rangeCfi);
            h.put("ranges", ranges);
        } catch (JSONException e) {
            throw new RuntimeException();
        }

        // now attempt to find the item based on the cfi
        SpineItem item = this.findSpineItem(h);
        if (item == null) {
            return null;
        }
        return item.chapter.resolvedUri;
    }

    /**
     * A highlight without an "id" is ignored and cannot be removed this way.
     */
    public void removeHighlight(JSONObject highlight) {
        String id = highlight.optString("id", null);
        if (id == null) {
            return;
        }
        removeHighlightsById(id);
    }

    /**
     * Looks up our database of highlights for the provided chapter URI.
     * If no highlights are found for the chapter, returns an empty array.
     */
    public JSONArray getHighlightsForChapter(String uri) {
        // Every spine item whose resolved URI string equals uri contributes. Non-"extra"
        // highlights come first, then non-"normal" ones.
        JSONArray result = new JSONArray();
        for (SpineItem spineItem : this.spineItems) {
            if (spineItem.chapter.resolvedUri.toString().contentEquals(uri)) {
                spineItem.appendVisibleHighlights(result);
                spineItem.appendExtraHighlights(result);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // all highlights are returned as a single JSON array
        JSONArray result = new JSONArray();
        for (SpineItem spineItem : this.spineItems) {
            spineItem.appendSavedForm(result);
        }

        for (Object obj : this.unanchoredHighlights) {
            if (obj instanceof JSONObject) {
                JSONObject orig = (JSONObject) obj;
                JSONObject copy = toSavedJson(orig);
                result.put(copy);
            } else {
                result.put(obj);
            }
        }
        String value = result.toString();
        return value;
    }
}
