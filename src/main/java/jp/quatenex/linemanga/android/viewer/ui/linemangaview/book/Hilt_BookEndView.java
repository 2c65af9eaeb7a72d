/*
 * Abstract ConstraintLayout base for BookEndView that injects dependencies during construction.
 * The constructor asks generatedComponent() for the view component, casts it to
 * BookEndView_GeneratedInjector and injects itself, so only a BookEndView may extend this class.
 * The injected flag keeps injection to a single run, and the ViewComponentManager is created
 * lazily on the first call and then reused.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.book;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BookEndView extends ConstraintLayout implements GeneratedComponentManager<Object> {
  public boolean injected;

  public ViewComponentManager componentManager;

  public Hilt_BookEndView(Context context, @Nullable AttributeSet attrs,
                                int defStyle) {
    super(context, attrs, defStyle);
    if (!injected) {
      injected = true;
      ((BookEndView_GeneratedInjector) generatedComponent()).injectBookEndView((BookEndView)  this);
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }
}
