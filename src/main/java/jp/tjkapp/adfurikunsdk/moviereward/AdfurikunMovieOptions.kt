package jp.tjkapp.adfurikunsdk.moviereward

/** Process-wide user settings handed to the ad networks: consent, age, gender and sound. */
object AdfurikunMovieOptions {
    /** Null until the app tells the user's consent. */
    @JvmStatic
    var hasUserConsent: Boolean? = null

    /** 0 when unknown. */
    @JvmStatic
    var commonUserAge: Int = 0

    @JvmStatic
    var commonUserGender: AdfurikunSdk.Gender? = null

    @JvmStatic
    var soundStatus: AdfurikunSdk.Sound = AdfurikunSdk.Sound.ENABLE
}
