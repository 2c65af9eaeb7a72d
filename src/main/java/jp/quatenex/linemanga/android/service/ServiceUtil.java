/*
 * Deprecated static helpers that report whether the download service is running, by finding it in
 * the system's running-service list and also requiring its static instance to be set.
 */
package jp.quatenex.linemanga.android.service;

import android.app.ActivityManager;
import android.content.Context;

@Deprecated
public class ServiceUtil {
	
	public static boolean isServiceRunning(Context context) {
		return isDownloadServiceRunning(context);
	}

	public static boolean isDownloadServiceRunning(Context context) {
		
		if(context == null)
			return false;
		
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            
			if (DownloadService.class.getName().equals(service.service.getClassName())) {
                // A listed service with a null static instance ends the scan and yields false.
                if (DownloadService.instance != null) {
                    return true;
                }
                break;
            }
        }
        return false;
	}

}
