/*
 * Carries one top page deserialized into private fields, with SerializedName mapping the
 * snake_case keys where the JSON name differs from the field. No field has a default, so any
 * section or list is null when its key is missing. Setters exist only for history, recent items,
 * tag items and the three ranking lists, letting callers put a shorter or filtered list in place;
 * banner, recommend and tags can only be read.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.quatenex.linemanga.android.api.PeriodicTopResponse;

/**
 * The home page of the periodic (webtoon) top: banner, new arrivals, read history, custom tags,
 * rankings and recommendations. The page trims the lists in place before showing them.
 */
public class PeriodicTopHome implements Serializable, PeriodicTopResponse.PeriodicTopInterface {
    /**
     * Changing this value makes instances serialized with the old value fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1;

    private Banner banner;
    private Recent recent;
    private Recommend recommend;
    private List<BookDTO> history;
    private List<Tag> tags;
    private Ranking ranking;

    public Banner getBanner() {
        return banner;
    }

    public Recent getRecent() {
        return recent;
    }

    public Recommend getRecommend() {
        return recommend;
    }

    public List<BookDTO> getHistory() {
        return history;
    }

    /**
     * Stores the given reference as is; later changes to that list show through getHistory.
     */
    public void setHistory(List<BookDTO> history) {
        this.history = history;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public Ranking getRanking() {
        return ranking;
    }

    /**
     * Every nested type implements Serializable because Java serialization of PeriodicTopHome
     * fails with NotSerializableException on any non-serializable field value.
     */
    public static class Banner implements Serializable {
        private static final long serialVersionUID = 1;

        private String title;
        private String uri;
        @SerializedName("image_url")
        private String imageUrl;
        /**
         * Kept as the raw string from the JSON; nothing here parses it as a color.
         */
        @SerializedName("background_color")
        private String backgroundColor;

        public String getTitle() {
            return title;
        }

        public String getUri() {
            return uri;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }

    public static class Recent implements Serializable {
        private static final long serialVersionUID = 1;

        /**
         * The new arrivals sit under an items key inside a recent object, matching the JSON
         * nesting rather than a bare list.
         */
        private List<BookDTO> items;

        public List<BookDTO> getItems() {
            return items;
        }

        public void setItems(List<BookDTO> items) {
            this.items = items;
        }
    }

    public static class Recommend implements Serializable {
        private static final long serialVersionUID = 1;

        private List<BookDTO> items;

        public List<BookDTO> getItems() {
            return items;
        }
    }

    public static class Tag implements Serializable {
        private static final long serialVersionUID = 1;

        /**
         * id and name are only read; items is the one field of a tag that callers can replace.
         */
        private String id;
        private String name;
        private List<BookDTO> items;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<BookDTO> getItems() {
            return items;
        }

        public void setItems(List<BookDTO> items) {
            this.items = items;
        }
    }

    /** Rankings for readers of unknown gender, men and women. */
    public static class Ranking implements Serializable {
        private static final long serialVersionUID = 1;

        /**
         * Any of the three lists is null when its key is absent from the ranking object.
         */
        @SerializedName("unknown_items")
        private List<BookDTO> unknownItems;
        @SerializedName("man_items")
        private List<BookDTO> manItems;
        @SerializedName("woman_items")
        private List<BookDTO> womanItems;

        public List<BookDTO> getUnknownItems() {
            return unknownItems;
        }

        public void setUnknownItems(List<BookDTO> unknownItems) {
            this.unknownItems = unknownItems;
        }

        public List<BookDTO> getManItems() {
            return manItems;
        }

        public void setManItems(List<BookDTO> manItems) {
            this.manItems = manItems;
        }

        public List<BookDTO> getWomanItems() {
            return womanItems;
        }

        public void setWomanItems(List<BookDTO> womanItems) {
            this.womanItems = womanItems;
        }
    }
}
