/*
 * Pools StatefulMediaPlayer instances by the caller's KEY. obtainPlayer prefers the idle player
 * under the same key. Otherwise it recycles an idle one once idle plus busy reaches maxSize, or
 * else creates one, and then records the player as busy with its key. returnPlayer moves a busy
 * player back to idle under that key or releases it, and releaseAll releases both maps. Each of
 * these methods locks the pool.
 */
package com.linecorp.multimedia.util;

import android.content.Context;
import android.os.Looper;

import com.linecorp.multimedia.LineMediaPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatefulMediaPlayerPool<KEY> {
    public interface PlayerCreator {
    }

    public final DefaultPlayerCreator creator;
    /**
     * A new player is still created when none is idle, so maxSize limits recycling rather than the
     * total count.
     */
    public final int maxSize = 3;
    public final Looper looper;

    public StatefulMediaPlayer lastReleased;
    public final HashMap idlePlayers = new HashMap();
    public final HashMap busyPlayers = new HashMap();

    public StatefulMediaPlayerPool(Looper looper, DefaultPlayerCreator creator) {
        this.looper = looper;
        this.creator = creator;
    }

    public final synchronized StatefulMediaPlayer obtainPlayer(Context context, KEY key) {
        StatefulMediaPlayer player = (StatefulMediaPlayer)this.idlePlayers.remove(key);
        if(player == null) {
            int idleCount = this.idlePlayers.size();
            int busyCount = this.busyPlayers.size();

            if(idleCount > 0 && this.maxSize <= idleCount + busyCount) {
                // HashMap iteration order is unspecified, so the recycled player is arbitrary.
                // reset clears its source and requests state 0 before reuse.
                Object keys = this.idlePlayers.entrySet().iterator().next();
                KEY destKey = (KEY) ((Map.Entry) keys).getKey();
                player = (StatefulMediaPlayer)this.idlePlayers.remove(destKey);
                player.reset();
            } else {
                // With a creator, events go to the pool's looper; without one, to the calling
                // thread's looper or the main looper.
                if(this.creator != null) {
                    player = new StatefulMediaPlayer(context, this.looper, new LineMediaPlayer());
                }

                if(player == null) {
                    Looper looper = Looper.myLooper() != null?Looper.myLooper():Looper.getMainLooper();
                    player = new StatefulMediaPlayer(context, looper, new LineMediaPlayer());
                }
            }
        }

        if(lastReleased == player) {
            lastReleased = null;
        }
        // busyPlayers maps player to key, the reverse of idlePlayers, so returnPlayer can recover
        // the key.
        this.busyPlayers.put(player, key);
        return player;
    }

    public final synchronized void releaseAll() {
        // Idle players are released with surface reuse, which queues their textures for release;
        // busy ones are released without it.
        Iterator iterator = this.idlePlayers.values().iterator();

        while(iterator.hasNext()) {
            StatefulMediaPlayer it = (StatefulMediaPlayer)iterator.next();
            it.release(true);
        }

        this.idlePlayers.clear();
        iterator = this.busyPlayers.keySet().iterator();

        while(iterator.hasNext()) {
            StatefulMediaPlayer it = (StatefulMediaPlayer)iterator.next();
            it.release(false);
        }

        this.busyPlayers.clear();
    }

    public final synchronized boolean returnPlayer(StatefulMediaPlayer player) {
        Object key = busyPlayers.remove(player);
        // Unknown players give false. Unplayable players, and sourceless players whose key already
        // has an idle player, are released instead of pooled. Otherwise a different idle player
        // under the same key is replaced and released.
        if(key == null || player == null) {
            return false;
        } else if(!player.isPlayable()) {
            player.release(true);
            return false;
        } else if(player.dataSource == null && idlePlayers.containsKey(key)) {
            player.release(true);
            return false;
        } else {
            StatefulMediaPlayer previous = (StatefulMediaPlayer)this.idlePlayers.put(key, player);
            if(previous != null && previous != player) {
                previous.release(true);
            }
            return true;
        }
    }

    public static class DefaultPlayerCreator implements PlayerCreator {
    }
}
