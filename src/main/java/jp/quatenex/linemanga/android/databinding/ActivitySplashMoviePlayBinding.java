package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

public abstract class ActivitySplashMoviePlayBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView playerView;

  public ActivitySplashMoviePlayBinding(DataBindingComponent _bindingComponent, View _root,
        PlayerView playerView) {
    // The 0 means no observable fields, which matches onFieldChange in the implementation always
    // returning false.
    super((Object) _bindingComponent, _root, 0);
    this.playerView = playerView;
  }
}
