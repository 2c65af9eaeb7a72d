/*
 * Models the reply to a periodic book reservation: a Result carrying an error code, image page
 * data, mission stickers and novel HTML parts, wrapped in an ApiResponse whose isValid also
 * requires that Result. Each nested type gives equality, hashing and a string form over its own
 * fields. Result's equality nests into ImageData and Novel equality, which compare their lists
 * element by element through List.equals. Setters on the nested types let instances be built by
 * hand as well as by Gson.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.network.ApiResponse;

public class PeriodicBookReserveResult extends ApiResponse {
	private Result result;

    /**
     * Holds a novel's body as an ordered list of HTML parts.
     */
    public static class Novel {
        private List<NovelHtml> htmls;

        /**
         * Queried on the other object inside equals; a subclass that overrides it can decline
         * equality with a plain Novel so both directions of equals agree.
         */
        protected boolean canEqual(Object other) {
            return other instanceof Novel;
        }

        @Override
		public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Novel)) {
                return false;
            }
            Novel other = (Novel) o;
            if (!other.canEqual(this)) {
                return false;
            }
            List<NovelHtml> this$htmls = getHtmls();
            List<NovelHtml> other$htmls = other.getHtmls();
            return this$htmls == null ? other$htmls == null : this$htmls.equals(other$htmls);
        }

        @Override
		public int hashCode() {
            List<NovelHtml> $htmls = getHtmls();
            return ($htmls == null ? 0 : $htmls.hashCode()) + 59;
        }

        public void setHtmls(List<NovelHtml> htmls) {
            this.htmls = htmls;
        }

        @Override
		public String toString() {
            return "PeriodicBookReserveResult.Novel(htmls=" + getHtmls() + ")";
        }

        public List<NovelHtml> getHtmls() {
            return this.htmls;
        }
    }

    /**
     * One piece of HTML text inside a Novel.
     */
    public static class NovelHtml {
        private String html;

        protected boolean canEqual(Object other) {
            return other instanceof NovelHtml;
        }

        @Override
		public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof NovelHtml)) {
                return false;
            }
            NovelHtml other = (NovelHtml) o;
            if (!other.canEqual(this)) {
                return false;
            }
            String this$html = getHtml();
            String other$html = other.getHtml();
            return this$html == null ? other$html == null : this$html.equals(other$html);
        }

        @Override
		public int hashCode() {
            String $html = getHtml();
            return ($html == null ? 0 : $html.hashCode()) + 59;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        @Override
		public String toString() {
            return "PeriodicBookReserveResult.NovelHtml(html=" + getHtml() + ")";
        }

        public String getHtml() {
            return this.html;
        }
    }

    /**
     * Page data for image content: a count, an image list and an index list, each filled from its
     * JSON key.
     */
    public static class ImageData {
        /**
         * Stored apart from images, so nothing here keeps it in step with images.size(); equality
         * compares it on its own.
         */
        @SerializedName("image_count") private int imageCount;
        private ArrayList<Image> images;
        /**
         * Compared through ArrayList.equals, so both the order and each value of the indexes
         * matter.
         */
        @SerializedName("index_list") private ArrayList<Integer> indexList;

        protected boolean canEqual(Object other) {
            return other instanceof ImageData;
        }

        /**
         * Compares images, then indexList, then imageCount; a null list equals only another null
         * list, and the first mismatch returns false.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ImageData)) {
                return false;
            }
            ImageData other = (ImageData) o;
            if (!other.canEqual(this)) {
                return false;
            }
            ArrayList<Image> this$images = getImages();
            ArrayList<Image> other$images = other.getImages();
            if (this$images == null) {
                if (other$images != null) {
                    return false;
                }
            } else if (!this$images.equals(other$images)) {
                return false;
            }
            ArrayList<Integer> this$indexList = getIndexList();
            ArrayList<Integer> other$indexList = other.getIndexList();
            if (this$indexList == null) {
                if (other$indexList != null) {
                    return false;
                }
            } else if (!this$indexList.equals(other$indexList)) {
                return false;
            }
            return getImageCount() == other.getImageCount();
        }

        /**
         * Folds images, indexList and imageCount with the prime 59; with both lists null and
         * imageCount 3 it gives ((0 + 59) * 59 + 0) * 59 + 3 = 205382.
         */
        public int hashCode() {
            ArrayList<Image> $images = getImages();
            int result = (($images == null ? 0 : $images.hashCode()) + 59) * 59;
            ArrayList<Integer> $indexList = getIndexList();
            return ((result + ($indexList == null ? 0 : $indexList.hashCode())) * 59) + getImageCount();
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        public void setImages(ArrayList<Image> images) {
            this.images = images;
        }

        public void setIndexList(ArrayList<Integer> indexList) {
            this.indexList = indexList;
        }

        @Override
		public String toString() {
            return "PeriodicBookReserveResult.ImageData(images=" + getImages() + ", indexList=" + getIndexList() + ", imageCount=" + getImageCount() + ")";
        }

        public ArrayList<Image> getImages() {
            return this.images;
        }

        public ArrayList<Integer> getIndexList() {
            return this.indexList;
        }

        public int getImageCount() {
            return this.imageCount;
        }
    }

    /**
     * Payload of the reservation reply, filled from the keys error_code, image_data,
     * mission_stickers and novel.
     */
    public static class Result {
        /**
         * Boxed, so a missing key stays null and is told apart from a sent code such as 0.
         */
        @SerializedName("error_code") private Integer errorCode;
        @SerializedName("image_data") private ImageData imageData;
        @SerializedName("mission_stickers") private ArrayList<MissionSticker> missionStickers;
        private Novel novel;

        protected boolean canEqual(Object other) {
            return other instanceof Result;
        }

        /**
         * Compares imageData, novel, missionStickers, then errorCode; errorCode is read from the
         * field directly because no getter returns it as an Integer.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Result)) {
                return false;
            }
            Result other = (Result) o;
            if (!other.canEqual(this)) {
                return false;
            }
            ImageData this$imageData = getImageData();
            ImageData other$imageData = other.getImageData();
            if (this$imageData == null) {
                if (other$imageData != null) {
                    return false;
                }
            } else if (!this$imageData.equals(other$imageData)) {
                return false;
            }
            Novel this$novel = getNovel();
            Novel other$novel = other.getNovel();
            if (this$novel == null) {
                if (other$novel != null) {
                    return false;
                }
            } else if (!this$novel.equals(other$novel)) {
                return false;
            }
            ArrayList<MissionSticker> this$missionStickers = getMissionStickers();
            ArrayList<MissionSticker> other$missionStickers = other.getMissionStickers();
            if (this$missionStickers == null) {
                if (other$missionStickers != null) {
                    return false;
                }
            } else if (!this$missionStickers.equals(other$missionStickers)) {
                return false;
            }
            Integer this$errorCode = this.errorCode;
            Integer other$errorCode = other.errorCode;
            return this$errorCode == null ? other$errorCode == null : this$errorCode.equals(other$errorCode);
        }

        /**
         * Same fold with 59 over the four fields; with all of them null the result is ((59 * 59) *
         * 59) * 59 + 0 = 12117361.
         */
        public int hashCode() {
            ImageData $imageData = getImageData();
            int result = (($imageData == null ? 0 : $imageData.hashCode()) + 59) * 59;
            Novel $novel = getNovel();
            result = (result + ($novel == null ? 0 : $novel.hashCode())) * 59;
            ArrayList<MissionSticker> $missionStickers = getMissionStickers();
            result = (result + ($missionStickers == null ? 0 : $missionStickers.hashCode())) * 59;
            Integer $errorCode = this.errorCode;
            return result + ($errorCode == null ? 0 : $errorCode.hashCode());
        }

        public void setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
        }

        public void setImageData(ImageData imageData) {
            this.imageData = imageData;
        }

        public void setMissionStickers(ArrayList<MissionSticker> missionStickers) {
            this.missionStickers = missionStickers;
        }

        public void setNovel(Novel novel) {
            this.novel = novel;
        }

        @Override
		public String toString() {
            return "PeriodicBookReserveResult.Result(imageData=" + getImageData() + ", novel=" + getNovel() + ", missionStickers=" + getMissionStickers() + ", errorCode=" + this.errorCode + ")";
        }

        public ImageData getImageData() {
            return this.imageData;
        }

        public Novel getNovel() {
            return this.novel;
        }

        public ArrayList<MissionSticker> getMissionStickers() {
            return this.missionStickers;
        }

        /**
         * Null when no code was sent; otherwise its decimal text, so 7 becomes "7".
         */
        public String getErrorCodeAsString() {
            return this.errorCode != null ? String.valueOf(this.errorCode) : null;
        }
    }

    @Override
	public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    public Result getResult() {
        return this.result;
    }
}
