/*
 * Gson deserializer that picks the concrete Section class from the object's section_id string,
 * then hands the same JSON back to the context to bind as that class. Ids fall into three groups,
 * book lists, banners and tags, and each group binds to its own class. An object without
 * section_id, or whose id is in no group, becomes null. Any new id must therefore be added here
 * before its data can be bound.
 */
package jp.quatenex.linemanga.android.data.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import jp.quatenex.linemanga.android.data.api.BannerSection;
import jp.quatenex.linemanga.android.data.api.Section;
import jp.quatenex.linemanga.android.data.api.response.BookDtoSection;
import jp.quatenex.linemanga.android.data.api.response.TagSection;

public class GsonObjectTypeSerializer implements JsonDeserializer<Section> {
    @Override
    public Section deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The value is cast straight to JsonObject, so each section is expected to be a JSON
        // object.
        JsonObject jsonObject = (JsonObject) json;
        JsonElement sectionId = jsonObject.get("section_id");
        if (sectionId == null) {
            return null;
        }
        switch (sectionId.getAsString()) {
            // Every id in this group binds to BookDtoSection, so their JSON must fit that one
            // class.
            case "book_ranking":
            case "book_recent_list":
            case "book_visit_history":
            case "book_weekly_ranking":
            case "periodic_ranking":
            case "periodic_weekly_list":
            case "weekly_periodic_list":
            case "recommend_list":
            case "campaign_weekly_ranking":
            case "campaign_book_recent_list":
            case "campaign_recommend":
            case "campaign_ranking":
            case "periodic_ranking2":
            case "personal_recent_list":
            case "periodic_visit_history":
            case "periodic_new_titles":
                return context.deserialize(json, BookDtoSection.class);
            case "store_top_banners":
            case "home_top_banners":
            case "store_event_banners":
            case "weekly_periodic_list_top_banners":
            case "weekly_periodic_list_indies_banners":
            case "weekly_periodic_list_campaign_banners":
            case "periodic_top_banners":
            case "periodic_top_banner2":
            case "periodic_campaign_banners":
                return context.deserialize(json, BannerSection.class);
            case "tags":
            case "periodic_recommend":
            case "zero_pass":
                return context.deserialize(json, TagSection.class);
            default:
                return null;
        }
    }
}
