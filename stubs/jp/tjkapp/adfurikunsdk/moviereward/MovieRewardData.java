// Stand-in for the Adfurikun SDK core, which is not served here: the ad network of a playback as the listener
// sees it.
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData {

    private final String adnetworkKey;
    private final String adnetworkName;

    public MovieRewardData(String adnetworkKey, String adnetworkName) {
        this.adnetworkKey = adnetworkKey;
        this.adnetworkName = adnetworkName;
    }

    public String getAdnetworkKey() {
        return adnetworkKey;
    }

    public String getAdnetworkName() {
        return adnetworkName;
    }
}
