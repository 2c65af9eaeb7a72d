/*
 * Debug screen that gathers package, version, configuration, device and push-registration values
 * into label/value pairs when it is created. It then shows them through the system-info adapter as
 * a read-only list. Every value is read once in onCreate, so the rows keep those values until the
 * activity is created again. The order of the add calls is the order of the rows.
 */
package jp.quatenex.linemanga.android.debug;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.PrefUtils;

public class DebugSystemInfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_item_list);

		// This helper supplies the platform, SDK version, SD card space, store version and
		// first-use date rows below.
		PrefUtils prefUtils = PrefUtils.getInstance(this);
		
		// Each pair holds a label resolved with getString and a value already turned into a
		// String, because the adapter sets both as text.
		List<Pair<String, String>> items = new ArrayList<Pair<String, String>>();
		items.add(new Pair<String, String>(getString(R.string.tab_package_name), getPackageName()));

		items.add(new Pair<String, String>(getString(R.string.tab_client_ver), LineManga.getClientVersion()));
		items.add(new Pair<String, String>(getString(R.string.tab_client_ver_name), AppConfig.getClientVersionName()));
		items.add(new Pair<String, String>(getString(R.string.tab_apiver), AppConfig.getApiVersion()));

		// The resource integer is converted with String.valueOf, since the pair only holds
		// strings.
		items.add(new Pair<String, String>(getString(R.string.tab_res_ver), String.valueOf(getResources().getInteger(R.integer.version))));
		items.add(new Pair<String, String>(getString(R.string.tab_cond_ver), getString(R.string.terms_version)));
		// Under the tab_ads_id label, this row shows the restricted-mode flag as "true" or
		// "false".
		items.add(new Pair<String, String>(getString(R.string.tab_ads_id), String.valueOf(AppConfig.isRestrictedMode())));

		items.add(new Pair<String, String>(getString(R.string.tab_platform), prefUtils.getPlatform()));
		items.add(new Pair<String, String>(getString(R.string.tab_sdkver), prefUtils.getSdkVersion()));
		// The numeric space value is converted to text as it is returned, with no unit or
		// formatting added.
		items.add(new Pair<String, String>(getString(R.string.tab_sd_card_space), String.valueOf(prefUtils.getSdCardSpace())));
		
		// The registration id is read from the GCM client library using the application context.
		items.add(new Pair<String, String>(getString(R.string.tab_gcm_id), GCMRegistrar.getRegistrationId(getApplicationContext())));
		items.add(new Pair<String, String>(getString(R.string.tab_google_store_ver), prefUtils.getGoogleStoreVersion()));
		items.add(new Pair<String, String>(getString(R.string.tab_first_using_date), prefUtils.getFirstUsingDate()));
		
		DebugSystemInfoActivity$SystemInfoAdapter adapter = new DebugSystemInfoActivity$SystemInfoAdapter(this, this, items);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}

}
