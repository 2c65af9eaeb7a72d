// Stand-in for the Realm database's Android adapters (the library loads native code made for Android only, so it
// cannot run here): a ListView adapter over query results or a list field. Like the original it redraws after each
// commit to the data's store (posted to the main thread).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class RealmBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected OrderedRealmCollection<T> adapterData;

    // The constructors set the data directly, without calling the overridable updateData().
    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        adapterData = data;
        register(data);
    }

    public RealmBaseAdapter(Context context, OrderedRealmCollection<T> data) {
        this.context = context;
        adapterData = data;
        register(data);
    }

    @Override
    public int getCount() {
        return adapterData == null || !adapterData.isValid() ? 0 : adapterData.size();
    }

    @Override
    public T getItem(int position) {
        return adapterData == null || !adapterData.isValid() ? null : adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        register(data);
        adapterData = data;
        notifyDataSetChanged();
    }

    private void register(OrderedRealmCollection<T> data) {
        RealmStore store = data instanceof RealmResults ? ((RealmResults<T>) data).store
            : data instanceof RealmList ? ((RealmList<T>) data).store : null;
        if (store != null) {
            synchronized (store) {
                store.adapters.add(this);
            }
        }
    }

    static void notifyLater(List<RealmBaseAdapter<?>> adapters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RealmBaseAdapter<?> adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
