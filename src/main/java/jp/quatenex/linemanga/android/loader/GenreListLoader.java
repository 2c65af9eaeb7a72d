/*
 * Loads the genre word list for one genre type in a single background call. Either the list or the
 * thrown exception is wrapped in an AsyncResult for the caller to check.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import android.content.Context;

import jp.quatenex.linemanga.android.data.GenreWord;

import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.model.API;

public class GenreListLoader extends SimpleAsyncTaskLoader<AsyncResult<ResultList<GenreWord>>> {
    private GenreWord.GenreType genreType;

    @Override
    public AsyncResult<ResultList<GenreWord>> loadInBackground() {
        return loadGenres();
    }

    public GenreListLoader(Context context, GenreWord.GenreType genreType) {
        super(context);
        // The type is fixed for the loader's lifetime and sent unchanged on every load.
        this.genreType = genreType;
    }

    private AsyncResult<ResultList<GenreWord>> loadGenres() {
        AsyncResult<ResultList<GenreWord>> result = new AsyncResult<ResultList<GenreWord>>();
        try {
            result.data = new API(getContext()).getGenreList(genreType);
        } catch (Exception e) {
            result.exception = e;
            // The stack trace is printed whatever the debug flag is set to.
            e.printStackTrace();
        }
        return result;
    }

}
