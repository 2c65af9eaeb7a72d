/*
 * Dialog button listener that passes a WebView geolocation permission callback and its origin,
 * plus the dialog and the clicked button, to za.a or za.b.
 */
package app.dispatch3;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.za;

public final class GeolocationClickListener implements DialogInterface.OnClickListener {

    public final int branch;
    public final String origin;
    public final GeolocationPermissions.Callback callback;

    public GeolocationClickListener(GeolocationPermissions.Callback callback, String str, int i) {
        this.branch = i;
        this.callback = callback;
        this.origin = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.branch) {
            case 0:
                za.a(this.callback, this.origin, dialogInterface, i);
                return;
            default:
                za.b(this.callback, this.origin, dialogInterface, i);
                return;
        }
    }
}
