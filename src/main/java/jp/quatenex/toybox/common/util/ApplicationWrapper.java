/*
 * Holds the Android Context that the toybox code uses, taken from the Application passed to the
 * constructor.
 */
package jp.quatenex.toybox.common.util;

import android.app.Application;
import android.content.Context;

/**
 * 週辺環境をラップするクラス。
 */
public class ApplicationWrapper {
    public final Context context;

    public ApplicationWrapper(Application application) {
        this.context = application != null ? application : application.getApplicationContext();
    }
}
