/*
 * Builds a new DataCollectionConfigStorage on each get call from the stored context, the app's
 * persistence key and the Publisher taken from the app through get. Nothing is cached here, so
 * repeated calls produce separate instances.
 */
package app.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

/** Lazily constructs {@link DataCollectionConfigStorage} for a Firebase app in its context. */
public final class DataCollectionConfigProvider implements Provider {

  public final FirebaseApp app;
  public final Context context;

  public DataCollectionConfigProvider(
      FirebaseApp app, Context context) {
    this.app = app;
    this.context = context;
  }

  @Override
  public Object get() {
    return new DataCollectionConfigStorage(
        context,
        app.getPersistenceKey(),
        app.get(Publisher.class));
  }
}
