/*
 * When the app comes to the foreground (background is false), it looks up
 * DefaultHeartBeatController through app.get and registers a heartbeat. When the app goes to the
 * background, only app.getClass runs.
 */
package app.firebase;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

/** Listener for the app being foregrounded and backgrounded. */
public final class BackgroundStateListener implements FirebaseApp.BackgroundStateChangeListener {

  public final FirebaseApp app;

  public BackgroundStateListener(FirebaseApp app) {
    this.app = app;
  }

  @Override
  public void onBackgroundStateChanged(boolean background) {
    if (!background) {
      app.get(DefaultHeartBeatController.class).registerHeartBeat();
    } else {
      app.getClass();
    }
  }
}
