/*
 * Pulls items in successive, possibly failing chunks, reporting whether more remain and restarting
 * from the beginning.
 */
package jp.quatenex.linemanga.android.adapter;

import java.io.IOException;
import java.util.Collection;

public abstract interface ChunkedSource<T>
{
  public abstract Collection<T> loadChunk()
    throws IOException;

  public abstract boolean hasMore();
  
  public abstract void reset();
}
