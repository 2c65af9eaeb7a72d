/*
 * Builds a DrawableFactory for ad images: it sizes an in-memory bitmap cache from the current
 * heap, sets up a three-thread executor and a downloader-backed worker, and plugs in a creator
 * that chooses circle or rounded drawables from the option object. The defaults a builder would
 * normally supply are checked inline before the factory is constructed. An empty status listener
 * is attached to the factory before it is returned.
 */
package com.linecorp.advertise.family.delivery.client.util;

import android.content.Context;
import android.graphics.Bitmap;

import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapHolderMemCache;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableFactoryBuilder;
import jp.quatenex.toybox.drawablefactory.util.DefaultCreateDrawableExecutorService;
import jp.quatenex.toybox.drawablefactory.util.ImageDownloaderBitmapWorker;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;
import jp.quatenex.toybox.imagedownloader.basic.BasicImageDownloaderFactory;

public class DrawableFactoryUtil {


    /**
     * Static, so every factory that create builds downloads through this one downloader factory.
     */
    static ImageDownloaderFactory<Bitmap> factory = new BasicImageDownloaderFactory<>();
    public static DrawableFactory create(Context context) {
        Runtime rt = Runtime.getRuntime();
        final long total = rt.totalMemory();
        final long free = rt.freeMemory();
        final long max = rt.maxMemory();
        // The cache size is the smaller of 15% of the max heap and half the heap not yet in use.
        // For example, with max 256 MB, total 128 MB and free 64 MB, this gives 38.4 MB against
        // (256 - 64) * 0.5 = 96 MB, so 38.4 MB is used.
        long maxCacheSize = (long) (max * 0.15f);
        long maxDecodeSize = (long) ((max - (total - free)) * 0.5f);
        long maxSize = maxDecodeSize > maxCacheSize ? maxCacheSize : maxDecodeSize;

        BitmapHolderMemCache memCache = new BitmapHolderMemCache(maxSize);
        // Drawable creation runs on three threads.
        DefaultCreateDrawableExecutorService executorService = new DefaultCreateDrawableExecutorService("drawable-factory", 3, true);

        ImageDownloaderBitmapWorker worker = new ImageDownloaderBitmapWorker<>(factory);

        DrawableFactoryBuilder builder = new DrawableFactory.Builder();
        // -1 marks a value as not set, so the default checks below can tell it apart from a chosen
        // value.
        builder.cacheSize = -1L;
        builder.threadCount = -1;
        builder.lifo = false;
        builder.cache = memCache;
        builder.executorService = executorService;
        // This later assignment replaces the false set above, so the factory is built with lifo
        // true.
        builder.lifo = true;
        builder.drawableCreator = new AdvertiseBitmapHolderDrawableCreator();
        // fall back to default cache and executor when none were given
        if (builder.cache == null) {
            // cache and executorService were both assigned above, so neither default branch runs
            // here. If they had not been assigned, these branches would give a 5 MB cache (5 *
            // 1024 * 1024 bytes) and four threads.
            if (builder.cacheSize == -1L) {
                builder.cacheSize = 5242880L;
            }
            builder.cache = new BitmapHolderMemCache(builder.cacheSize);
        }
        if (builder.executorService == null) {
            if (builder.threadCount == -1) {
                builder.threadCount = 4;
            }
            builder.executorService = new DefaultCreateDrawableExecutorService("DrawableFactory", builder.threadCount, false);
        }
        DrawableFactory origin = new DrawableFactory(worker, builder.lifo, builder.cache, builder.executorService, builder.drawableCreator);

        // Every callback is empty, so create starts, completions, cache hits, cancels and failures
        // are not reported anywhere.
        origin.observerManager.statusListener = new BitmapStatusListener() {
            @Override
            public void onPrepareCreate(DrawableFactory parent, BitmapHolderDrawable drawable) {

            }

            @Override
            public void onCompleteCreate(DrawableFactory parent, BitmapHolderDrawable drawable, boolean fromCache) {

            }

            @Override
            public void onCancelCreate(DrawableFactory parent, BitmapHolderDrawable drawable) {

            }

            @Override
            public void onFailCreate(DrawableFactory parent, BitmapHolderDrawable drawable, Exception e) {

            }
        };

        return origin;
    }


    public static class AdvertiseBitmapHolderDrawableCreator extends DrawableFactory.BitmapHolderDrawableCreator {
        @Override
        public BitmapHolderDrawable createDrawable(Context context, String key, Object option, BitmapHolder holder, BitmapStatusListener statusListener) {
            // The option's runtime type picks the drawable: CircleType gives a circle drawable,
            // RoundType gives rounded corners, and anything else falls through to the base
            // creator. A null option also falls through, because instanceof is false for null.
            if(option instanceof CircleBitmapHolderDrawable.CircleType) {
                CircleBitmapHolderDrawable drawable = new CircleBitmapHolderDrawable(context.getResources(), holder, statusListener);
                drawable.setCircleType((CircleBitmapHolderDrawable.CircleType) option);
                return drawable;
            }else if(option instanceof RoundBitmapHolderDrawable.RoundType) {
                RoundBitmapHolderDrawable drawable = new RoundBitmapHolderDrawable(context.getResources(), holder, statusListener);
                drawable.setRoundType((RoundBitmapHolderDrawable.RoundType) option);
                return drawable;
            }else {
                return super.createDrawable(context, key, option, holder, statusListener);
            }
        }
    }
}
