/*
 * Reads one entry of an archive opened by ArchiveCipherFileReader, passing the reader's handle and
 * this entry's handle to the n_ natives for each read, seek and size query. The constructor turns
 * the entry path into a handle and fails with FileNotFoundException when n_0 returns -1. Every
 * operation first checks the reader, its nonzero handle and the entry handle. Each one also
 * converts AndroidException, and OutOfMemoryError where caught, into IOException. The multi-byte
 * reads build big-endian values from small byte arrays.
 */
package jp.co.sydatra.base.ebook.io;

import android.util.AndroidException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import jp.co.sydatra.ebook.core.common.reader.HBBookFile;

public class ArchiveEntryFile implements HBBookFile {
	
	static{
		System.loadLibrary("kcfr");
	}
	
	/**
	 * The reader's getFileId is read on every call, so disposing the reader makes this entry fail
	 * its checks without touching it.
	 */
	ArchiveCipherFileReader reader = null;
	private int entryHandle = -1;
	private String entryName = null;
	
	//native wrapper
	private native  int n_0(int handle, byte[] url); 
	private native int n_1(int fileHandle, int entryHandle, byte[] buff) throws AndroidException; 
	private native int n_2(int fileHandle, int entryHandle, byte[] buff, int offset, int size) throws AndroidException; 
	private native int n_3(int fileHandle, int entryHandle, int offset, int direction) throws AndroidException;
	private native int n_4(int fileHandle, int entryHandle) throws AndroidException;
	private native int n_5(int fileHandle, int entryHandle, int position) throws AndroidException;
	private native int n_6(int handle, int entryHandle) throws AndroidException;
	private native int n_7(int handle, int entryHandle, ByteBuffer inBuff, int startPos, int size) throws AndroidException;

	public ArchiveEntryFile(ArchiveCipherFileReader reader, String innerPath) {
		this.reader = reader;
		this.entryName = innerPath;

		byte[] innerPathUTF8 = null;
		try {
			innerPathUTF8 = innerPath.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch exists only to satisfy the
			// checked exception.
			throw sneakyThrow(new AndroidException());
		}
		this.entryHandle = this.n_0(this.reader.getFileId(), innerPathUTF8);
		// The constructor declares no checked exceptions, so FileNotFoundException goes out
		// through sneakyThrow. ArchiveCipherFileReader.getBookFile tests for that type and
		// rethrows it.
		if (this.entryHandle == -1) {
			throw sneakyThrow(new FileNotFoundException(innerPath + " は見つかりません。"));
		}
	}

	@Override
	public int setPosition(int position) throws IOException 
	{
		// ArchiveCipherFileReaderが作成されていない場合はIO例外を投げる
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw new IOException("no file or no entry");
		}
		try {
			return n_5( reader.getFileId(), entryHandle, position );
		} catch (AndroidException e) {
			throw new IOException("native errs");
		}
	}

	@Override
	public void close() {
		// Only removes this entry from the reader's cache, so the next getBookFile for the same
		// path builds a new entry.
		if (reader != null) {
			reader.removeEntry(this.entryName);
		}
	}

	/**
	 * 現在のファイルポインタの位置を返す。
	 * 
	 * @return ファイルポインタの位置
	 * @throws IOException ファイルがオープンされていない場合
	 * 					ネイティブのエラーが発生した場合 
	 */
	@Override
	public int getPosition() throws IOException {
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw new IOException("no file or no entry");
		}
		try {
			return n_4(reader.getFileId(), entryHandle);
		} catch (AndroidException e) {
			throw new IOException("native errs");
		}
	}

	/**
	 * ファイルから1byteだけ読み出します。
	 * @return 読み出したデータ
	 * @throws IOException ファイルがオープンされていない場合
	 * 					ネイティブのエラーが発生した場合 
	 */	
	@Override
	public byte get() throws IOException {
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw new IOException("no file or no entry");
		}
		try {
			// A one-byte array makes n_1 fill just dest[0], following the rule that get(byte[])
			// reads dest's size.
			byte[] dest = new byte[1];
			n_1(reader.getFileId(), entryHandle, dest);
			return dest[0];			
		} catch (OutOfMemoryError e) {
			// Raised by the allocation or the native call, and reported as IOException.
			throw new IOException("OutOfMemoryError");
		} catch (AndroidException e) {
			throw new IOException("native errs");
		}
	}
	
	/**
	 * ファイルから指定した数（destのサイズ分）データを読み出します。
	 * @param  dest データを格納するバッファ
	 * @return    実際に読み出したデータ個数。 
	 * @throws IOException ファイルがオープンされていない場合
	 * 					ネイティブのエラーが発生した場合 
	 */
	@Override
	public int get(byte[] dest) throws IOException {
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw new IOException("no file or no entry");
		}
		int readSize = 0;
		try {
			readSize = n_1(reader.getFileId(), entryHandle, dest);			
		} catch (OutOfMemoryError e) {
			throw new IOException("OutOfMemoryError");
		} catch (AndroidException e) {
			throw new IOException("native errs");
		}
		return readSize;
	}
	
	/**
	 * ファイルから指定した数のデータを読み出します。
	 * @param  dest データを格納するバッファ
	 * @param  offset データを格納する開始位置
	 * @param  length データを格納する長さ
	 * @return    実際に読み出したデータ個数。 
	 * @throws IOException ファイルがオープンされていない場合
	 * 					ネイティブのエラーが発生した場合  
	 */	
	@Override
	public int get(byte[] dest, int offset, int length) {
		// This overload declares no checked exceptions, so its IOExceptions travel through
		// sneakyThrow, and callers still receive a checked IOException at run time.
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw sneakyThrow(new IOException("no file or no entry"));
		}
		int readSize = 0;
		try {
			readSize = n_2(reader.getFileId(), entryHandle, dest, offset, length);			
		} catch (OutOfMemoryError e) {
			throw sneakyThrow(new IOException("out of memory"));
		} catch (AndroidException e) {
			throw sneakyThrow(new IOException("Android exception"));
		}
		return readSize;
	}
	
	/**
	 * ファイルから2byteデータを読み出します。
	 * ビッグエンディアンとして変換します。
	 * @return データ
	 * @throws IOException ファイルがオープンされていない場合
	 * 					ネイティブのエラーが発生した場合 
	 */	
	@Override
	public short getShort() throws IOException {
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw new IOException("no file or no entry");
		}
		int readSize = 0;
		try {
			byte[] dest = new byte[2];
			readSize = n_1(reader.getFileId(), entryHandle, dest);
			// A short read throws a plain IOException. The catch clauses below handle only
			// OutOfMemoryError and AndroidException, so they let it through.
			if( readSize < 2 ){
				throw new IOException();
			}
			int ans = 0;
			// Masking undoes the sign extension of the byte casts. Bytes 0x01 and 0xFF give 256 +
			// 255 = 511, while without the masks 0xFF would add -1.
			ans += ((int)dest[0] << 8) & 0xFF00;
			ans += ((int)dest[1]) & 0x00FF;
			// The cast keeps the low 16 bits, so bytes 0xFF 0xFE give 0xFFFE, which becomes -2.
			return (short)ans;			
		} catch (OutOfMemoryError e) {
			throw new IOException("OutOfMemoryError");
		} catch (AndroidException e) {
			throw new IOException("native errs");
		}
	}
	
	/**
	 * ファイルから4byteデータを読み出します。
	 * ビッグエンディアンとして変換します。
	 * @return データ
	 * @throws IOException ファイルがオープンされていない場合
	 * 					ネイティブのエラーが発生した場合 
	 */	
	@Override
	public int getInt() throws IOException {
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw new IOException("no file or no entry");
		}
		int readSize = 0;
		try {
			byte[] dest = new byte[4];
			readSize = n_1(reader.getFileId(), entryHandle, dest);
			if( readSize < 4 ){
				throw new IOException();
			}
			int ans = 0;
			// Each byte is shifted and masked into its own octet, so the sums act as bitwise OR.
			// Bytes 0x00 0x00 0x01 0x02 give 258.
			ans += ((int)dest[0] << 24) & 0xFF000000;
			ans += ((int)dest[1] << 16) & 0x00FF0000;
			ans += ((int)dest[2] << 8) & 0x0000FF00;
			ans += ((int)dest[3]) & 0x000000FF;
			return ans;			
		} catch (OutOfMemoryError e) {
			throw new IOException("OutOfMemoryError");
		} catch (AndroidException e) {
			throw new IOException("native errs");
		}
	}
	
	/**
	 * ファイルから4byteデータを読み出します。
	 * ビッグエンディアンとして変換します。
	 * @return データ
	 * @throws IOException ファイルがオープンされていない場合
	 * 					ネイティブのエラーが発生した場合 
	 */	
	@Override
	public float getFloat() throws IOException {
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw new IOException("no file or no entry");
		}
		int readSize = 0;
		try {
			byte[] dest = new byte[4];
			readSize = n_1(reader.getFileId(), entryHandle, dest);
			if( readSize < 4 ){
				throw new IOException();
			}
			int ans = 0;
			ans += ((int)dest[0] << 24) & 0xFF000000;
			ans += ((int)dest[1] << 16) & 0x00FF0000;
			ans += ((int)dest[2] << 8) & 0x0000FF00;
			ans += ((int)dest[3]) & 0x000000FF;
			
			// The bits are reinterpreted as an IEEE 754 float, not converted numerically, so 0x3F
			// 0x80 0x00 0x00 gives 1.0f.
			return Float.intBitsToFloat(ans);			
		} catch (OutOfMemoryError e) {
			throw new IOException("OutOfMemoryError");
		} catch (AndroidException e) {
			throw new IOException("native errs");
		}
	}

	/**
	 * ファイルのサイズを返す
	 * @return ファイルサイズ
	 */
	@Override
	public int getFileSize() throws IOException {
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw new IOException("no file or no entry");
		}
		// On a native error an IOException is thrown.
		long fileSize = 0;	
		try {
			fileSize = n_6(this.reader.getFileId(), this.entryHandle);
		} catch (AndroidException e) {
			throw new IOException("native errs");
		}
		return (int)fileSize;		
	}

	@Override
	public int get(ByteBuffer inBuff) {
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw sneakyThrow(new IOException("no file or no entry"));
		}
		int readSize = 0;	
		try {
			// Reads into the buffer starting at its current position, with its remaining space passed as
			// the size. The position then advances by the number of bytes read.
			readSize = n_7(this.reader.getFileId(), this.entryHandle, inBuff, inBuff.position(), inBuff.remaining());
			inBuff.position(inBuff.position() + readSize);
		} catch (OutOfMemoryError e) {
			throw sneakyThrow(new IOException("out of memory"));
		} catch (AndroidException e) {
			throw sneakyThrow(new IOException("Android exception"));
		}
		return readSize;
	}

	@Override
	public int seek(int offset, int whence) { 
		if( reader == null || (reader.getFileId() == 0) || (entryHandle == -1)){
			throw sneakyThrow(new IOException("no file or no entry"));
		}
		int iRet;
		try {
			// offset and whence go unchanged to n_3, and its result is returned.
			// ArchiveCipherFileReader calls seek(0, 0) right after creating an entry.
			iRet = n_3(this.reader.getFileId(), this.entryHandle, offset,whence);
		} catch (AndroidException e) {
			throw sneakyThrow(new IOException("native errs"));
		}
		return iRet; 
	}

	// 検査例外を throws 宣言なしで送出する
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so no throws clause is needed. The
		// unchecked cast is erased, so the original checked exception propagates unchanged. The
		// RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
		// sees the branch end, although the method never returns.
		throw (T) thrown;
	}

}
