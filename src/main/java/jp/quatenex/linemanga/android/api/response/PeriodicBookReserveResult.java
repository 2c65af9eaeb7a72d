/*
 * Models the reply of a periodic book reserve call. Result gathers ad and video flags, a switch
 * named enable_change_way_of_read, a DradeDexExperimentOption, mission stickers, image pages
 * through ImageData and HTML text through Novel, whose htmls list holds one NovelHtml string per
 * entry. isValid depends only on the base checks and a non-null Result, so the nested parts may
 * still be null in a valid reply. Each nested class has getters and setters and compares, hashes
 * and prints its fields by value.
 */
package jp.quatenex.linemanga.android.api.response;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.api.response.DradeDexExperimentOption;

public class PeriodicBookReserveResult extends ApiResponse {

    /**
     * Stays null when no result was parsed, and getResult passes that null on to the caller.
     */
    @Nullable
    private Result result;

    @Nullable
    public Result getResult() {
        return result;
    }

    @Override
    public boolean isValid() {
        // The base checks run first; the result is tested only when they pass.
        if(!super.isValid()) return false;
        return result != null;
    }

    public static class Result {

        /**
         * Each SerializedName binds a field to a snake_case key of the JSON result; booleans whose
         * key is absent keep their default of false.
         */
        @SerializedName(value = "dradedex_experiment_option")
        private DradeDexExperimentOption dradedexExperimentOption;

        @SerializedName(value = "enable_ads")
        private boolean enableAds;

        @SerializedName(value = "has_video")
        private boolean hasVideo;

        @SerializedName(value = "image_data")
        private ImageData imageData;

        /**
         * Has no SerializedName, so its JSON key follows the Gson naming policy in use.
         */
        private Novel novel;

        @SerializedName(value = "mission_stickers")
        private ArrayList<MissionSticker> missionStickers;

        @SerializedName(value = "enable_change_way_of_read")
        private boolean enableChangeWayOfRead;

        /**
         * May return null when the reply carries no dradedex_experiment_option.
         */
        public DradeDexExperimentOption getDradedexExperimentOption() {
            return dradedexExperimentOption;
        }

        public boolean isEnableAds() {
            return enableAds;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public ImageData getImageData() {
            return imageData;
        }

        public Novel getNovel() {
            return novel;
        }

        /**
         * Returns the stored list itself, so changes made by the caller show up in this Result.
         */
        public ArrayList<MissionSticker> getMissionStickers() {
            return missionStickers;
        }

        public boolean isEnableChangeWayOfRead() {
            return enableChangeWayOfRead;
        }

        /**
         * The setters let code build or adjust a Result after parsing; none of them checks or
         * copies its argument.
         */
        public void setDradedexExperimentOption(DradeDexExperimentOption dradedexExperimentOption) {
            this.dradedexExperimentOption = dradedexExperimentOption;
        }

        public void setEnableAds(boolean enableAds) {
            this.enableAds = enableAds;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public void setImageData(ImageData imageData) {
            this.imageData = imageData;
        }

        public void setNovel(Novel novel) {
            this.novel = novel;
        }

        public void setMissionStickers(ArrayList<MissionSticker> missionStickers) {
            this.missionStickers = missionStickers;
        }

        public void setEnableChangeWayOfRead(boolean enableChangeWayOfRead) {
            this.enableChangeWayOfRead = enableChangeWayOfRead;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Result result = (Result) o;
            // Compares the three flags first, then the four object fields through Objects.equals,
            // which treats two nulls as equal.
            return enableAds == result.enableAds
                    && hasVideo == result.hasVideo
                    && enableChangeWayOfRead == result.enableChangeWayOfRead
                    && Objects.equals(dradedexExperimentOption, result.dradedexExperimentOption)
                    && Objects.equals(imageData, result.imageData)
                    && Objects.equals(novel, result.novel)
                    && Objects.equals(missionStickers, result.missionStickers);
        }

        @Override
        public int hashCode() {
            // Hashes the same seven fields that equals compares, so equal results share a hash.
            return Objects.hash(dradedexExperimentOption, enableAds, hasVideo, imageData, novel, missionStickers, enableChangeWayOfRead);
        }

        @Override
        public String toString() {
            // Prints every field, with the nested ImageData and Novel rendered through their own
            // toString.
            return "Result{" +
                    "dradedexExperimentOption=" + dradedexExperimentOption +
                    ", enableAds=" + enableAds +
                    ", hasVideo=" + hasVideo +
                    ", imageData=" + imageData +
                    ", novel=" + novel +
                    ", missionStickers=" + missionStickers +
                    ", enableChangeWayOfRead=" + enableChangeWayOfRead +
                    '}';
        }
    }

    public static class Novel {

        /**
         * One entry per NovelHtml; null when the key is absent from the JSON.
         */
        private List<NovelHtml> htmls;

        public List<NovelHtml> getHtmls() {
            return htmls;
        }

        public void setHtmls(List<NovelHtml> htmls) {
            this.htmls = htmls;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Novel novel = (Novel) o;
            // List equality walks both lists in order and calls NovelHtml.equals on each pair, so
            // the same pages in another order are not equal.
            return Objects.equals(htmls, novel.htmls);
        }

        @Override
        public int hashCode() {
            return Objects.hash(htmls);
        }

        @Override
        public String toString() {
            return "Novel{" +
                    "htmls=" + htmls +
                    '}';
        }
    }

    public static class NovelHtml {

        /**
         * Raw HTML text kept as a plain string; toString wraps it in single quotes.
         */
        private String html;

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            NovelHtml novelHtml = (NovelHtml) o;
            return Objects.equals(html, novelHtml.html);
        }

        @Override
        public int hashCode() {
            return Objects.hash(html);
        }

        @Override
        public String toString() {
            return "NovelHtml{" +
                    "html='" + html + '\'' +
                    '}';
        }
    }

    public static class ImageData {

        /**
         * imageCount is read on its own, apart from images and indexList; no code here derives one
         * from the others.
         */
        private ArrayList<Image> images;

        @SerializedName("index_list")
        private ArrayList<Integer> indexList;

        @SerializedName("image_count")
        private int imageCount;

        public int getImageCount() {
            return imageCount;
        }

        public ArrayList<Image> getImages() {
            return images;
        }

        public ArrayList<Integer> getIndexList() {
            return indexList;
        }

        public void setImages(ArrayList<Image> images) {
            this.images = images;
        }

        public void setIndexList(ArrayList<Integer> indexList) {
            this.indexList = indexList;
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ImageData imageData = (ImageData) o;
            // The int count is compared directly, then both lists element by element in order.
            return imageCount == imageData.imageCount &&
                    Objects.equals(images, imageData.images) &&
                    Objects.equals(indexList, imageData.indexList);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals uses.
            return Objects.hash(images, indexList, imageCount);
        }

        @Override
        public String toString() {
            return "ImageData{" +
                    "images=" + images +
                    ", indexList=" + indexList +
                    ", imageCount=" + imageCount +
                    '}';
        }
    }
}
