/*
 * Posted when the transition animation is cancelled. It clears the translation the animation left
 * on the view and does not touch the scale.
 */
package com.linecorp.multimedia.util;

class ViewTransitionUtil$2$1 implements Runnable {
    public final ViewTransitionUtil$2 owner;

    public ViewTransitionUtil$2$1(ViewTransitionUtil$2 outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        ViewTransitionUtil$2 outer = this.owner;
        outer.view.setTranslationX(0.0f);
        outer.view.setTranslationY(0.0f);
    }
}
