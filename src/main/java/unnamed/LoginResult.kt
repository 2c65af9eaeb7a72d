/*
 * Holds the fields of a login response, which Gson fills from JSON using the SerializedName keys.
 * The setters are private, so outside code can only read the fields. equals, hashCode and toString
 * treat userIds by its contents, whereas a data class would compare and hash the array reference.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.UserId

class LoginResult {
    @SerializedName("line_manga_token")
    var lineMangaToken: String? = null
        private set

    @SerializedName("member_hash")
    var memberHash: String? = null
        private set

    @SerializedName("region_code")
    var regionCode: String? = null
        private set

    @SerializedName("region_language")
    var regionLanguage: String? = null
        private set

    @SerializedName("is_new_user")
    var isNewUser: Boolean = false
        private set

    @SerializedName("should_display_new_user_coin_bonus")
    var shouldDisplayNewUserCoinBonus: Boolean = false
        private set

    @SerializedName("user_uuid")
    var userUuid: String? = null
        private set

    @SerializedName("nelo_uuid_hash")
    var neloUuidHash: String? = null
        private set

    /**
     * Gson builds this class through its no-argument constructor, so a missing key leaves these
     * initial values in place.
     */
    @SerializedName("user_ids")
    var userIds: Array<UserId> = emptyArray()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so an instance of a subclass never equals a LoginResult.
        if (other === null || this::class != other::class) return false

        other as LoginResult

        if (lineMangaToken != other.lineMangaToken) return false
        if (memberHash != other.memberHash) return false
        if (regionCode != other.regionCode) return false
        if (regionLanguage != other.regionLanguage) return false
        if (isNewUser != other.isNewUser) return false
        if (shouldDisplayNewUserCoinBonus !=
            other.shouldDisplayNewUserCoinBonus) return false
        if (userUuid != other.userUuid) return false
        if (neloUuidHash != other.neloUuidHash) return false
        // contentEquals compares elements in order, so the same ids in a different order are not
        // equal.
        if (!userIds.contentEquals(other.userIds)) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the same nine fields as equals, in the same order, multiplying by 31
        // at each step. A null field adds 0, so equal objects always hash equally.
        var result = lineMangaToken?.hashCode() ?: 0
        result = 31 * result + (memberHash?.hashCode() ?: 0)
        result = 31 * result + (regionCode?.hashCode() ?: 0)
        result = 31 * result + (regionLanguage?.hashCode() ?: 0)
        result = 31 * result + isNewUser.hashCode()
        result = 31 * result + shouldDisplayNewUserCoinBonus.hashCode()
        result = 31 * result + (userUuid?.hashCode() ?: 0)
        result = 31 * result + (neloUuidHash?.hashCode() ?: 0)
        // contentHashCode keeps the hash consistent with contentEquals. The array's own hashCode
        // would differ for arrays with equal contents.
        result = 31 * result + userIds.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Every field is printed, and userIds is printed element by element through
        // contentToString.
        return "LoginResult(lineMangaToken=$lineMangaToken, memberHash=$memberHash, regionCode=$regionCode, regionLanguage=$regionLanguage, isNewUser=$isNewUser, shouldDisplayNewUserCoinBonus=$shouldDisplayNewUserCoinBonus, userUuid=$userUuid, neloUuidHash=$neloUuidHash, userIds=${userIds.contentToString()})"
    }
}
