/*
 * Background task that sends the push token to the server through API.registerRegistrationId. It
 * returns the outcome as a Boolean.
 */
package jp.quatenex.linemanga.android.fcm;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.model.API;

import timber.log.Timber;

    class RegisterRegistrationIdTask extends AsyncTask {

        public final Context context;
        public final String token;

        public RegisterRegistrationIdTask(Context context, String s) {
            super();
            this.context = context;
            this.token = s;
        }

        @Override
        public final Object doInBackground(Object[] params) {
            boolean registered = false;
            try {
                API api = new API(context);
                registered = api.registerRegistrationId(token);
            }
            catch (Exception exception) {
                Timber.e(exception);
                registered = false;
            }
            Timber.d(token);
            return Boolean.valueOf(registered);
        }
    }
