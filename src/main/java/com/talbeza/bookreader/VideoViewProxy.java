/*
 * Listens for MediaPlayer preparation and completion. On construction it registers its container
 * with OcfContentProvider under a fresh converter key.
 */
package com.talbeza.bookreader;

import android.content.Context;
import android.media.MediaPlayer;

import com.talbeza.bookreader.container.AbstractReflowableEpubContainer;

import java.util.WeakHashMap;

/**
 * 動画再生のリスナー。生成時にコンテナをOcfContentProviderに登録する
 */
class VideoViewProxy implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public final Context context;

    public final OcfContentProvider.UriConverter uriConverter;

    public VideoViewProxy(Context _context, AbstractReflowableEpubContainer _container) {
        context = _context;

        String packageName = context.getPackageName();
        WeakHashMap map = OcfContentProvider.containerMap;
        OcfContentProvider.UriConverter converter;
        // The counter increment and the map insertion share the map's lock, so each proxy that
        // registers here gets a distinct id and key.
        synchronized (map) {
            int id = OcfContentProvider.converterCount++;
            converter = new OcfContentProvider.UriConverter(packageName, id);
            map.put(converter.key, _container);
        }
        // Keeping the converter reachable keeps its key alive, which holds the weakly keyed map
        // entry in place for as long as this proxy is reachable.
        uriConverter = converter;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        throw null;
    }
}
