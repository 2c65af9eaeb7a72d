/*
 * Downloads one image at a time into the app's image directory and, on success, writes the saved
 * file path onto matching bookshelf rows in Realm. The shared instance's cache map is keyed by
 * download URL and holds the download in flight. Each end of a download, and any exception while
 * starting one, removes the entry so the next request can run. Book thumbnails go through
 * downloadImage(activity, id, url) into the memo field of rows with that id; integrated product
 * thumbnails go through downloadBookImage into periodicFilePath of rows with that integratedId.
 */
package jp.quatenex.linemanga.android.utils;

import android.text.TextUtils;


import java.io.File;
import java.util.HashMap;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;

import timber.log.Timber;

/**
 * Downloads an image file, then records its path in the bookshelf Realm store. cache holds the
 * URLs in flight.
 */
public class ImageDownloader {
	public static ImageDownloader instance;

	public HashMap<String, Boolean> cache = new HashMap<>();

	/**
	 * Creates the shared instance on first use; synchronized so that two threads calling at once
	 * get the same one.
	 */
	public static synchronized ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}

	/**
	 * The context is not used; every caller gets the same shared instance.
	 */
	public static ImageDownloader getInstance(android.content.Context context) {
		return getInstance();
	}

	/** The thumbnail of one book, saved as its shelf thumbnail path. */
	public void download(String bookId, String url) {
		// A book id and a URL are both required; for example book 123 is saved as 123.jpg and that
		// path is written to the rows with id 123.
		if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(url)) return;
		downloadImage(null, bookId, url);
	}

	public void downloadBookThumbnail(String bookId, String url) {
		download(bookId, url);
	}

	public void downloadImage(String bookId, String url) {
		download(bookId, url);
	}

	/** The title thumbnail of an integrated (periodic) product, saved on its shelf rows. */
	public void downloadIntegratedImage(int integratedId, String url) {
		// An id of 0 downloads nothing.
		if (integratedId == 0 || TextUtils.isEmpty(url)) return;
		downloadBookImage(integratedId, url, null);
	}

	/**
	 * The activity argument is not read; img_url is the book id, used both as the file name and as
	 * the row id to update.
	 */
	public void downloadImage(LineMangaMainActivity activity, final String img_url, final String url) {

		if (cache.containsKey(url)) {
			Timber.d("SKIP DUPLICATE REQUEST:%s", url);
			return;
		}

		try {
			int requestMax = 1;
			// With the limit of 1, a request made while another URL is downloading is dropped, not
			// queued, so the caller must ask again later.
			if (cache.size() >= requestMax) {
				Timber.d("SKIP OVER LIMIT REQUEST:%s", url);
				return;
			}

			// Marked before the download starts so that a second call with the same URL is skipped
			// as a duplicate.
			cache.put(url, Boolean.TRUE);

			String imageDirPath = FileUtils.getImagesDir(FileUtils.getStorageDir(), false).getPath();
			final File file = new File(imageDirPath, img_url + ".jpg");

			FileDownloaderImpl downloader = new FileDownloaderImpl(url, file, new DownloadListener() {
				@Override
				public void onDownloadStart(FileDownloader downloader) {
				}

				@Override
				public void onDownloadProgress(FileDownloader downloader, long downloaded, long total) {
				}

				@Override
				public void onDownloadFailure(FileDownloader downloader, Exception e) {
					cache.remove(url);
					Timber.e(e);
				}

				@Override
				public void onDownloadException(FileDownloader downloader, Exception e) {
					cache.remove(url);
					Timber.e(e);
				}

				@Override
				public void onDownloadCancel(FileDownloader downloader) {
					cache.remove(url);
				}

				@Override
				public void onDownloadSuccess(FileDownloader downloader) {
					cache.remove(url);
					BookShelfManager.getInstance();
					String path = file.toString();
					if (!TextUtils.isEmpty(img_url)) {
						// The file path is stored on every shelf row of the book.
						BookShelfRealmExecutor.INSTANCE.executeTransaction(realm -> {
							for (BookShelfData data : realm.where(BookShelfData.class).equalTo("id", img_url).findAll()) {
								data.memo = path;
							}
							return null;
						});
					}
				}
			});
			downloader.start();
		} catch (Exception e) {
			Timber.e(e);
			cache.remove(url);
		}
	}

	public void downloadBookImage(final int bookId, final String url, LineMangaMainActivity activity) {
		if (cache.containsKey(url)) {
			Timber.d("SKIP DUPLICATE REQUEST:%s", url);
			return;
		}

		try {
			int requestMax = 1;
			if (cache.size() >= requestMax) {
				Timber.d("SKIP OVER LIMIT REQUEST:%s", url);
				return;
			}

			cache.put(url, Boolean.TRUE);

			String imageDirPath = FileUtils.getImagesDir(FileUtils.getStorageDir(), false).getPath();
			// The file name is the integrated id, for example 55.jpg for id 55.
			final File file = new File(imageDirPath, bookId + ".jpg");

			FileDownloaderImpl downloader = new FileDownloaderImpl(url, file, new DownloadListener() {
				@Override
				public void onDownloadStart(FileDownloader downloader) {
				}

				@Override
				public void onDownloadProgress(FileDownloader downloader, long downloaded, long total) {
				}

				@Override
				public void onDownloadFailure(FileDownloader downloader, Exception e) {
					cache.remove(url);
					Timber.e(e);
				}

				@Override
				public void onDownloadException(FileDownloader downloader, Exception e) {
					cache.remove(url);
					Timber.e(e);
				}

				@Override
				public void onDownloadCancel(FileDownloader downloader) {
					cache.remove(url);
				}

				@Override
				public void onDownloadSuccess(FileDownloader downloader) {
					cache.remove(url);
					BookShelfManager.getInstance();
					String path = file.toString();
					if (bookId != 0) {
						// The file path is stored on every shelf row of the integrated product.
						BookShelfRealmExecutor.INSTANCE.executeTransaction(realm -> {
							for (BookShelfData data : realm.where(BookShelfData.class).equalTo("integratedId", bookId).findAll()) {
								data.periodicFilePath = path;
							}
							return null;
						});
					}
				}
			});
			downloader.start();
		} catch (Exception e) {
			Timber.e(e);
			cache.remove(url);
		}
	}
}
