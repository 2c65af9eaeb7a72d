// Stand-in for the Adfurikun SDK core's Util, which is not served here: only getBundle, the app's manifest meta-data.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class Util {
    private Util() {
    }

    public static Bundle getBundle(Context context) {
        try {
            return context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
