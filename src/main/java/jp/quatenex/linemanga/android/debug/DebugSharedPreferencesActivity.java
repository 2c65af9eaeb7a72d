/*
 * Debug screen that lists preference rows in a ListView and hands them to the preference adapter.
 * The adapter decides for each id what to show and what to reset.
 */
package jp.quatenex.linemanga.android.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import jp.quatenex.linemanga.android.R;

public class DebugSharedPreferencesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_item_list);

		// The order here is the display order, and each id needs a matching case in the adapter's
		// bindView to show a value and an action.
		ArrayList<Integer> items = new ArrayList<Integer>(Arrays.asList(
				R.string.tab_google_store_reviewd,
				R.string.tab_line_oa_dialog,
				R.string.tab_tutorial,
				R.string.tab_periodic_product_list_first_tip,
				R.string.tab_reading_notice));

		// The activity is passed twice, once as the owner and once as the Context the adapter uses
		// to look up both preference helpers.
		DebugSharedPreferencesActivity$PrefManagerAdapter adapter = new DebugSharedPreferencesActivity$PrefManagerAdapter(this, this, items);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}

}
