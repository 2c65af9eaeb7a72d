/*
 * Models the bootstrap API reply as plain value objects filled from JSON, with Gson SerializedName
 * annotations mapping JSON keys to fields. BootstrapResponse wraps one Result. It reports itself
 * valid only when the inherited check passes and that Result is non-null. Result groups config,
 * terms, member, reward, event, notification, bonus and migration sections, each a nested class.
 * Most sections keep constructor-set values and override equals, hashCode and toString over their
 * fields, while BookDataMigration and CommitV6 can be changed after parsing. Member resolves
 * per-service user ids from its userIds array, either by ServiceType ordinal position or by
 * searching for a matching service.
 */
package jp.quatenex.linemanga.android.data.api.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.SchemeIabLaunchViewType;
import jp.quatenex.linemanga.android.data.api.BookshelfBackup;

/**
 * Top-level reply holding a single Result; the inherited ApiResponse state takes part only through
 * isValid, not through equals, hashCode or toString.
 */
public final class BootstrapResponse extends ApiResponse {

    /**
     * Set once in the constructor and may be null when the reply carried no result section, which
     * is the case isValid reports.
     */
    private final Result result;

    public BootstrapResponse(Result result) {
        this.result = result;
    }

    /**
     * Returns null when the reply had no result, so read isValid first before dereferencing this
     * value.
     */
    public Result getResult() {
        return this.result;
    }

    @Override
    public boolean isValid() {
        // True only when the inherited check passes and result is non-null, so a caller that sees
        // true can dereference getResult directly; the sections inside Result may still be null
        // individually.
        return super.isValid() && this.result != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false before the cast is reached.
        if (!(o instanceof BootstrapResponse)) return false;
        final BootstrapResponse response = (BootstrapResponse) o;
        // Two responses are equal exactly when their results are equal under Result.equals;
        // Objects.equals also treats two null results as equal.
        return Objects.equals(this.result, response.result);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal responses always produce
        // equal hash codes.
        return Objects.hash(this.result);
    }

    @Override
    public String toString() {
        return "BootstrapResponse{" + "result=" + this.result + '}';
    }

    /**
     * Payload of the reply, one field per top-level JSON key; fields without SerializedName use
     * the Java field name as the key under Gson's default naming. Gson by default fills these
     * fields reflectively without running the constructor, so a key missing from the JSON leaves
     * null for objects, false for booleans and 0 for ints.
     */
    public static final class Result {

        private final Config config;
        private final Terms terms;
        private final Member member;
        /**
         * Marked deprecated but still filled from the reward key and still compared, hashed and
         * printed with the other fields.
         */
        @Deprecated
        private final Reward reward;

        /**
         * Declared with Object elements, so Gson gives each element its generic mapping (maps,
         * lists, strings, doubles or booleans) rather than a typed class; callers must cast what
         * they read.
         */
        @SerializedName(value = "mission_event")
        @Deprecated
        private final List<Object> missionEvent;

        /**
         * A second MissionEvent2 also sits inside eventInfo under the same key name; the two are
         * parsed independently from different places in the JSON and need not agree.
         */
        @Deprecated
        @SerializedName(value = "mission_event2")
        private final MissionEvent2 missionEvent2;

        /**
         * Holds popup URLs, a mission event and a login bonus event read from the event_info
         * object; null when that object is absent.
         */
        @SerializedName(value = "event_info")
        private final EventInfo eventInfo;

        /**
         * Elements are BookshelfBackup objects whose shape is defined elsewhere; the field is null
         * rather than an empty list when the key is absent.
         */
        @SerializedName(value = "bookshelf_backup_list")
        private final List<BookshelfBackup> bookshelfBackupList;

        /**
         * Primitive, so an absent key reads as false and cannot be told apart from an explicit
         * false sent by the server.
         */
        @SerializedName(value = "bookshelf_refresh_required")
        private final boolean bookshelfRefreshRequired;

        /**
         * The Java name differs from its JSON key existing_user_coin_bonus; the value holds a
         * thumbnail and an integer display type.
         */
        @SerializedName(value = "existing_user_coin_bonus")
        private final PushBonus existingUserCoinBonus;

        @SerializedName(value = "notification")
        private final Notification notification;

        /**
         * The Java name and the JSON key differ, so search for notification_rotate_day when
         * tracing server data; an absent key reads as 0.
         */
        @SerializedName(value = "notification_rotate_day")
        private final int notificationGuidePopupExposureCycle;

        /**
         * Same naming split as the field above: the server key is notification_balloon_rotate_day,
         * and an absent key reads as 0.
         */
        @SerializedName(value = "notification_balloon_rotate_day")
        private final int episodeAlarmBalloonMessageExposureCycle;

        /**
         * The only section of Result with setters, so code that receives a Result can change this
         * part of it in place.
         */
        @SerializedName(value = "book_data_migration")
        private final BootstrapResponse.Result.BookDataMigration bookDataMigration;

        /**
         * Stores each argument as given, in the same order as the fields, with no null checks and
         * no copying of the list arguments; code that builds a Result by hand must pass every
         * section, using null where one is absent.
         */
        public Result(Config config,
                      Terms terms,
                      Member member,
                      Reward reward,
                      List<Object> missionEvent,
                      MissionEvent2 missionEvent2,
                      EventInfo eventInfo,
                      List<BookshelfBackup> bookshelfBackupList,
                      boolean bookshelfRefreshRequired,
                      PushBonus existingUserCoinBonus,
                      Notification notification,
                      int notificationGuidePopupExposureCycle,
                      int episodeAlarmBalloonMessageExposureCycle,
                      BookDataMigration bookDataMigration) {
            this.config = config;
            this.terms = terms;
            this.member = member;
            this.reward = reward;
            this.missionEvent = missionEvent;
            this.missionEvent2 = missionEvent2;
            this.eventInfo = eventInfo;
            this.bookshelfBackupList = bookshelfBackupList;
            this.bookshelfRefreshRequired = bookshelfRefreshRequired;
            this.existingUserCoinBonus = existingUserCoinBonus;
            this.notification = notification;
            this.notificationGuidePopupExposureCycle = notificationGuidePopupExposureCycle;
            this.episodeAlarmBalloonMessageExposureCycle = episodeAlarmBalloonMessageExposureCycle;
            this.bookDataMigration = bookDataMigration;
        }

        public Config getConfig() {
            return this.config;
        }

        public Terms getTerms() {
            return this.terms;
        }

        public Member getMember() {
            return this.member;
        }

        @Deprecated
        public Reward getReward() {
            return this.reward;
        }

        public List<Object> getMissionEvent() {
            return this.missionEvent;
        }

        public MissionEvent2 getMissionEvent2() {
            return this.missionEvent2;
        }

        public EventInfo getEventInfo() {
            return this.eventInfo;
        }

        public List<BookshelfBackup> getBookshelfBackupList() {
            return this.bookshelfBackupList;
        }

        public boolean isBookshelfRefreshRequired() {
            return this.bookshelfRefreshRequired;
        }

        public PushBonus getExistingUserCoinBonus() {
            return this.existingUserCoinBonus;
        }

        public Notification getNotification() {
            return this.notification;
        }

        public int getNotificationGuidePopupExposureCycle() {
            return this.notificationGuidePopupExposureCycle;
        }

        public int getEpisodeAlarmBalloonMessageExposureCycle() {
            return this.episodeAlarmBalloonMessageExposureCycle;
        }

        public BootstrapResponse.Result.BookDataMigration getBookDataMigration() {
            return this.bookDataMigration;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BootstrapResponse.Result)) return false;
            final BootstrapResponse.Result result = (BootstrapResponse.Result) o;
            // Primitive fields are compared first, so a cheap mismatch returns before any nested
            // equals runs; list fields compare element by element through List.equals.
            return this.bookshelfRefreshRequired == result.bookshelfRefreshRequired
                   && this.notificationGuidePopupExposureCycle == result.notificationGuidePopupExposureCycle
                   && this.episodeAlarmBalloonMessageExposureCycle == result.episodeAlarmBalloonMessageExposureCycle
                   && Objects.equals(this.config, result.config)
                   && Objects.equals(this.terms, result.terms)
                   && Objects.equals(this.member, result.member)
                   && Objects.equals(this.reward, result.reward)
                   && Objects.equals(this.missionEvent, result.missionEvent)
                   && Objects.equals(this.missionEvent2, result.missionEvent2)
                   && Objects.equals(this.eventInfo, result.eventInfo)
                   && Objects.equals(this.bookshelfBackupList, result.bookshelfBackupList)
                   && Objects.equals(this.existingUserCoinBonus, result.existingUserCoinBonus)
                   && Objects.equals(this.notification, result.notification);
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes the primitives and combines the values in this order; every value
            // hashed here is also compared in equals, so equal Results hash the same.
            return Objects.hash(this.config,
                    this.terms,
                    this.member,
                    this.reward,
                    this.missionEvent,
                    this.missionEvent2,
                    this.eventInfo,
                    this.bookshelfBackupList,
                    this.bookshelfRefreshRequired,
                    this.existingUserCoinBonus,
                    this.notification,
                    this.notificationGuidePopupExposureCycle,
                    this.episodeAlarmBalloonMessageExposureCycle);
        }

        @Override
        public String toString() {
            // Builds a one-line debug text by concatenating each field's own toString; null
            // sections print as the word null.
            return "Result{"
                   + "config=" + this.config
                   + (", terms=" + this.terms)
                   + (", member=" + this.member)
                   + (", reward=" + this.reward)
                   + (", missionEvent=" + this.missionEvent)
                   + (", missionEvent2=" + this.missionEvent2)
                   + (", eventInfo=" + this.eventInfo)
                   + (", bookshelfBackupList=" + this.bookshelfBackupList)
                   + (", bookshelfRefreshRequired=" + this.bookshelfRefreshRequired)
                   + (", existingUserCoinBonus=" + this.existingUserCoinBonus)
                   + (", notification=" + this.notification)
                   + (", notificationGuidePopupExposureCycle=" + this.notificationGuidePopupExposureCycle)
                   + (", episodeAlarmBalloonMessageExposureCycle=" + this.episodeAlarmBalloonMessageExposureCycle)
                   + '}';
        }

        /**
         * Carries the single url read from the login_bonus_event object inside event_info;
         * equality, hash and text all depend on that url alone.
         */
        public static final class LoginBonusEvent {

            private final String url;

            public LoginBonusEvent(String url) {
                this.url = url;
            }

            public String getUrl() {
                return this.url;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BootstrapResponse.Result.LoginBonusEvent)) return false;
                final BootstrapResponse.Result.LoginBonusEvent loginBonusEvent = (BootstrapResponse.Result.LoginBonusEvent) o;
                return Objects.equals(this.url, loginBonusEvent.url);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.url);
            }

            @Override
            public String toString() {
                // The url is wrapped in single quotes, e.g. LoginBonusEvent{url='x'}; a null url
                // prints as 'null'.
                return "LoginBonusEvent{" + "url='" + this.url + '\'' + '}';
            }
        }

        /**
         * Neither this class nor its fields are final: Gson fills it on parse, and the setters let
         * callers overwrite either value afterwards.
         */
        public static class BookDataMigration {
            @SerializedName("has_new_mappings")
            private boolean hasNewMapping;

            /**
             * Kept as the raw string from the JSON; nothing in this class parses or validates it
             * as a time.
             */
            @SerializedName("last_confirmed_at")
            private String lastConfirmedAt;

            public BookDataMigration(boolean hasNewMapping, String lastConfirmedAt) {
                this.hasNewMapping = hasNewMapping;
                this.lastConfirmedAt = lastConfirmedAt;
            }

            public boolean isHasNewMapping() {
                return this.hasNewMapping;
            }

            public String getLastConfirmedAt() {
                return this.lastConfirmedAt;
            }

            /**
             * Changing either value also changes equals and hashCode results, so an instance must
             * not be modified while it is a key in a hash-based collection.
             */
            public void setHasNewMapping(boolean hasNewMapping) {
                this.hasNewMapping = hasNewMapping;
            }

            public void setLastConfirmedAt(String lastConfirmedAt) {
                this.lastConfirmedAt = lastConfirmedAt;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // Compares exact runtime classes rather than using instanceof because the class
                // can be subclassed; a subclass instance is never equal to a plain
                // BookDataMigration, which keeps equals symmetric.
                if (o == null || getClass() != o.getClass()) return false;
                final BootstrapResponse.Result.BookDataMigration that = (BootstrapResponse.Result.BookDataMigration) o;
                return this.hasNewMapping == that.hasNewMapping
                       && Objects.equals(this.lastConfirmedAt, that.lastConfirmedAt);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.hasNewMapping, this.lastConfirmedAt);
            }

            @Override
            public String toString() {
                // The text label is DataMigration rather than the class name, e.g.
                // DataMigration{hasNewMapping=true, lastConfirmedAt='x'}, so search logs by that
                // label.
                return ("DataMigration{hasNewMapping=" + this.hasNewMapping)
                       + (", lastConfirmedAt='" + this.lastConfirmedAt + '\'')
                       + '}';
            }
        }

        /**
         * Eight on/off flags, one per notification category named by its JSON key; all are
         * primitives, so any key missing from the JSON reads as false.
         */
        public static class Notification {

            @SerializedName(value = "notice_notification")
            private final boolean noticeNotification;

            @SerializedName(value = "charge_notification")
            private final boolean chargeNotification;

            @SerializedName(value = "new_publication_notification")
            private final boolean newPublicationNotification;

            @SerializedName(value = "zero_pass_recovery_notification")
            private final boolean zeroPassRecoveryNotification;

            @SerializedName(value = "bonus_coin_expiration_notification")
            private final boolean bonusCoinExpirationNotification;

            @SerializedName(value = "charge_boost_item_expiration_notification")
            private final boolean chargeBoostItemExpirationNotification;

            @SerializedName(value = "coinback_notification")
            private final boolean coinbackNotification;

            @SerializedName(value = "coupon_notification")
            private final boolean couponNotification;

            /**
             * Parameter order differs from field order: newPublicationNotification comes second
             * and chargeNotification third. Positional calls must follow this signature, and
             * swapping the two still compiles because both are boolean.
             */
            public Notification(boolean noticeNotification,
                                boolean newPublicationNotification,
                                boolean chargeNotification,
                                boolean zeroPassRecoveryNotification,
                                boolean bonusCoinExpirationNotification,
                                boolean chargeBoostItemExpirationNotification,
                                boolean coinbackNotification,
                                boolean couponNotification) {
                this.noticeNotification = noticeNotification;
                this.newPublicationNotification = newPublicationNotification;
                this.chargeNotification = chargeNotification;
                this.zeroPassRecoveryNotification = zeroPassRecoveryNotification;
                this.bonusCoinExpirationNotification = bonusCoinExpirationNotification;
                this.chargeBoostItemExpirationNotification = chargeBoostItemExpirationNotification;
                this.coinbackNotification = coinbackNotification;
                this.couponNotification = couponNotification;
            }

            public boolean isNoticeNotification() {
                return this.noticeNotification;
            }

            public boolean isChargeNotification() {
                return this.chargeNotification;
            }

            public boolean isNewPublicationNotification() {
                return this.newPublicationNotification;
            }

            public boolean isZeroPassRecoveryNotification() {
                return this.zeroPassRecoveryNotification;
            }

            public boolean isBonusCoinExpirationNotification() {
                return this.bonusCoinExpirationNotification;
            }

            public boolean isChargeBoostItemExpirationNotification() {
                return this.chargeBoostItemExpirationNotification;
            }

            public boolean isCoinbackNotification() {
                return this.coinbackNotification;
            }

            public boolean isCouponNotification() {
                return this.couponNotification;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BootstrapResponse.Result.Notification)) return false;
                final BootstrapResponse.Result.Notification that = (BootstrapResponse.Result.Notification) o;
                // Equal only when all eight flags match; there are no object fields, so no null
                // handling is needed.
                return this.noticeNotification == that.noticeNotification
                       && this.chargeNotification == that.chargeNotification
                       && this.newPublicationNotification == that.newPublicationNotification
                       && this.zeroPassRecoveryNotification == that.zeroPassRecoveryNotification
                       && this.bonusCoinExpirationNotification == that.bonusCoinExpirationNotification
                       && this.chargeBoostItemExpirationNotification == that.chargeBoostItemExpirationNotification
                       && this.coinbackNotification == that.coinbackNotification
                       && this.couponNotification == that.couponNotification;
            }

            @Override
            public int hashCode() {
                // Hashes all eight flags in field order, the same set equals compares.
                return Objects.hash(this.noticeNotification,
                        this.chargeNotification,
                        this.newPublicationNotification,
                        this.zeroPassRecoveryNotification,
                        this.bonusCoinExpirationNotification,
                        this.chargeBoostItemExpirationNotification,
                        this.coinbackNotification,
                        this.couponNotification);
            }

            @Override
            public String toString() {
                // Each entry is a name followed by its value in single quotes, with no separator
                // between entries, e.g.
                // Notification{noticeNotification='true'chargeNotification='false'...}; the bonus
                // coin entry is labelled bonusCoinExpireNotification.
                return "Notification{"
                       + "noticeNotification='" + this.noticeNotification + '\''
                       + "chargeNotification='" + this.chargeNotification + '\''
                       + "newPublicationNotification='" + this.newPublicationNotification + '\''
                       + "zeroPassRecoveryNotification='" + this.zeroPassRecoveryNotification + '\''
                       + "bonusCoinExpireNotification='" + this.bonusCoinExpirationNotification + '\''
                       + "chargeBoostItemExpirationNotification='" + this.chargeBoostItemExpirationNotification + '\''
                       + "coinbackNotification='" + this.coinbackNotification + '\''
                       + "couponNotification='" + this.couponNotification + '\''
                       + '}';
            }
        }

        /**
         * Bonus shown to an existing user, read from existing_user_coin_bonus: a thumbnail string
         * and an integer display type whose values come from the server.
         */
        public static final class PushBonus {

            /**
             * A displayType value that callers can compare against getDisplayType; nothing in this
             * class reads it.
             */
            public static final int DISPLAY_TYPE_ANDROID13 = 4;

            @SerializedName(value = "thumbnail")
            private final String thumbnail;

            @SerializedName(value = "display_type")
            private final int displayType;

            public PushBonus(String thumbnail, int displayType) {
                this.thumbnail = thumbnail;
                this.displayType = displayType;
            }

            public String getThumbnail() {
                return this.thumbnail;
            }

            public int getDisplayType() {
                return this.displayType;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BootstrapResponse.Result.PushBonus)) return false;
                final BootstrapResponse.Result.PushBonus pushBonus = (BootstrapResponse.Result.PushBonus) o;
                // Objects.equals boxes the two ints, which still compares them by value; two
                // instances match when the thumbnails are equal or both null and the display types
                // are the same number.
                return Objects.equals(this.thumbnail, pushBonus.thumbnail)
                       && Objects.equals(this.displayType, pushBonus.displayType);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.thumbnail, this.displayType);
            }

            @Override
            public String toString() {
                // No comma separates the thumbnail from displayType, e.g.
                // PushBonus{thumbnail='a.png'displayType=2}.
                return "PushBonus{"
                       + "thumbnail='" + this.thumbnail + '\''
                       + ("displayType=" + this.displayType)
                       + '}';
            }
        }

        /**
         * Groups the event data under event_info; each of its three parts may be null
         * independently when its key is absent.
         */
        public static final class EventInfo {

            /**
             * Kept in server order; null when the key is absent and empty when the server sends an
             * empty array.
             */
            @SerializedName(value = "popup_url_list")
            private final List<String> popupUrlList;

            @SerializedName(value = "mission_event2")
            private final MissionEvent2 missionEvent2;

            @SerializedName(value = "login_bonus_event")
            private final BootstrapResponse.Result.LoginBonusEvent loginBonusEvent;

            public EventInfo(List<String> popupUrlList,
                             MissionEvent2 missionEvent2,
                             BootstrapResponse.Result.LoginBonusEvent loginBonusEvent) {
                this.popupUrlList = popupUrlList;
                this.missionEvent2 = missionEvent2;
                this.loginBonusEvent = loginBonusEvent;
            }

            public List<String> getPopupUrlList() {
                return this.popupUrlList;
            }

            public MissionEvent2 getMissionEvent2() {
                return this.missionEvent2;
            }

            public BootstrapResponse.Result.LoginBonusEvent getLoginBonusEvent() {
                return this.loginBonusEvent;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BootstrapResponse.Result.EventInfo)) return false;
                final BootstrapResponse.Result.EventInfo eventInfo = (BootstrapResponse.Result.EventInfo) o;
                // Compares the list element by element and the two nested objects through their
                // own equals.
                return Objects.equals(this.popupUrlList, eventInfo.popupUrlList)
                       && Objects.equals(this.missionEvent2, eventInfo.missionEvent2)
                       && Objects.equals(this.loginBonusEvent, eventInfo.loginBonusEvent);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.popupUrlList, this.missionEvent2, this.loginBonusEvent);
            }

            @Override
            public String toString() {
                return "EventInfo{"
                       + "popupUrlList=" + this.popupUrlList
                       + (", missionEvent2=" + this.missionEvent2)
                       + (", loginBonusEvent=" + this.loginBonusEvent)
                       + '}';
            }
        }

        /**
         * Used both directly in Result and inside EventInfo; carries a url and a flag for whether
         * missions are available.
         */
        public static final class MissionEvent2 {

            private final String url;

            /**
             * The JSON key is plural while the field and getter are singular; the constructor
             * parameter uses the plural name.
             */
            @SerializedName(value = "has_available_missions")
            private final boolean hasAvailableMission;

            public MissionEvent2(String url, boolean hasAvailableMissions) {
                this.url = url;
                this.hasAvailableMission = hasAvailableMissions;
            }

            public String getUrl() {
                return this.url;
            }

            public boolean isHasAvailableMission() {
                return this.hasAvailableMission;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BootstrapResponse.Result.MissionEvent2)) return false;
                final BootstrapResponse.Result.MissionEvent2 missionEvent2 = (BootstrapResponse.Result.MissionEvent2) o;
                // The boolean is compared first, so a flag mismatch returns before the url strings
                // are compared.
                return this.hasAvailableMission == missionEvent2.hasAvailableMission
                       && Objects.equals(this.url, missionEvent2.url);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.url, this.hasAvailableMission);
            }

            @Override
            public String toString() {
                return "MissionEvent2{"
                       + "url='" + this.url + '\''
                       + (", hasAvailableMission=" + this.hasAvailableMission)
                       + '}';
            }
        }

        /**
         * Ten strings read from the reward object, nine of them offer wall URLs for different
         * entry points; each is kept exactly as received, with no URL parsing.
         */
        public static final class Reward {

            @SerializedName(value = "offer_wall_url")
            private final String offerWallUrl;

            @SerializedName(value = "offer_wall_url_for_filler")
            private final String offerWallUrlForFiller;

            @SerializedName(value = "offer_wall_url_for_filler_friend")
            private final String offerWallUrlForFillerFriend;

            @SerializedName(value = "offer_wall_url_for_coin_shortage_purchase")
            private final String offerWallUrlForCoinShortagePurchase;

            @SerializedName(value = "offer_wall_url_for_shop")
            private final String offerWallUrlForShop;

            @SerializedName(value = "offer_wall_url_for_mypage")
            private final String offerWallUrlForMypage;

            @SerializedName(value = "offer_wall_url_for_appcustom1")
            private final String offerWallUrlForAppCustom1;

            @SerializedName(value = "offer_wall_url_for_appcustom2")
            private final String offerWallUrlForAppCustom2;

            @SerializedName(value = "offer_wall_detail_url")
            private final String offerWallDetailUrl;

            /**
             * Read from iab_base_domain although the field and getter say Url; the value is
             * whatever string the server sends for that key.
             */
            @SerializedName(value = "iab_base_domain")
            private final String iabBaseUrl;

            public Reward(String offerWallUrl,
                          String offerWallUrlForFiller,
                          String offerWallUrlForFillerFriend,
                          String offerWallUrlForCoinShortagePurchase,
                          String offerWallUrlForShop,
                          String offerWallUrlForMypage,
                          String offerWallUrlForAppCustom1,
                          String offerWallUrlForAppCustom2,
                          String offerWallDetailUrl,
                          String iabBaseUrl) {
                this.offerWallUrl = offerWallUrl;
                this.offerWallUrlForFiller = offerWallUrlForFiller;
                this.offerWallUrlForFillerFriend = offerWallUrlForFillerFriend;
                this.offerWallUrlForCoinShortagePurchase = offerWallUrlForCoinShortagePurchase;
                this.offerWallUrlForShop = offerWallUrlForShop;
                this.offerWallUrlForMypage = offerWallUrlForMypage;
                this.offerWallUrlForAppCustom1 = offerWallUrlForAppCustom1;
                this.offerWallUrlForAppCustom2 = offerWallUrlForAppCustom2;
                this.offerWallDetailUrl = offerWallDetailUrl;
                this.iabBaseUrl = iabBaseUrl;
            }

            public String getOfferWallUrl() {
                return this.offerWallUrl;
            }

            public String getOfferWallUrlForFiller() {
                return this.offerWallUrlForFiller;
            }

            public String getOfferWallUrlForFillerFriend() {
                return this.offerWallUrlForFillerFriend;
            }

            public String getOfferWallUrlForCoinShortagePurchase() {
                return this.offerWallUrlForCoinShortagePurchase;
            }

            public String getOfferWallUrlForShop() {
                return this.offerWallUrlForShop;
            }

            public String getOfferWallUrlForMypage() {
                return this.offerWallUrlForMypage;
            }

            public String getOfferWallUrlForAppCustom1() {
                return this.offerWallUrlForAppCustom1;
            }

            public String getOfferWallUrlForAppCustom2() {
                return this.offerWallUrlForAppCustom2;
            }

            public String getOfferWallDetailUrl() {
                return this.offerWallDetailUrl;
            }

            public String getIabBaseUrl() {
                return this.iabBaseUrl;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BootstrapResponse.Result.Reward)) return false;
                final BootstrapResponse.Result.Reward reward = (BootstrapResponse.Result.Reward) o;
                // Equal only when all ten strings match, with null equal to null at each position.
                return Objects.equals(this.offerWallUrl, reward.offerWallUrl)
                       && Objects.equals(this.offerWallUrlForFiller, reward.offerWallUrlForFiller)
                       && Objects.equals(this.offerWallUrlForFillerFriend, reward.offerWallUrlForFillerFriend)
                       && Objects.equals(this.offerWallUrlForCoinShortagePurchase, reward.offerWallUrlForCoinShortagePurchase)
                       && Objects.equals(this.offerWallUrlForShop, reward.offerWallUrlForShop)
                       && Objects.equals(this.offerWallUrlForMypage, reward.offerWallUrlForMypage)
                       && Objects.equals(this.offerWallUrlForAppCustom1, reward.offerWallUrlForAppCustom1)
                       && Objects.equals(this.offerWallUrlForAppCustom2, reward.offerWallUrlForAppCustom2)
                       && Objects.equals(this.offerWallDetailUrl, reward.offerWallDetailUrl)
                       && Objects.equals(this.iabBaseUrl, reward.iabBaseUrl);
            }

            @Override
            public int hashCode() {
                // Hashes the same ten strings that equals compares, in field order.
                return Objects.hash(this.offerWallUrl,
                        this.offerWallUrlForFiller,
                        this.offerWallUrlForFillerFriend,
                        this.offerWallUrlForCoinShortagePurchase,
                        this.offerWallUrlForShop,
                        this.offerWallUrlForMypage,
                        this.offerWallUrlForAppCustom1,
                        this.offerWallUrlForAppCustom2,
                        this.offerWallDetailUrl,
                        this.iabBaseUrl);
            }

            @Override
            public String toString() {
                return "Reward{"
                       + "offerWallUrl='" + this.offerWallUrl + '\''
                       + (", offerWallUrlForFiller='" + this.offerWallUrlForFiller + '\'')
                       + (", offerWallUrlForFillerFriend='" + this.offerWallUrlForFillerFriend + '\'')
                       + (", offerWallUrlForCoinShortagePurchase='" + this.offerWallUrlForCoinShortagePurchase + '\'')
                       + (", offerWallUrlForShop='" + this.offerWallUrlForShop + '\'')
                       + (", offerWallUrlForMypage='" + this.offerWallUrlForMypage + '\'')
                       + (", offerWallUrlForAppCustom1='" + this.offerWallUrlForAppCustom1 + '\'')
                       + (", offerWallUrlForAppCustom2='" + this.offerWallUrlForAppCustom2 + '\'')
                       + (", offerWallDetailUrl='" + this.offerWallDetailUrl + '\'')
                       + (", iabBaseUrl='" + this.iabBaseUrl + '\'')
                       + '}';
            }
        }

        /**
         * Account data for the signed-in member; the userIds array links the member to ids held on
         * other services, keyed by ServiceType.
         */
        public static final class Member {

            /**
             * Primitive read from the id key by default naming, so an absent key reads as 0.
             */
            private final int id;
            private final String nickname;

            @SerializedName(value = "region_code")
            private final String regionCode;

            @SerializedName(value = "review_denied")
            private final boolean reviewDenied;

            private final int gender;

            /**
             * An int read from created_on; this class gives it no unit or epoch, so treat it as an
             * opaque number.
             */
            @SerializedName(value = "created_on")
            private final int createdOn;

            @SerializedName(value = "member_hash")
            private final String memberHash;

            @SerializedName(value = "activity_type")
            private final int activityType;
            /**
             * Kept as a String, not a number, so whatever form the server sends is kept unchanged.
             */
            private final String age;
            /**
             * Still filled from nelo_uuid_hash and still compared in equals and hashCode, but
             * getNeloUuidHash does not return it; that getter reads userIds instead.
             */
            @Deprecated
            @SerializedName(value = "nelo_uuid_hash")
            private final String neloUuidHash;
            /**
             * Array of per-service ids; both lookups below dereference it, so they depend on it
             * being non-null.
             */
            @SerializedName(value = "user_ids")
            private final UserId[] userIds;

            /**
             * Stores the array reference as given, without copying, so later writes to the
             * caller's array show up in this Member.
             */
            public Member(int id,
                          String nickName,
                          String regionCode,
                          boolean reviewDenied,
                          int gender,
                          int createdOn,
                          String memberHash,
                          int activityType,
                          String age,
                          String neloUuidHash,
                          UserId[] userIds) {
                this.id = id;
                this.nickname = nickName;
                this.regionCode = regionCode;
                this.reviewDenied = reviewDenied;
                this.gender = gender;
                this.createdOn = createdOn;
                this.memberHash = memberHash;
                this.activityType = activityType;
                this.age = age;
                this.neloUuidHash = neloUuidHash;
                this.userIds = userIds;
            }

            public int getId() {
                return this.id;
            }

            public String getNickname() {
                return this.nickname;
            }

            public String getRegionCode() {
                return this.regionCode;
            }

            public boolean isReviewDenied() {
                return this.reviewDenied;
            }

            public int getGender() {
                return this.gender;
            }

            public int getCreatedOn() {
                return this.createdOn;
            }

            public String getMemberHash() {
                return this.memberHash;
            }

            public int getActivityType() {
                return this.activityType;
            }

            public String getAge() {
                return this.age;
            }

            /**
             * Looks up by position, not by service: it takes the element at the index equal to
             * ServiceType.NELO's ordinal, so it relies on the server listing ids in enum order.
             * With that ordinal k, an array of length k or less returns the empty string and a
             * longer one returns element k's user id. A null userIds throws NullPointerException.
             */
            public String getNeloUuidHash() {
                if (ServiceType.NELO.ordinal() < userIds.length) {
                    return userIds[ServiceType.NELO.ordinal()].getUserId();
                } else {
                    return "";
                }
            }

            /**
             * Scans in array order and returns the first element whose service is the same enum
             * constant, so with a duplicated service the first entry wins; returns null when
             * nothing matches. A null array or null element throws NullPointerException.
             */
            public UserId getUserIdsByServiceType(ServiceType serviceType) {
                for (UserId userId : userIds) {
                    if (userId.getService() == serviceType) {
                        return userId;
                    }
                }
                return null;
            }

            /**
             * Returns the internal array itself, so writing into it changes this Member and the
             * values its equals and hashCode see.
             */
            public UserId[] getUserIds() {
                return userIds;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BootstrapResponse.Result.Member)) return false;
                final BootstrapResponse.Result.Member member = (BootstrapResponse.Result.Member) o;
                // Arrays.equals compares userIds element by element rather than by array identity,
                // so two separately parsed members with the same ids compare equal.
                return this.id == member.id
                       && this.reviewDenied == member.reviewDenied
                       && this.gender == member.gender
                       && this.createdOn == member.createdOn
                       && this.activityType == member.activityType
                       && Objects.equals(this.nickname, member.nickname)
                       && Objects.equals(this.regionCode, member.regionCode)
                       && Objects.equals(this.memberHash, member.memberHash)
                       && Objects.equals(this.age, member.age)
                       && Objects.equals(this.neloUuidHash, member.neloUuidHash)
                       && Arrays.equals(this.userIds, member.userIds);
            }

            @Override
            public int hashCode() {
                // Objects.hash would hash the array by identity, so the array is left out here and
                // folded in through Arrays.hashCode with the usual 31 multiplier, matching the
                // content comparison in equals.
                int result = Objects.hash(this.id,
                        this.nickname,
                        this.regionCode,
                        this.reviewDenied,
                        this.gender,
                        this.createdOn,
                        this.memberHash,
                        this.activityType,
                        this.age,
                        this.neloUuidHash);
                result = 31 * result + Arrays.hashCode(this.userIds);
                return result;
            }

            @Override
            @NonNull
            public String toString() {
                // Prints userIds with Arrays.toString so each element's own text appears instead
                // of the array's type and identity hash.
                return "Member{"
                       + "id=" + this.id
                       + (", nickname='" + this.nickname + '\'')
                       + (", regionCode='" + this.regionCode + '\'')
                       + (", reviewDenied=" + this.reviewDenied)
                       + (", gender=" + this.gender)
                       + (", createdOn=" + this.createdOn)
                       + (", memberHash='" + this.memberHash + '\'')
                       + (", activityType=" + this.activityType)
                       + (", age='" + this.age + '\'')
                       + (", neloUuidHash='" + this.neloUuidHash + '\'')
                       + (", user_ids=" + Arrays.toString(this.userIds))
                       + '}';
            }
        }

        /**
         * Terms-of-use state: whether agreement is needed and an integer version, both primitives,
         * so absent keys read as false and 0.
         */
        public static final class Terms {

            @SerializedName(value = "need_agreement")
            private final boolean needAgreement;

            private final int version;

            public Terms(boolean needAgreement, int version) {
                this.needAgreement = needAgreement;
                this.version = version;
            }

            public boolean isNeedAgreement() {
                return this.needAgreement;
            }

            public int getVersion() {
                return this.version;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BootstrapResponse.Result.Terms)) return false;
                final BootstrapResponse.Result.Terms terms = (BootstrapResponse.Result.Terms) o;
                // Equal when both the agreement flag and the version number match.
                return this.needAgreement == terms.needAgreement
                       && this.version == terms.version;
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.needAgreement, this.version);
            }

            @Override
            public String toString() {
                return "Terms{" + "needAgreement=" + this.needAgreement + (", version=" + this.version) + '}';
            }
        }

        /**
         * Client settings from the config object: domain lists, scheme launch patterns and feature
         * switches, plus the lap, v6_commit and coupon sub-objects.
         */
        public static final class Config {

            @SerializedName(value = "iab_whitelist_domain")
            private final List<String> iabWhiteListDomain;

            /**
             * The JSON key spells schema while the Java name spells scheme; each entry pairs a key
             * and endpoint with an optional view type.
             */
            @SerializedName(value = "schema_iab_launch_patterns")
            private final List<BootstrapResponse.Result.Config.SchemeIabLaunchPattern> schemeIabLaunchPatterns;

            @SerializedName(value = "internal_domain")
            private final List<String> internalDomain;

            /**
             * Read from the lap key by default naming; Lap is the only type in this file that
             * implements Serializable.
             */
            private final BootstrapResponse.Result.Config.Lap lap;

            /**
             * An absent key reads as false for this flag and the two booleans that follow.
             */
            @SerializedName(value = "enable_debug_log")
            private final boolean enableDebugLog;

            @SerializedName(value = "enable_tracking_flag")
            private final boolean enableTrackingFlag;

            @SerializedName(value = "should_update_web_view")
            private final boolean shouldUpdateWebView;

            /**
             * Read from v6_commit; when the object is present, CommitV6's field defaults fill in
             * any keys it omits, and when the object is absent this stays null.
             */
            @SerializedName(value = "v6_commit")
            private final BootstrapResponse.Result.Config.CommitV6 commitV6;

            @SerializedName(value = "coupon")
            private final BootstrapResponse.Result.Config.Coupon coupon;

            public Config(List<String> iabWhiteListDomain,
                          List<BootstrapResponse.Result.Config.SchemeIabLaunchPattern> schemeIabLaunchPatterns,
                          List<String> internalDomain,
                          BootstrapResponse.Result.Config.Lap lap,
                          boolean enableDebugLog,
                          boolean enableTrackingFlag,
                          boolean shouldUpdateWebView,
                          BootstrapResponse.Result.Config.CommitV6 commitV6,
                          BootstrapResponse.Result.Config.Coupon coupon) {
                this.iabWhiteListDomain = iabWhiteListDomain;
                this.schemeIabLaunchPatterns = schemeIabLaunchPatterns;
                this.internalDomain = internalDomain;
                this.lap = lap;
                this.enableDebugLog = enableDebugLog;
                this.enableTrackingFlag = enableTrackingFlag;
                this.shouldUpdateWebView = shouldUpdateWebView;
                this.commitV6 = commitV6;
                this.coupon = coupon;
            }

            public List<String> getIabWhiteListDomain() {
                return this.iabWhiteListDomain;
            }

            public List<BootstrapResponse.Result.Config.SchemeIabLaunchPattern> getSchemeIabLaunchPatterns() {
                return this.schemeIabLaunchPatterns;
            }

            public List<String> getInternalDomain() {
                return this.internalDomain;
            }

            public BootstrapResponse.Result.Config.Lap getLap() {
                return this.lap;
            }

            public boolean isEnableDebugLog() {
                return this.enableDebugLog;
            }

            public boolean isEnableTrackingFlag() {
                return this.enableTrackingFlag;
            }

            public boolean isShouldUpdateWebView() {
                return this.shouldUpdateWebView;
            }

            /**
             * The getter says CommitApiV6 while the field is commitV6; toString also labels it
             * commitApiV6.
             */
            public BootstrapResponse.Result.Config.CommitV6 getCommitApiV6() {
                return this.commitV6;
            }

            public BootstrapResponse.Result.Config.Coupon getCoupon() {
                return this.coupon;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BootstrapResponse.Result.Config)) return false;
                final BootstrapResponse.Result.Config config = (BootstrapResponse.Result.Config) o;
                // Booleans are compared first; nested sections compare through their own equals,
                // and lists compare element by element.
                return this.enableDebugLog == config.enableDebugLog
                       && this.enableTrackingFlag == config.enableTrackingFlag
                       && this.shouldUpdateWebView == config.shouldUpdateWebView
                       && Objects.equals(this.iabWhiteListDomain, config.iabWhiteListDomain)
                       && Objects.equals(this.schemeIabLaunchPatterns, config.schemeIabLaunchPatterns)
                       && Objects.equals(this.internalDomain, config.internalDomain)
                       && Objects.equals(this.lap, config.lap)
                       && Objects.equals(this.commitV6, config.commitV6)
                       && Objects.equals(this.coupon, config.coupon);
            }

            @Override
            public int hashCode() {
                return Objects.hash(this.iabWhiteListDomain,
                        this.schemeIabLaunchPatterns,
                        this.internalDomain,
                        this.lap,
                        this.enableDebugLog,
                        this.enableTrackingFlag,
                        this.shouldUpdateWebView,
                        this.commitV6,
                        this.coupon);
            }

            @Override
            public String toString() {
                return "Config{"
                       + "iabWhiteListDomain=" + this.iabWhiteListDomain
                       + (", schemeIabLaunchPatterns=" + this.schemeIabLaunchPatterns)
                       + (", internalDomain=" + this.internalDomain)
                       + (", lap=" + this.lap)
                       + (", enableDebugLog=" + this.enableDebugLog)
                       + (", enableTrackingFlag=" + this.enableTrackingFlag)
                       + (", shouldUpdateWebView=" + this.shouldUpdateWebView)
                       + (", commitApiV6=" + this.commitV6)
                       + (", coupon=" + this.coupon)
                       + '}';
            }

            /**
             * Two URL strings with no constructor arguments and no setters; within this file they
             * are set only by Gson's reflective filling, and they stay null when the keys are
             * absent.
             */
            public static final class Coupon {
                @SerializedName(value = "my_coupon_url")
                private String myCouponUrl;

                @SerializedName(value = "coupon_detail_url")
                private String couponDetailUrl;

                public String getMyCouponUrl() {
                    return myCouponUrl;
                }

                public String getCouponDetailUrl() {
                    return couponDetailUrl;
                }

                @Override
                public int hashCode() {
                    // Hashes both URLs in field order.
                    return Objects.hash(myCouponUrl, couponDetailUrl);
                }

                @Override
                public String toString() {
                    // The first value has no closing quote or separator before the next name, e.g.
                    // Coupon{myCouponUrl='acouponDetailUrl='b'}.
                    return "Coupon{" +
                           "myCouponUrl='" + myCouponUrl +
                           "couponDetailUrl='" + couponDetailUrl + '\'' +
                           '}';
                }

            }

            /**
             * Has only the implicit no-argument constructor, so Gson runs the field initializers
             * first and then overwrites only the keys present in the JSON.
             */
            public static final class CommitV6 {

                /**
                 * Starting value for both limits and the value setCommitV5 restores; public, so
                 * code elsewhere can read it.
                 */
                public final static int defaultLimit = 100;

                /**
                 * Defaults to true, so a v6_commit object without an enable key reads as enabled.
                 */
                @SerializedName("enable")
                private boolean enable = true;

                /**
                 * Defaults to defaultLimit: with JSON {"enable":false} this stays 100 while enable
                 * becomes false.
                 */
                @SerializedName("store_book_max_purchase_limit")
                private int storeBookMaxPurchaseLimit = defaultLimit;

                @SerializedName("periodic_book_max_purchase_limit")
                private int periodicBookMaxPurchaseLimit = defaultLimit;

                public int getStoreBookMaxPurchaseLimit() {
                    return storeBookMaxPurchaseLimit;
                }

                public int getPeriodicBookMaxPurchaseLimit() {
                    return periodicBookMaxPurchaseLimit;
                }

                public boolean isEnable() {
                    return this.enable;
                }

                /**
                 * Turns this object off and puts both limits back to defaultLimit, e.g. limits 30
                 * and 50 become 100 and 100 with enable false. It changes the instance in place,
                 * so every holder of the same Config sees the change.
                 */
                public void setCommitV5() {
                    this.enable = false;
                    this.storeBookMaxPurchaseLimit = defaultLimit;
                    this.periodicBookMaxPurchaseLimit = defaultLimit;
                }

                @Override
                public int hashCode() {
                    // Hashes the switch and both limits; the values change after setCommitV5, so
                    // the hash changes with them.
                    return Objects.hash(this.enable, this.storeBookMaxPurchaseLimit, this.periodicBookMaxPurchaseLimit);
                }

                @Override
                public String toString() {
                    // Every value is wrapped in single quotes, including the boolean and the two
                    // ints, e.g. enable='true'.
                    return "CommitV6{"
                           + "enable='" + this.enable + "'"
                           + ", storeBookMaxPurchaseLimit='" + this.storeBookMaxPurchaseLimit + "'"
                           + ", periodicBookMaxPurchaseLimit='" + this.periodicBookMaxPurchaseLimit + "'"
                           + '}';
                }
            }

            /**
             * Single on/off switch that can also pass through Java serialization, for example
             * inside a Bundle or a saved object stream.
             */
            public static final class Lap implements Serializable {

                /**
                 * Fixed so that Java serialization keeps accepting data written with the same
                 * value after compatible changes to the class; changing it makes previously
                 * serialized Lap data fail to load.
                 */
                private static final long serialVersionUID = -7095193683067959598L;
                private final boolean enable;

                public Lap(boolean enable) {
                    this.enable = enable;
                }

                public boolean isEnable() {
                    return this.enable;
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (!(o instanceof BootstrapResponse.Result.Config.Lap)) return false;
                    final BootstrapResponse.Result.Config.Lap lap = (BootstrapResponse.Result.Config.Lap) o;
                    // Equal exactly when both switches hold the same value.
                    return this.enable == lap.enable;
                }

                @Override
                public int hashCode() {
                    return Objects.hash(this.enable);
                }

                @Override
                public String toString() {
                    return "Lap{" + "enable=" + this.enable + '}';
                }
            }

            /**
             * One entry of schema_iab_launch_patterns: a key, an endpoint and an optional view
             * type, each read from its JSON key.
             */
            public static final class SchemeIabLaunchPattern {

                private final String key;
                private final String endpoint;

                /**
                 * May be null, as the annotation marks, for example when the JSON omits view_type;
                 * callers must null-check getViewType.
                 */
                @SerializedName(value = "view_type")
                @Nullable
                private final SchemeIabLaunchViewType viewType;

                public SchemeIabLaunchPattern(String key,
                                              String endpoint,
                                              SchemeIabLaunchViewType viewType) {
                    this.key = key;
                    this.endpoint = endpoint;
                    this.viewType = viewType;
                }

                public String getKey() {
                    return this.key;
                }

                public String getEndpoint() {
                    return this.endpoint;
                }

                @Nullable
                public SchemeIabLaunchViewType getViewType() {
                    return viewType;
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    // Compares exact classes and checks null first; because the class is final
                    // this behaves like an instanceof test.
                    if (o == null || SchemeIabLaunchPattern.class != o.getClass()) return false;
                    final SchemeIabLaunchPattern schemeIabLaunchPatterns = (SchemeIabLaunchPattern) o;
                    return Objects.equals(this.key, schemeIabLaunchPatterns.key)
                           && Objects.equals(this.endpoint, schemeIabLaunchPatterns.endpoint)
                           && Objects.equals(this.viewType, schemeIabLaunchPatterns.viewType);
                }

                @Override
                public int hashCode() {
                    return Objects.hash(this.key, this.endpoint, this.viewType);
                }

                @Override
                public String toString() {
                    // Wraps all three values in single quotes, so a missing view type prints as
                    // viewType='null'.
                    return "SchemeIabLaunchPattern{"
                           + "key='" + this.key + '\''
                           + ", endpoint='" + this.endpoint + '\''
                           + ", viewType='" + this.viewType + '\''
                           + '}';

                }
            }
        }
    }
}
