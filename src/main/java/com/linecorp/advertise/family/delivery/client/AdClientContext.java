/*
 * Holds a process-wide context object that carries a DrawableFactory, built once from an Android
 * Context, and a mutable flag for skipping refresh by the player.
 */
package com.linecorp.advertise.family.delivery.client;

import android.content.Context;

import com.linecorp.advertise.family.delivery.client.util.DrawableFactoryUtil;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public class AdClientContext {

    /**
     * Null until init runs, so getInstance returns null before then; each init call replaces it
     * with a fresh object.
     */
    private static AdClientContext instance;

    private DrawableFactory drawableFactory;

    private boolean isSkipRefreshByPlayer = false;

    public static AdClientContext getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new AdClientContext(context);
    }

    public DrawableFactory getDrawableFactory() {
        return drawableFactory;
    }

    public AdClientContext(Context context) {
        drawableFactory = DrawableFactoryUtil.create(context);
    }

    public boolean isSkipRefreshByPlayer() {
        return isSkipRefreshByPlayer;
    }

    public void setIsSkipRefreshByPlayer(boolean isSkipRefreshByPlayer) {
        this.isSkipRefreshByPlayer = isSkipRefreshByPlayer;
    }
}
