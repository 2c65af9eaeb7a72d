// Stand-in for the Adfurikun SDK core, which is not served here: process-wide SDK settings.
package jp.tjkapp.adfurikunsdk.moviereward;

public final class AdfurikunSdk {

    private static boolean movieSoundState = true;

    private AdfurikunSdk() {
    }

    public static void setAdfurikunMovieSoundState(boolean enabled) {
        movieSoundState = enabled;
    }
}
