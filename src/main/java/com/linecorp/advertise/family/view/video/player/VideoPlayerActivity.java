/*
 * Hosts one video player fragment full screen. createIntent builds the launch intent through the
 * fragment base class, with this activity as its target. onCreate adds the fragment or finds the
 * restored one, and back presses go to that fragment.
 */
package com.linecorp.advertise.family.view.video.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.linecorp.advertise.family.R;
import com.linecorp.multimedia.ui.LineVideoView;
import com.linecorp.multimedia.ui.fullscreen.MMVideoFragment;

import java.io.Serializable;

public class VideoPlayerActivity extends FragmentActivity {


    /**
     * Set in both onCreate branches, so onBackPressed also has it after recreation.
     */
    private MMVideoFragment fragment;

    private void attachFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = new VideoPlayerFragment();

        ft.add(R.id.video_ad_player_layout, fragment);
        ft.commit();
    }

    public static Intent createIntent(Context context, String readyImageUrl, Serializable serializableInfo,
                                      String trackingUrl, LineVideoView lineVideoView, String cacheKey, int initialSeekTime,
                                      boolean autoPlay, boolean goToHighQualityIfpossible) {
        Intent intent = MMVideoFragment.createBaseIntent(context, readyImageUrl,
                serializableInfo, trackingUrl, lineVideoView, cacheKey, initialSeekTime, autoPlay,
                goToHighQualityIfpossible, VideoPlayerActivity.class);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether the activity closes depends on the fragment.
        fragment.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_ad_player_layout);

        // After recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a second one in the container.
        if (savedInstanceState == null) {
            attachFragment();
        } else {
            fragment = (MMVideoFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.video_ad_player_layout);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped when SDK_INT equals VERSION_CODES.O and passed on at
        // every other level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
