/*
 * Adapter for the drawable factory's bitmap callbacks. Prepare, fail and cancel do nothing, so
 * subclasses override only what they need, while completion must always be implemented.
 */
package com.linecorp.advertise.family.view;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public abstract class BitmapStatusListenerImpl implements BitmapStatusListener{
    @Override
    public void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {

    }

    @Override
    public abstract void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable drawable, boolean fromCache);

    /**
     * Overrides that call super here, as the icon loader does, get no extra behavior.
     */
    @Override
    public void onFailCreate(DrawableFactory factory, BitmapHolderDrawable drawable, Exception t) {

    }

    @Override
    public void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {

    }
}
