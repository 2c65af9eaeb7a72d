/*
 * Feeds a RecyclerView listing open-source licenses. The constructor builds the whole list once: a
 * header entry, then entries parsed by Gson from a raw JSON resource, then one LICENSE_FROM_FILE
 * entry per file in the license assets folder. getItemViewType returns 0 for the header and 1
 * otherwise, choosing the view holder. LicenseViewHolder.bind formats each entry by its
 * LicenseType from string resources or, for file entries, from the asset's text.
 */
package jp.quatenex.linemanga.android.license;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class LicenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Index 0 always holds the header; the list is filled only in the constructor.
	 */
	private final List<License> data = new ArrayList<>();

	private Context mContext;

	public LicenseAdapter(Context context) {
		mContext = context;

		License header = new License();
		header.setListHeader(true);
		data.add(header);

		// An IOException at any step stops loading but keeps what was added; a failure listing
		// assets keeps the header and the JSON entries.
		try {
			InputStream inputStream = mContext.getResources().openRawResource(2131099649);
			JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
			// The JSON root maps to LicenseList, whose list field supplies the entries in document
			// order.
			LicenseList list = (LicenseList) new Gson().fromJson(reader, LicenseList.class);
			reader.close();
			data.addAll(list.list);

			// Each asset entry carries only its type and the path license/<name>; the text is read
			// on every bind.
			String[] files = mContext.getAssets().list("license");
			for (String file : files) {
				License license = new License();
				license.setLicenseType(License.LicenseType.LICENSE_FROM_FILE.getLicenseId());
				license.setLicenseFileName("license/" + file);
				data.add(license);
			}
		} catch (IOException e) {
			//NOP
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		// Type 0 is the header row; every other type gets the license row layout.
		if (viewType == 0) {
			viewHolder = new LicenseHeaderViewHolder(parent);
		} else {
			viewHolder = new LicenseViewHolder(parent);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Header rows are left as inflated; only license rows are bound to their entry.
		if (holder instanceof LicenseViewHolder) {
			((LicenseViewHolder) holder).bind(data.get(position));
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position).isListHeader() ? 0 : 1;
	}

	public class LicenseHeaderViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.header) TextView header;

		public LicenseHeaderViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(2130903210, parent, false));
			ButterKnife.inject(this, itemView);
		}

	}

	public class LicenseViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Filled by ButterKnife.inject in the constructor through the generated injector for this
		 * holder.
		 */
		@InjectView(R.id.content) TextView content;

		public LicenseViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(2130903209, parent, false));
			ButterKnife.inject(this, itemView);
		}

		public void bind(License item) {
			License.LicenseType type = License.LicenseType.valueOf(item.getLicenseType());
			switch (type) {
				case LICENSE_APACHE:
					bindApacheLicense(item);
					break;
				case LICENSE_EPL:
					bindEPLLicense(item);
					break;
				case LICENSE_MIT:
					bindMITLicense(item);
					break;
				case LICENSE_NONE:
					bindNoneLicense(item);
					break;
				case LICENSE_FROM_FILE:
					bindLicenseFromFile(item);
					break;
			}
		}

		private void bindApacheLicense(License item) {
			String header = mContext.getString(2131166000, item.getName(), item.getUrl());
			String name = (!TextUtils.isEmpty(item.getCopyright())) ? mContext.getString(2131166001, item.getCopyright()) : "";
			String licenseText = mContext.getString(2131165999);
			String details = (!TextUtils.isEmpty(item.getExtra())) ? mContext.getString(2131166003, item.getExtra()) : "";

			String text = header + name + licenseText + details;

			content.setText(text);
		}

		private void bindEPLLicense(License item) {
			String header = mContext.getString(2131166000, item.getName(), item.getUrl());
			String name = (!TextUtils.isEmpty(item.getCopyright())) ? mContext.getString(2131166001, item.getCopyright()) : "";
			String licenseText = mContext.getString(2131166002);
			String details = (!TextUtils.isEmpty(item.getExtra())) ? mContext.getString(2131166003, item.getExtra()) : "";

			String text = header + name + licenseText + details;

			content.setText(text);
		}

		private void bindNoneLicense(License item) {
			String header = mContext.getString(2131166000, item.getName(), item.getUrl());
			String name = (!TextUtils.isEmpty(item.getCopyright())) ? mContext.getString(2131166001, item.getCopyright()) : "";
			String details = (!TextUtils.isEmpty(item.getExtra())) ? mContext.getString(2131166003, item.getExtra()) : "";

			String text = header + name + details;

			content.setText(text);
		}

		private void bindMITLicense(License item) {
			String header = mContext.getString(2131166000, item.getName(), item.getUrl());
			String permissionStart = mContext.getString(2131166007);
			String name = (!TextUtils.isEmpty(item.getCopyright())) ? mContext.getString(2131166001, item.getCopyright()) : "";
			String permissionEnd = mContext.getString(2131166006);
			String details = (!TextUtils.isEmpty(item.getExtra())) ? mContext.getString(2131166003, item.getExtra()) : "";

			String text = header + permissionStart + name + permissionEnd + details;

			content.setText(text);
		}

		private void bindLicenseFromFile(License item) {
			// Returns without touching the TextView when the entry is not a file entry or has no
			// path.
			if (item.getLicenseType() != License.LicenseType.LICENSE_FROM_FILE.getLicenseId()) {
				return;
			}

			String filename = item.getLicenseFileName();
			if (TextUtils.isEmpty(filename)) {
				return;
			}

			InputStream inputStream = null;
			ByteArrayOutputStream outputStream = null;
			try {
				AssetManager assetManager = mContext.getAssets();
				inputStream = assetManager.open(filename);
				outputStream = new ByteArrayOutputStream();
				// Copies the asset byte by byte into memory; toString decodes with the platform
				// default charset, UTF-8 on Android.
				int data = inputStream.read();
				while (data != -1) {
					outputStream.write(data);
					data = inputStream.read();
				}
				String text = outputStream.toString();
				content.setText(text);
			} catch (IOException ex) {
				// A read failure leaves the text unset; the trace prints only in debug builds.
				if (AppConfig.DEBUG) {
					ex.printStackTrace();
				}
			} finally {
				// Each stream is closed in its own try, so a failure closing one still lets the
				// other close.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						if (AppConfig.DEBUG) {
							e.printStackTrace();
						}
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						if (AppConfig.DEBUG) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
