package jp.co.sydatra.base.ebook.io;

import java.util.List;

import jp.co.sydatra.base.ebook.data.BookAnnotation;
import jp.co.sydatra.base.ebook.data.BookMark;
import jp.co.sydatra.base.ebook.data.Reading;

/**
 * Storage for one book's reading state, bookmarks and annotations. Boolean results report success,
 * and deletions identify items by the id returned from getId().
 */
public interface BookProfile {

	/**
	 * 読書情報を取得する
	 * @return		読書情報
	 */
	public Reading getReadingInfo();

	/**
	 * 読書情報を保存する
	 */
	public boolean setReadingInfo(Reading reading);

	/**
	 * 登録済みのしおりリストを取得する
	 * @return		しおり
	 */
	public List<BookMark> getBookMarkList();

	/**
	 * しおりを登録する
	 */
	public boolean registBookMark(BookMark bookMark);

	/**
	 * 登録済みのしおりを削除する
	 * @param bookMarkId 削除対象の ID
	 * @return 操作の成否
	 */
	public boolean deleteBookMark(int bookMarkId);

	/**
	 * 登録済みの注釈リストを取得する
	 * @return		注釈
	 */
	public List<BookAnnotation> getAnnotationList();

	/**
	 * 注釈を登録する
	 * @return		成功可否
	 */
	public boolean registAnnotation(BookAnnotation bookAnnotation);

	/**
	 * 登録済みの注釈を削除する
	 * @param annotationId 削除対象の ID
	 * @return 操作の成否
	 */
	public boolean deleteAnnotation(int annotationId);
}
