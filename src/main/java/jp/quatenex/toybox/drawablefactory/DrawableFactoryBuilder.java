/*
 * Public builder settings for a DrawableFactory: the cache or its size, the executor or its thread
 * count, the LIFO flag, and the drawable creator.
 */
package jp.quatenex.toybox.drawablefactory;

import jp.quatenex.toybox.drawablefactory.util.DefaultCreateDrawableExecutorService;

public abstract class DrawableFactoryBuilder<T extends DrawableFactory> {
    public long cacheSize;
    public BitmapHolderMemCache cache;    
    public DefaultCreateDrawableExecutorService executorService;
    public int threadCount;
    public boolean lifo;
    public DrawableFactory.BitmapHolderDrawableCreator drawableCreator;
    
}
