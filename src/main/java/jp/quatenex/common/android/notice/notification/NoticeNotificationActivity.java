/*
 * Thin Activity shell that forwards its lifecycle and key events to a
 * NoticeNotificationActivityImpl created in onCreate.
 */
package jp.quatenex.common.android.notice.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/** The screen that shows the pending popup notifications one after another (work done by NoticeNotificationActivityImpl). */
public class NoticeNotificationActivity extends Activity {

    protected NoticeNotificationActivityImpl nnai;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is created here, and every later callback assumes onCreate has already set
        // nnai.
        nnai = new NoticeNotificationActivityImpl(this);
        nnai.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The framework call runs before the delegate's, as in onPause and onResume.
        super.onDestroy();
        nnai.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        nnai.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        nnai.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate sees the key first; the Activity's default handling, such as back, runs
        // only when the delegate returns false.
        return nnai.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
