// Stand-in for the Adfurikun SDK core's GetInfo (the fetched ad settings of an app id), which is not served here: the
// app's SDK code only hands it on.
package jp.tjkapp.adfurikunsdk.moviereward;

public class GetInfo {
}
