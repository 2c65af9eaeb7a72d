/*
 * Loads a streamed book off the main thread. onPreExecute shows progress; doInBackground builds an
 * encrypted container over the remote content and stores the book, contents list and navigation
 * list on the activity; onPostExecute hides progress and opens the book if the activity is
 * resumed, otherwise onResume opens it. On any failure the activity's book stays null, so openBook
 * shows an error and finishes.
 */
package jp.quatenex.linemanga.android.viewer;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.DownloadLink;
import jp.quatenex.linemanga.android.epub.ContentMemoryStream;
import jp.quatenex.linemanga.android.epub.EpubManager;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.FileDownloader;
import jp.quatenex.linemanga.android.utils.FileUtils;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.viewer.access.EncryptOCFZipContainer;
import jp.quatenex.linemanga.android.viewer.access.NovelBookEpub;

class ContentLoadTask extends AsyncTask<Void, Void, EncryptOCFZipContainer> {
	final BaseLineMangaNovelViewerActivity activity;

	ContentLoadTask(BaseLineMangaNovelViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected EncryptOCFZipContainer doInBackground(Void... params) {
		return loadContainer();
	}

	@Override
	protected void onPostExecute(EncryptOCFZipContainer result) {
		super.onPostExecute(result);
		activity.hideProgress();
		// When paused here, onResume sees the book already set and calls openBook itself.
		if (activity.resumed) {
			activity.openBook();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgress();
	}

	/**
	 * Returns null when there is no link, when a paid book has no license key, when the reported
	 * length is not positive, or when anything throws.
	 */
	private EncryptOCFZipContainer loadContainer() {
		EncryptOCFZipContainer ocfContainer = null;
		EncryptOCFZipContainer container = null;
		try {
			DownloadLink link = activity.downloadLink;
			if (link != null && !TextUtils.isEmpty(link.downloadLink)) {
				// Free books need no key and get a null one below; paid books need a license key,
				// which Utils.decodeKey turns into the key bytes.
				if (activity.isFree || !TextUtils.isEmpty(link.licenseKey)) {
					File epubFile = new File(FileUtils.getContentDir(activity), link.getLocalName());
					int bytes = FileDownloader.getContentLength(link.downloadLink);
					if (bytes > 0) {
						ContentMemoryStream contentReader = new ContentMemoryStream(activity, epubFile, bytes, link.downloadLink);
						byte[] key = null;
						if (!activity.isFree) {
							key = Utils.decodeKey(link.licenseKey);
						}
						container = new EncryptOCFZipContainer(contentReader, key);
						activity.setReflowMode(EpubManager.isReflow(container.contentReader));
						activity.bookEpub = new NovelBookEpub(activity, container);
						activity.tocInfoList = new ArrayList<>();
						if (container.a() != null) {
							activity.navigationList = container.a().a("toc");
						}
						ocfContainer = container;
					}
				}
			}
		} catch (Exception e) {
			// The container is closed only when no NovelBookEpub was built from it.
			if (container != null && activity.bookEpub == null) {
				try {
					container.close();
				} catch (IOException closeException) {
					if (AppConfig.DEBUG) {
						closeException.printStackTrace();
					}
				}
			}
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
		}
		return ocfContainer;
	}
}
