/*
 * Runs one message action chosen by kind. Kind 0 shows the message as a short toast on the
 * application instance, and any other kind hands the message to d1.b.
 */
package app.ui.callbacks2;

import android.os.Build;
import android.widget.Toast;

import com.inmobi.media.d1;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.ui_core.ui.toast.ToastCompat;

import timber.log.Timber;

public final class ToastRunnable implements Runnable {
    public final int kind;
    public final String message;

    public ToastRunnable(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        String message = this.message;
        switch (this.kind) {
            case 0:
                int sdkInt;
                // A failure while reading the SDK level is logged and ends the run without showing
                // anything.
                try {
                    sdkInt = Build.VERSION.SDK_INT;
                } catch (Exception e) {
                    Timber.Forest.e(e);
                    return;
                }
                // The application instance is the toast's context. Any exception from building or
                // showing either toast is logged through Timber instead of escaping run.
                LineManga lineManga = LineManga.instance;
                try {
                    // API 25 needs the compat toast
                    if (sdkInt == Build.VERSION_CODES.N_MR1) {
                        int stable = ToastCompat.$stable;
                        ToastCompat.Companion.makeText(lineManga, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(lineManga, message, Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (Exception e) {
                    Timber.Forest.e(e);
                    return;
                }
            default:
                d1.b(message);
                return;
        }
    }
}
