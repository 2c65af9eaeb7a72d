/*
 * Implements BookProfile as a profile that does nothing. Every query returns null, and every
 * register, delete or set call returns false without storing anything.
 */
package jp.co.sydatra.base.ebook.view.page;

import java.util.List;

import jp.co.sydatra.base.ebook.data.BookAnnotation;
import jp.co.sydatra.base.ebook.data.BookMark;
import jp.co.sydatra.base.ebook.data.Reading;
import jp.co.sydatra.base.ebook.io.BookProfile;

public class EmptyBookProfile implements BookProfile {

    @Override
    public List<BookMark> getBookMarkList() {
        // This returns null rather than an empty list. Callers that iterate the bookmark or
        // annotation lists must check for null first.
        return null;
    }

    @Override
    public boolean registBookMark(BookMark bookMark) {
        return false;
    }

    @Override
    public boolean deleteBookMark(int pos) {
        return false;
    }

    @Override
    public List<BookAnnotation> getAnnotationList() {
        return null;
    }

    @Override
    public boolean registAnnotation(BookAnnotation bookAnnotation) {
        return false;
    }

    @Override
    public boolean deleteAnnotation(int pos) {
        return false;
    }

    @Override
    public Reading getReadingInfo() {
        return null;
    }

    @Override
    public boolean setReadingInfo(Reading value) {
        return false;
    }
}
