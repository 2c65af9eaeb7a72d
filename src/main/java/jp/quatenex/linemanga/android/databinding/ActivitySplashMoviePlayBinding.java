/*
 * Binds the activity_splash_movie_play layout to a typed object exposing its PlayerView. The
 * inflate overloads narrow down to two calls into inflateInternal, one with a given parent and one
 * with no parent, and the bind overloads wrap a view that is already inflated. Each overload
 * without a component argument passes DataBindingUtil's default component.
 */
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
    // The 0 tells ViewDataBinding there are no observable local fields to watch.
    super((Object) _bindingComponent, _root, 0);
    this.playerView = playerView;
  }

  @androidx.annotation.NonNull
  public static ActivitySplashMoviePlayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ActivitySplashMoviePlayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ActivitySplashMoviePlayBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.activity_splash_movie_play, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ActivitySplashMoviePlayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ActivitySplashMoviePlayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not attached to any view.
    return ViewDataBinding.<ActivitySplashMoviePlayBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.activity_splash_movie_play, null, false, component);
  }

  public static ActivitySplashMoviePlayBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySplashMoviePlayBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast relies on the view having been inflated from this layout, whose id is passed here
    // so bind can resolve the binding class.
    return (ActivitySplashMoviePlayBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.activity_splash_movie_play);
  }
}
