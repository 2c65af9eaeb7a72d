/*
 * IndiesTop variant whose type is always Tag, holding a tag id and an event name read through Gson
 * keys. getEventId returns the tag id, and getTitle returns the event name.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class IndiesTopTag extends IndiesTop {
    private static final long serialVersionUID = 6921368488187683127L;

    @SerializedName("tag_id")
    private String tagId;

    @SerializedName("event_name")
    private String eventName;

    public IndiesTopTag(final String eventId) {
        this.tagId = eventId;
    }

    @Override
    public String getEventId() {
        return tagId;
    }

    @Override
    public Type getType() {
        return Type.Tag;
    }

    @Override
    public String getTitle() {
        return eventName;
    }

    public boolean isValid() {
        // Both the event name and the tag id must be non-null and non-empty; a tag built through
        // the constructor has no event name until one is deserialized.
        return !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(tagId);
    }
}
