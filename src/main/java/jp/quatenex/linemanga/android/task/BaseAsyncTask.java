/*
 * Runs computeResult on a background thread at minimum priority and catches any exception into
 * error, so the task returns null instead of letting it escape. onPostExecute then hands a stored
 * error to Utils.handleException. Subclasses that override it must call it or repeat that check to
 * keep the report.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.utils.Utils;

public abstract class BaseAsyncTask<Param, Void, Result> extends AsyncTask<Param, Void, Result> {
    protected Context context;
    protected Exception error;

    public BaseAsyncTask(Context context){
        this.context = context;
    }

    protected abstract Result computeResult() throws Exception;

    @Override
    protected Result doInBackground(Param... params) {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        Result result = null;
        try {
            result = computeResult();
        } catch (Exception e) {
            this.error = e;
        }
        return result;
    }

    @Override
    public void onPostExecute(Result result) {
        if(error != null){
            Utils.handleException(context, error);
        }
    }

}
