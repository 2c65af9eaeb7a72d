/*
 * Shows internal and external storage figures once, when the screen is created. Total and
 * available sizes are read from StorageUtil, formatted into readable text, and each is set into
 * its own TextView together with the raw byte count. Nothing refreshes the figures afterwards.
 */
package jp.quatenex.linemanga.android.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.StorageUtil;

public class StorageManagerActivity extends Activity {

	/**
	 * These views are looked up in onCreate after setContentView, because findViewById searches
	 * the layout that call inflates.
	 */
	private TextView internalAvailableView;
	private TextView internalTotalView;
	private TextView externalAvailableView;
	private TextView externalTotalView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storage_manager_page);

		internalAvailableView = (TextView) findViewById(R.id.internal_available);
		internalTotalView = (TextView) findViewById(R.id.internal_total);
		externalAvailableView = (TextView) findViewById(R.id.external_available);
		externalTotalView = (TextView) findViewById(R.id.external_total);

		// Each size is kept as a raw long so it can be shown both formatted and as a plain byte
		// count.
		long internalTotal = StorageUtil.getInternalTotalSize();
		long internalAvailable = StorageUtil.getInternalAvailableSize();
		String internalTotalText = StorageUtil.formatSize(internalTotal);
		String internalAvailableText = StorageUtil.formatSize(internalAvailable);

		long externalTotal = StorageUtil.getExternalTotalSize();
		long externalAvailable = StorageUtil.getExternalAvailableSize();

		String externalTotalText = StorageUtil.formatSize(externalTotal);
		String externalAvailableText = StorageUtil.formatSize(externalAvailable);
		

		// Each line reads like "Internal Available: <formatted>(<n> bytes)", with no space before
		// the opening parenthesis.
		internalAvailableView.setText("Internal Available: " + internalAvailableText + "(" + internalAvailable + " bytes)");
		internalTotalView.setText("Internal Total: " + internalTotalText + "(" + internalTotal + " bytes)");
		externalAvailableView.setText("External Available: " + externalAvailableText + "(" + externalAvailable + " bytes)");
		externalTotalView.setText("External Total: " + externalTotalText + "(" + externalTotal + " bytes)");
	}
}
