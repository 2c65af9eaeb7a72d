/*
 * Response listing periodic tabs: Result holds the tab_list array, and each Tab carries two
 * display names, an id, a layout type, and two flags for whether a notification bar and a
 * zero-pass bar are shown. Only the two flags are mutable, through setters, so a caller can change
 * a tab's bar visibility after parsing while the other four fields stay fixed. Tab is Serializable
 * with a fixed serialVersionUID and compares and hashes by all six fields. isValid extends the
 * base check by requiring a Result.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class PeriodicTabListResponse extends ApiResponse {

    /**
     * No constructor or setter in this class assigns this field, so an instance created directly
     * has a null result and fails isValid.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) return false;
        return result != null;
    }

    public static class Tab implements Serializable {
        /**
         * Fixed id for Java serialization. Changing it makes Tabs serialized under the old value
         * fail to deserialize.
         */
        private static final long serialVersionUID = -7301238569736470037L;

        /**
         * String constants for tab types, for callers to compare against a tab's values.
         */
        public static final String TYPE_GENRE = "genre";
        public static final String TYPE_FEATURE = "feature";

        private final String name;

        @SerializedName("short_name")
        private final String shortName;

        private final String id;

        @SerializedName("layout_type")
        private final String layoutType;

        /**
         * These two flags are mutable through setShowInAppNotificationBar and setShowZeroPassBar,
         * unlike the final fields above. Both are primitives, so an absent key leaves them false.
         */
        @SerializedName("show_in_app_notification_bar")
        private boolean showInAppNotificationBar;

        @SerializedName("show_zero_pass_bar")
        private boolean showZeroPassBar;

        public Tab(String name, String shortName, String id, String layoutType, boolean showInAppNotificationBar, boolean showZeroPassBar) {
            this.name = name;
            this.shortName = shortName;
            this.id = id;
            this.layoutType = layoutType;
            this.showInAppNotificationBar = showInAppNotificationBar;
            this.showZeroPassBar = showZeroPassBar;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Tab)) return false;
            Tab tab = (Tab) o;
            return showInAppNotificationBar == tab.showInAppNotificationBar &&
                    showZeroPassBar == tab.showZeroPassBar &&
                    Objects.equals(name, tab.name) &&
                    Objects.equals(shortName, tab.shortName) &&
                    Objects.equals(id, tab.id) &&
                    Objects.equals(layoutType, tab.layoutType);
        }

        @Override
        public String toString() {
            return "Tab{" +
                    "name='" + name + '\'' +
                    ", shortName='" + shortName + '\'' +
                    ", id='" + id + '\'' +
                    ", layoutType='" + layoutType + '\'' +
                    ", showInAppNotificationBar=" + showInAppNotificationBar +
                    ", showZeroPassBar=" + showZeroPassBar +
                    '}';
        }

        public String getId() {
            return id;
        }

        public String getLayoutType() {
            return layoutType;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }

        /**
         * Hashes the same six fields that equals compares. Toggling either flag on a Tab stored in
         * a HashSet or used as a map key leaves it filed under its old hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(name, shortName, id, layoutType, showInAppNotificationBar, showZeroPassBar);
        }

        public void setShowInAppNotificationBar(boolean showInAppNotificationBar) {
            this.showInAppNotificationBar = showInAppNotificationBar;
        }

        public void setShowZeroPassBar(boolean showZeroPassBar) {
            this.showZeroPassBar = showZeroPassBar;
        }

        public boolean showInAppNotificationBar() {
            return showInAppNotificationBar;
        }

        public boolean showZeroPassBar() {
            return showZeroPassBar;
        }
    }


    public static class Result {

        @SerializedName("tab_list")
        private final List<Tab> tabList;

        public Result(List<Tab> tabList) {
            this.tabList = tabList;
        }

        /**
         * Unlike Tab, this matches only the exact same class, so a subclass instance never equals
         * a plain Result. The lists are compared element by element through each Tab's equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Result result = (Result) o;
            return Objects.equals(tabList, result.tabList);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "tabList=" + tabList +
                    '}';
        }

        public List<Tab> getTabList() {
            return tabList;
        }

        @Override
        public int hashCode() {
            return Objects.hash(tabList);
        }
    }

}
