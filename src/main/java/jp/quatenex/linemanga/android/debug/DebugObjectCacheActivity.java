/*
 * Lists the keys held in the object cache's disk cache and lets each entry be removed. onCreate
 * takes every file name in the disk cache directory that ends in ".0", drops ".0" to get a key,
 * and shows the keys through CacheAdapter. For each row, bindView reads the entry's JSON from the
 * disk cache and parses it into a CachedObject to show its expiry. It also shows the size of the
 * file that CacheUtil maps the key to.
 */
package jp.quatenex.linemanga.android.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.cache.CacheManager;
import jp.quatenex.linemanga.android.cache.CacheUtil;
import jp.quatenex.linemanga.android.cache.CachedObject;

public class DebugObjectCacheActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug_test);
		
		CacheManager cm = CacheUtil.getCacheManager(this);
		
		//Read keys from cache directory.

		File cachedir = cm.diskCache.diskLruCache.getDirectory();
		List<String> entries = new ArrayList<String>();
		
		if(cachedir != null && cachedir.exists()){
			String[] files = cachedir.list();
			for(String filepath : files){
				if(filepath != null && filepath.endsWith(".0")){
					// replace drops every occurrence of ".0" in the name, so a name such as "ab.0"
					// gives the key "ab".
					String filekey = filepath.replace(".0", "");
					entries.add(filekey);
				}
			}
		}

		CacheAdapter adapter = new CacheAdapter(this, entries);
		
		ListView test_object_list = (ListView) findViewById(R.id.test_object_list);
		test_object_list.setAdapter(adapter);
	}
	
	/**
	 * Formats epoch milliseconds in the default time zone and locale, and returns "invalid" if
	 * formatting throws.
	 */
	static String formatDate(long milli){
		String result = "invalid";
		try{
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			result = fmt.format(new Date(milli));
		}
		catch(Exception e){
			
		}
		
		return result;
	}

	public static class CacheAdapter extends DebugItemAdapter<String> {	
		
		public CacheAdapter(Context context, List<String> objects) {
			super(context, objects);
		}


		/** 
		 * Bind the value to the row.
		 * @param position index of the row
		 * @param holder the holder of the content views of the row.
		 */
		@Override
		final protected void bindView(int position, ViewHolder holder){
			
			String item = getItem(position);

			holder.title.setText(item);
			holder.actionView.setTag(item);

			final CacheManager cm = CacheUtil.getCacheManager(context);

			holder.actionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After cm.save runs for the key, the key's cache file is deleted and the key
					// is removed from the adapter so the row disappears.
					String key = v.getTag().toString();
					cm.save(key);
					File f = new File(CacheUtil.getCacheFilePath(CacheManager.appContext, key));
					if(f.exists()){
						f.delete();
					}

					CacheAdapter.this.remove(v.getTag().toString());
					CacheAdapter.this.notifyDataSetChanged();
				}
			});

			CachedObject cachedObject;
			// Cleared first because rows are recycled; without this, a row would keep its previous
			// item's expiry when this entry is missing or cannot be read.
			holder.expireText.setText("");
			try {
				String object_json = cm.diskCache.get(item);
				if(object_json != null){
					cachedObject = new Gson().fromJson(object_json, CachedObject.class);
					// Expired only when lifetime is non-negative and expiresAt, in epoch seconds,
					// is before now. For example, expiresAt 1000 with the clock at 1,500,000 ms
					// (1500 s) shows "Expired". A negative lifetime always shows the "Expire:"
					// date.
					boolean expired = cachedObject.lifetime >= 0 && 
							cachedObject.expiresAt < (int)(System.currentTimeMillis() / 1000L);
					if(expired){
						holder.expireText.setText("Expired");
					}
					else{
						int ts = cachedObject.expiresAt;
						// Widening to long before multiplying by 1000 keeps the
						// seconds-to-milliseconds conversion from overflowing int.
						holder.expireText.setText("Expire: " + DebugObjectCacheActivity.formatDate((long)ts*1000L));
					}
				}
			} catch (IOException e) {

			}
			String filepath = CacheUtil.getCacheFilePath(context, item);
			File file = new File(filepath);
			holder.sizeText.setText("");
			if(file.exists()){
				long size = file.length();
				holder.sizeText.setText("File size: " + size + " bytes");
			}
		}
	}
	
}
