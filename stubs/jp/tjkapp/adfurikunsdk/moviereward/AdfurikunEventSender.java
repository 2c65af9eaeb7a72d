// Stand-in for the Adfurikun SDK core, which is not served here: the SDK's log sender; logs are accepted and
// dropped.
package jp.tjkapp.adfurikunsdk.moviereward;

public final class AdfurikunEventSender {

    public static GetInfo mLatestGetInfo;

    private AdfurikunEventSender() {
    }

    public static void sendApplicationLog(String event, String appId) {
        // dropped: no log endpoint for the ad SDK here
    }

    public static void sendEvent(org.json.JSONArray event, String id, long time) {
        // dropped: no log endpoint for the ad SDK here
    }
}
