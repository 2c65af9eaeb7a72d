/*
 * Models a paged subscription response. Its Result holds a list of new episodes from
 * "new_episode_list" and a list of subscribed products. Each SubscriptProduct is a BookDTO plus an
 * optional NextReadBook, which carries an id, an integer charge type and two booleans naming
 * allowed charge methods. isChargeOrFree and isPublicRelease classify the next book by comparing
 * that integer to fixed values, and the outer isValid requires a non-null result.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

public final class SubscriptionListResponse extends ApiResponse {
    private final Result result;

    public SubscriptionListResponse(Result result) {
        this.result = result;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && SubscriptionListResponse.class == o.getClass()) {
            SubscriptionListResponse that = (SubscriptionListResponse)o;
            return Objects.equals(this.result, that.result);
        } else {
            return false;
        }
    }

    public Result getResult() {
        return this.result;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    public String toString() {
        return "SubscriptionListResponse{result=" + this.result + '}';
    }

    /**
     * Final class with final fields set in the constructor; it has no setters, though the lists it
     * holds are the same objects passed in.
     */
    public static final class Result extends BasePagingResult {
        /**
         * Maps the JSON key "new_episode_list" onto this field.
         */
        @SerializedName("new_episode_list")
        private final List<BookDTO> newEpisodeLists;
        private final List<SubscriptionListResponse.SubscriptProduct> subscriptions;

        public Result(List<BookDTO> newEpisodeLists, List<SubscriptionListResponse.SubscriptProduct> subscriptions) {
            this.newEpisodeLists = newEpisodeLists;
            this.subscriptions = subscriptions;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && Result.class == o.getClass()) {
                // Paging fields from BasePagingResult must match before the two lists are
                // compared.
                if (!super.equals(o)) {
                    return false;
                } else {
                    Result result = (Result)o;
                    return Objects.equals(this.newEpisodeLists, result.newEpisodeLists) && Objects.equals(this.subscriptions, result.subscriptions);
                }
            } else {
                return false;
            }
        }

        public List<BookDTO> getNewEpisodeLists() {
            return this.newEpisodeLists;
        }

        public List<SubscriptionListResponse.SubscriptProduct> getSubscriptions() {
            return this.subscriptions;
        }

        public int hashCode() {
            return Objects.hash(new Object[]{this.newEpisodeLists, this.subscriptions});
        }

        public String toString() {
            return "Result{, newEpisodeLists=" + this.newEpisodeLists + ", subscriptions=" + this.subscriptions + '}';
        }
    }

    public static class NextReadBook {
        @SerializedName("allow_charge_by_gift_ticket")
        private boolean allowChargeByGiftTicket;
        @SerializedName("allow_charge_by_zero_pass")
        private boolean allowChargeByZeroPass;
        @SerializedName("periodic_charge_type")
        private int periodicChargeType;
        private String id;

        public NextReadBook() {
        }

        /**
         * Uses instanceof, so a subclass instance with equal fields compares equal to a plain
         * NextReadBook.
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof NextReadBook)) {
                return false;
            } else {
                NextReadBook that = (NextReadBook)o;
                return this.periodicChargeType == that.periodicChargeType && this.allowChargeByZeroPass == that.allowChargeByZeroPass && this.allowChargeByGiftTicket == that.allowChargeByGiftTicket && Objects.equals(this.id, that.id);
            }
        }

        public String getId() {
            return this.id;
        }

        public int getPeriodicChargeType() {
            return this.periodicChargeType;
        }

        /**
         * Leaves allowChargeByGiftTicket out of the hash; objects that differ only there collide,
         * but equal objects still hash alike.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.id, this.periodicChargeType, this.allowChargeByZeroPass});
        }

        public boolean isAllowChargeByGiftTicket() {
            return this.allowChargeByGiftTicket;
        }

        public boolean isAllowChargeByZeroPass() {
            return this.allowChargeByZeroPass;
        }

        /**
         * True for charge type 1 or 2 only; 0, which a missing JSON key leaves, gives false.
         */
        public boolean isChargeOrFree() {
            return 1 == this.periodicChargeType || 2 == this.periodicChargeType;
        }

        /**
         * True only when the charge type is exactly 4.
         */
        public boolean isPublicRelease() {
            return 4 == this.periodicChargeType;
        }

        public void setAllowChargeByGiftTicket(boolean allowChargeByGiftTicket) {
            this.allowChargeByGiftTicket = allowChargeByGiftTicket;
        }

        public void setAllowChargeByZeroPass(boolean allowChargeByZeroPass) {
            this.allowChargeByZeroPass = allowChargeByZeroPass;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPeriodicChargeType(int periodicChargeType) {
            this.periodicChargeType = periodicChargeType;
        }

        public String toString() {
            return "NextReadBook{id='" + this.id + '\'' + ", periodicChargeType=" + this.periodicChargeType + ", allowChargeByZeroPass=" + this.allowChargeByZeroPass + ", allowChargeByGiftTicket=" + this.allowChargeByGiftTicket + '}';
        }
    }

    /**
     * Adds the next unread book to the BookDTO fields; no equals is declared here, so comparison
     * is whatever BookDTO defines.
     */
    public static class SubscriptProduct extends BookDTO {
        /**
         * Read from "next_unread_book"; null when the JSON omits it, so check before calling its
         * methods.
         */
        @SerializedName("next_unread_book")
        public SubscriptionListResponse.NextReadBook nextUnreadBook;

        public SubscriptProduct() {
        }
    }
}
