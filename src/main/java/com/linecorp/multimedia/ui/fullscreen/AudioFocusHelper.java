/*
 * Holds the system audio service, taken from the application context rather than the activity,
 * together with a focus listener whose callback does nothing and a flag for whether focus is held.
 */
package com.linecorp.multimedia.ui.fullscreen;

import android.content.Context;
import android.media.AudioManager;

import androidx.fragment.app.FragmentActivity;

public class AudioFocusHelper {

    public final InternalAudioFocusListener focusListener = new InternalAudioFocusListener();
    public final AudioManager audioManager;
    public boolean hasAudioFocus = false;

    public AudioFocusHelper(FragmentActivity activity) {
        audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static class InternalAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public final void onAudioFocusChange(int focusChange) {}
    }
}
