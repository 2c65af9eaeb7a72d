/*
 * Fills an ArrayAdapter from a ChunkedSource one chunk at a time on a background thread. Scrolling
 * near the end of the list starts the next load, and setSource or clear restarts from the first
 * chunk. Results and failures come back on the main thread through the optional EventListener.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;

import java.util.Collection;

public class ChunkedSourceAdapter<T> extends ArrayAdapter<T>
{
  private static final String TAG = ChunkedSourceAdapter.class.getSimpleName();
  private ChunkedSource<T> source;
  /**
   * Number of rows from the end at which the next chunk is requested.
   */
  private int prefetchDistance = 20;
  private boolean loading;
  private AsyncTask<Void, Void, Collection<T>> task;
  public EventListener listener;

  public ChunkedSourceAdapter(Context context)
  {
    super(context, 0);
  }

  public View getView(int position, View view, ViewGroup parent)
  {
    // With 50 rows and a distance of 20, binding position 30 or later requests the next chunk.
    boolean shouldPrefetch = (source != null) && (getCount() - prefetchDistance <= position);
    
    if ((shouldPrefetch) && (!loading) && (source != null && source.hasMore()))
    {
      loadMore();
    }
    return view;
  }

  public final void setSource(ChunkedSource<T> source)
  {
    // Setting the source goes through clear, which resets it and starts loading its first chunk.
    this.source = source;
    clear();
  }

  public void clear()
  {
    if (task != null)
    {
      // The task is cancelled without interrupting. A cancelled AsyncTask skips onPostExecute, so
      // its stale chunk is never added.
      task.cancel(false);
      // Reset here because the cancelled task will not clear the flag, and the reload below needs
      // it false.
      loading = false;
    }
    super.clear();
    if (this.source != null)
    {
      this.source.reset();
      loadMore();
    }
  }

  private boolean loadMore()
  {
    // loading blocks overlapping loads. It is set in onPreExecute and cleared in onPostExecute
    // or when clear() cancels the load, both on the main thread.
    boolean isAvailable = (source != null) && !loading;
    if (isAvailable)
    {
      // The thread pool executor lets this task run alongside other AsyncTasks; the loading flag
      // still allows only one load from this adapter.
      task = new AsyncTask<Void, Void, Collection<T>>()
      {
    	private Exception error;
    		
        protected Collection<T> doInBackground(Void[] params)
        {
          return fetchChunk();
        }

        protected void onPostExecute(Collection<T> result)
        {
          super.onPostExecute(result);
          loading = false;
          // A failed chunk adds nothing and is only reported, so a later scroll can retry.
          if (error != null)
          {
        	if (ChunkedSourceAdapter.this.listener != null)
            {
        	  ChunkedSourceAdapter.this.listener.onLoadFailed(ChunkedSourceAdapter.this, error);
            }
          }
          else
          {
            getCount();
            if (result != null)
            {
              addAll(result);
            }
            if (listener != null)
            {
              listener.onLoadFinished(ChunkedSourceAdapter.this);
            }
          }
        }

        protected void onPreExecute()
        {
          super.onPreExecute();
          loading = true;
          if (listener != null)
          {
            listener.onLoadStarted();
          }
        }
        
        private Collection<T> fetchChunk()
        {
          Collection<T> chunk = null;
          try
          {
            chunk = source.loadChunk();
          }
          catch (Exception e)
          {
        	// Any exception from the source is kept and handed to the listener, and the null chunk
        	// is ignored.
        	error = e;
          }
          return chunk;
        }
        
      }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] { });
    }
    // Reports whether a new load was actually started.
    return isAvailable;
  }

  public abstract interface EventListener
  {
    public abstract void onLoadFinished(Adapter adapter);
    
    public abstract void onLoadFailed(Adapter adapter, Exception e);

    public abstract void onLoadStarted();
  }
}
