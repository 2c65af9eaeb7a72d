/*
 * Opens an archive at a file path through n_0, keeps the returned handle, and hands out one cached
 * ArchiveEntryFile per inner path. Entries read through this reader's current handle. Once dispose
 * passes the handle to n_1 and sets it to zero, getBookFile returns null and reads on the cached
 * entries throw IOException.
 */
package jp.co.sydatra.base.ebook.io;

import android.util.AndroidException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ArchiveCipherFileReader{

	private static final String NATIVE_OPEN_SUBFILES = "tscid|idt|ctd|pgd|acd";

	//native wrapper
	private native int n_0(byte[] url, byte[] keyBinary,
			byte[] keyBinary2, int buffsize, String sub_files);

	private native int n_1(int fileHandle);


	/**
	 * Cache keyed by inner path. getBookFile fills it, and removeEntry empties it path by path
	 * when ArchiveEntryFile.close calls it.
	 */
	private HashMap<String, ArchiveEntryFile> entries;

	static {
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("kcfr");
	}

	private int fileHandle = 0;

	public ArchiveCipherFileReader(String path, byte[] key,
			byte[] key2, int buffsize) throws AndroidException {

		entries = new HashMap<String, ArchiveEntryFile>();

		fileHandle = 0;
		byte[] pathByte;
		try {
			pathByte = path.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AndroidException("ファイルパスが不正です。");
		}

		// A size of 0 selects the default of 4,000,000, and any other value, negative ones
		// included, passes through unchanged.
		buffsize = (buffsize == 0)? 4000*1000 : buffsize;
		fileHandle = n_0(pathByte, key, key2, buffsize,
				NATIVE_OPEN_SUBFILES);
	}

	public void dispose() {
		// Zeroing the handle makes a second call do nothing, such as the call from finalize after
		// an explicit dispose.
		if (fileHandle != 0) {
			n_1(fileHandle);
			fileHandle = 0;
		}
	}

	@Override
	protected void finalize() {
		dispose();
	}

	/**
	 * ファイル ID を返す
	 *
	 * @return ファイルID
	 */
	public int getFileId() {
		return this.fileHandle;
	}

	public boolean isOpen() {
		return fileHandle != 0;
	}

	public ArchiveEntryFile getBookFile(String innerPath) {
		if (fileHandle == 0)
			return null;

		ArchiveEntryFile entryData = null;
		if (entries.containsKey(innerPath))	{
			entryData = entries.get(innerPath);
		} else {
			try {
				entryData = new ArchiveEntryFile(this, innerPath);
				// An IOException from this first seek is swallowed and the entry is still cached.
				// A FileNotFoundException, or any failure that is not an IOException, is rethrown
				// through sneakyThrow, since this method declares no checked exceptions, and
				// nothing is cached.
				entryData.seek(0, 0);
			}catch(Exception e){
				// FileNotFoundException 以外の IOException は無視し、それ以外はそのまま送出する
				if (e instanceof FileNotFoundException || !(e instanceof IOException)) {
					throw sneakyThrow(e);
				}
			}
			entries.put(innerPath, entryData);
		}

		return entryData;
	}

	public void removeEntry(String path)	{
		if(entries.containsKey(path)){
			entries.remove(path);
		}
	}

	// 検査例外を throws 宣言なしで送出する
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
