/*
 * Shows stored reading-progress records of one kind and lets each record be deleted. The "TYPE"
 * extra chooses which Realm model to query through DebugReadingManager. That manager opens one
 * Realm on the progressive store's configuration, keeps it for the life of the activity, and has
 * it closed in onDestroy. DataAdapter shows each record's reading id, progress and last-read time.
 * Its action view deletes every record with that reading id in a write transaction.
 */
package jp.quatenex.linemanga.android.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmBaseAdapter;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.Date;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.realm.ProgressiveManager;
import jp.quatenex.linemanga.android.realm.object.IndiesReadingData;
import jp.quatenex.linemanga.android.realm.object.PeriodicReadingData;
import jp.quatenex.linemanga.android.realm.object.WebtoonReadingData;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class DebugReadingInfoActivity extends Activity {

    /**
     * Created in onCreate; DataAdapter's click handlers and onDestroy read it afterwards.
     */
    DebugReadingManager rm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_test);

        ListView test_object_list = (ListView) findViewById(R.id.test_object_list);

        rm = new DebugReadingManager();

        DataAdapter<?> adapter = null;
        // The three keys are distinct, so at most one of these checks matches and builds an
        // adapter.
        if ("periodic_reading_info".equals(getIntent().getStringExtra("TYPE"))) {
            adapter = new DataAdapter<PeriodicReadingData>(this, this,
                    rm.queryResults(this, PeriodicReadingData.class));
        }
        if ("indies_reading_info".equals(getIntent().getStringExtra("TYPE"))) {
            adapter = new DataAdapter<IndiesReadingData>(this, this,
                    rm.queryResults(this, IndiesReadingData.class));
        }
        if ("webtoon_reading_info".equals(getIntent().getStringExtra("TYPE"))) {
            adapter = new DataAdapter<WebtoonReadingData>(this, this,
                    rm.queryResults(this, WebtoonReadingData.class));
        }

        // finish only schedules the close, so the lines below still run, and setAdapter receives
        // null in this case.
        if (adapter == null) {
            LineManga.getNotifier().show("INVALID DATA TYPE");
            finish();
        }

        test_object_list.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugReadingManager manager = rm;
        // realm stays null when no type matched, since getRealm was then never called. The
        // isClosed check avoids closing it twice.
        if (manager.realm != null && !manager.realm.isClosed()) {
            manager.realm.close();
        }
    }

    static class DataAdapter<T extends RealmObject> extends RealmBaseAdapter<T> {

        final DebugReadingInfoActivity activity;

        public DataAdapter(DebugReadingInfoActivity activity, Context context, RealmResults<T> results) {
            super(context, results);
            this.activity = activity;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            ViewHolder holder;
            //recycle row view if already exists.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.debug_item_row, parent, false);

                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.title);
                holder.actionView = (TextView) row.findViewById(R.id.action_view);
                holder.expireText = (TextView) row.findViewById(R.id.expire_text);
                holder.sizeText = (TextView) row.findViewById(R.id.size_text);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // adapterData holds the RealmResults passed to the constructor.
            RealmObject item = adapterData.get(position);

            // The three branches differ only in the label prefix and the model class passed to
            // deleteMatching; within one adapter all rows take the same branch.
            if (item instanceof PeriodicReadingData) {
                final PeriodicReadingData data = (PeriodicReadingData) item;
                final String s = data.getReadingId();
                holder.title.setText("Periodic : " + s);
                holder.expireText.setText(String.valueOf(data.getProgress()));
                // getLastReadAt is treated as epoch milliseconds, and Date.toString prints it in
                // the default time zone.
                holder.sizeText.setText(new Date(data.getLastReadAt()).toString());
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the captured reading id rather than by position, so the click
                        // targets the same record even if the results shift before it is pressed.
                        activity.rm.deleteMatching(activity, PeriodicReadingData.class, "readingId", s);
                    }
                });
            } else if (item instanceof IndiesReadingData) {
                final IndiesReadingData data = (IndiesReadingData) item;
                final String s = data.getReadingId();
                holder.title.setText("Indies : " + s);
                holder.expireText.setText(String.valueOf(data.getProgress()));
                holder.sizeText.setText(new Date(data.getLastReadAt()).toString());
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.rm.deleteMatching(activity, IndiesReadingData.class, "readingId", s);
                    }
                });
            } else if (item instanceof WebtoonReadingData) {
                final WebtoonReadingData data = (WebtoonReadingData) item;
                final String s = data.getReadingId();
                holder.title.setText("Webtoon : " + s);
                holder.expireText.setText(String.valueOf(data.getProgress()));
                holder.sizeText.setText(new Date(data.getLastReadAt()).toString());
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.rm.deleteMatching(activity, WebtoonReadingData.class, "readingId", s);
                    }
                });
            }

            return row;
        }

        /**
         * Holds the same four views as DebugItemAdapter's holder and is filled from the same
         * layout ids.
         */
        private class ViewHolder {
            TextView title;
            TextView actionView;
            TextView expireText;
            TextView sizeText;
        }

    }

    /**
     * An inner class, so every instance belongs to the enclosing activity.
     */
    class DebugReadingManager extends jp.quatenex.linemanga.android.realm.BaseRealmManager {

        Realm realm;

        /** The progressive reading store. */
        @Override
        protected final io.realm.RealmConfiguration createConfiguration(Context context) {
            // Points the base manager at the progressive store's configuration, so queries and
            // deletes here act on that store.
            return jp.quatenex.linemanga.android.database.realmexecutor.ProgressiveRealmExecutor.INSTANCE.config();
        }

        @Override
        public final Realm getRealm(Context context) {
            // Keeps the first Realm from the base class, so every query and delete shares one
            // instance, which onDestroy closes. Results from queryResults stay usable only while
            // it is open.
            if (realm == null) {
                realm = super.getRealm(context);
            }
            return realm;
        }

        public final <E extends RealmObject> void deleteMatching(Context context,
                Class<E> type,
                String index,
                String value) {
            try {
                Realm realm = getRealm(context);

                realm.beginTransaction();
                // Removes every record whose field named by index equals value, so duplicate ids
                // are all deleted. With no match, an empty transaction is committed.
                realm.where(type).equalTo(index, value).findAll().deleteAllFromRealm();
                realm.commitTransaction();
            } catch (Exception e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        public final <E extends RealmObject> RealmResults<E> queryResults(Context context,
                Class<E> type) {
            RealmResults<E> results = null;
            try {
                Realm realm = getRealm(context);
                results = realm.where(type).findAll();
            } catch (Exception e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }

            // Returns null if opening the Realm or running the query threw, and the adapter then
            // receives null results.
            return results;
        }

    }

}
