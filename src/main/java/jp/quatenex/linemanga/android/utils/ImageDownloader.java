package jp.quatenex.linemanga.android.utils;

import android.text.TextUtils;

import bookshelf.BookImageSaver;
import promo.PromoImageSaver;

import java.io.File;
import java.util.HashMap;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor;
import jp.quatenex.linemanga.android.database.realmexecutor.RealmExecutor;
import jp.quatenex.linemanga.android.realm.BookShelfManager;

import timber.log.Timber;

/**
 * Downloads an image file, then records its path in the bookshelf Realm store. pendingRequests
 * must be set before either method runs.
 */
public class ImageDownloader {
	public static ImageDownloader instance;

	public HashMap<String, Boolean> pendingRequests;

	public void downloadPromoImage(LineMangaMainActivity activity, String img_url, final String url) {

		// Requests are keyed by download URL, so a repeat call for a pending URL is ignored.
		if (pendingRequests.containsKey(url)) {
			Timber.d("SKIP DUPLICATE REQUEST:%s", url);
			return;
		}

		try {
			// With a limit of 1, any download already in flight makes this call a silent no-op,
			// and there is no retry.
			int requestMax = 1;
			if (pendingRequests.size() >= requestMax) {
				Timber.d("SKIP OVER LIMIT REQUEST:%s", url);
				return;
			}

			// Every exit path removes this key: error, cancel, complete and a thrown exception. A
			// key left behind would block all later downloads.
			pendingRequests.put(url, Boolean.TRUE);

			String imageDirPath = FileUtils.getImagesDir(FileUtils.getStorageDir(), false).getPath();
			// The file is named from img_url, so "abc" becomes "abc.jpg".
			final File file = new File(imageDirPath, img_url + ".jpg");

			FileDownloaderImpl downloader = new FileDownloaderImpl(url, file, activity, new DownloadListener() {
				@Override
				public void onError(Exception e) {
					pendingRequests.remove(url);
					Timber.e(e);
				}

				@Override
				public void onCancel() {
					pendingRequests.remove(url);
				}

				@Override
				public void onComplete() {
					pendingRequests.remove(url);
					BookShelfManager.getInstance();
					String path = file.toString();
					if (!TextUtils.isEmpty(img_url)) {
						RealmExecutor.DefaultImpls.executeAsync(BookShelfRealmExecutor.INSTANCE, new PromoImageSaver(img_url, path, 11));
					}
				}
			});
			downloader.start();
		} catch (Exception e) {
			Timber.e(e);
			pendingRequests.remove(url);
		}
	}

	public void downloadBookImage(final int bookId, final String url, LineMangaMainActivity activity) {
		if (pendingRequests.containsKey(url)) {
			Timber.d("SKIP DUPLICATE REQUEST:%s", url);
			return;
		}

		try {
			int requestMax = 1;
			if (pendingRequests.size() >= requestMax) {
				Timber.d("SKIP OVER LIMIT REQUEST:%s", url);
				return;
			}

			pendingRequests.put(url, Boolean.TRUE);

			String imageDirPath = FileUtils.getImagesDir(FileUtils.getStorageDir(), false).getPath();
			final File file = new File(imageDirPath, bookId + ".jpg");

			FileDownloaderImpl downloader = new FileDownloaderImpl(url, file, activity, new DownloadListener() {
				@Override
				public void onError(Exception e) {
					pendingRequests.remove(url);
					Timber.e(e);
				}

				@Override
				public void onCancel() {
					pendingRequests.remove(url);
				}

				@Override
				public void onComplete() {
					pendingRequests.remove(url);
					BookShelfManager.getInstance();
					String path = file.toString();
					// A bookId of 0 means no book. The file is still downloaded but not recorded.
					if (bookId != 0) {
						RealmExecutor.DefaultImpls.executeAsync(BookShelfRealmExecutor.INSTANCE, new BookImageSaver(bookId, path));
					}
				}
			});
			downloader.start();
		} catch (Exception e) {
			Timber.e(e);
			pendingRequests.remove(url);
		}
	}
}
