/*
 * Persists per-book reading state, bookmarks and annotations as Java-serialized objects. They live
 * in three sibling files named by appending .rdi, .bkm or .ant to the book path. Each register or
 * delete is a read-modify-write: load the whole list, edit it in memory, then rewrite the whole
 * file. The list loaders accept lists whose first element is an Annotation and convert them to
 * BookMark or BookAnnotation, so the next save writes the converted form. Failures come back as
 * false or null rather than exceptions.
 */
package jp.co.sydatra.ebook.reader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.sydatra.base.ebook.data.Annotation;
import jp.co.sydatra.base.ebook.data.BookAnnotation;
import jp.co.sydatra.base.ebook.data.BookMark;
import jp.co.sydatra.base.ebook.data.Reading;
import jp.co.sydatra.base.ebook.io.BookProfile;

public class RawBookProfile implements BookProfile {

    private static final String EXT_READING = ".rdi";

    private static final String EXT_BOOKMARK = ".bkm";
    
    private static final String EXT_ANNOTATION = ".ant";

    /**
     * The base path for the profile files, so "/x/a.epub" gives "/x/a.epub.bkm".
     */
    private String mPath = null;

    public RawBookProfile(String epub) {
        mPath = epub;
    }

    @Override
    public List<BookMark> getBookMarkList() {
        // Null when the file is missing or can't be deserialized.
        Object obj = loadObject(mPath + EXT_BOOKMARK);
        if (obj instanceof List<?>) {
            List<?> list = (List<?>) obj;
            // Only the first element is checked, and a match converts the whole list. An empty
            // list or any other object is returned as is through an unchecked cast.
            if ((list.size() > 0) && (list.get(0) instanceof Annotation)) {
                List<Annotation> annotations = (List<Annotation>) obj;
                obj = getBookMarkList(annotations);
            }
        }
        return (List<BookMark>) obj;
    }

    @Override
    public boolean registBookMark(BookMark bookMark) {
        boolean success = false;
        try {
            List<BookMark> list = getBookMarkList();
            // With no saved file, it starts from an empty list so the first bookmark creates the
            // file.
            if (list == null) {
                list = new ArrayList<BookMark>(1);
            }

            Iterator<BookMark> it = list.iterator();
            while (it.hasNext()) {
                BookMark element = (BookMark) it.next();
                // Every entry with the same id is removed, so registering an existing id replaces
                // it. The replacement is appended at the end, for example ids 1,2,3 become 1,3,2.
                if (element.getId() == bookMark.getId()) {
                    it.remove();
                }
            }
            // An id of 0 or less is assigned the highest existing id plus one, counted after the
            // removal above. For example, with ids 1, 2 and 3 the new id is 4.
            if (bookMark.getId() <= 0) {
                int maxId = 0;
                for (BookMark element : list) {
                    if (element.getId() > maxId) {
                        maxId = element.getId();
                    }
                }
                bookMark.setId(maxId + 1);
            }
            list.add(bookMark);
            saveObject(mPath + EXT_BOOKMARK, list);
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    @Override
    public boolean deleteBookMark(int bookMarkId) {
        boolean success = false;
        try {
            List<BookMark> list = getBookMarkList();
            if (list == null) {
                list = new ArrayList<BookMark>(0);
            }

            Iterator<BookMark> it = list.iterator();
            while (it.hasNext()) {
                BookMark element = (BookMark) it.next();
                if (element.getId() == bookMarkId) {
                    it.remove();
                    // True only if at least one entry matched. The file is rewritten even when
                    // nothing matched, which creates a file holding an empty list if none existed.
                    success = true;
                }
            }
            saveObject(mPath + EXT_BOOKMARK, list);
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    @Override
    public List<BookAnnotation> getAnnotationList() {
        Object obj = loadObject(mPath + EXT_ANNOTATION);
        if (obj instanceof List<?>) {
            List<?> list = (List<?>) obj;
            if ((list.size() > 0) && (list.get(0) instanceof Annotation)) {
                List<Annotation> annotations = (List<Annotation>) obj;
                obj = getBookAnnotationList(annotations);
            }
        }
        return (List<BookAnnotation>) obj;
    }

    @Override
    public boolean registAnnotation(BookAnnotation annotation) {
        boolean success = false;
        try {
            List<BookAnnotation> list = getAnnotationList();
            if (list == null) {
                list = new ArrayList<BookAnnotation>(1);
            }

            Iterator<BookAnnotation> it = list.iterator();
            while (it.hasNext()) {
                BookAnnotation element = (BookAnnotation) it.next();
                // Same replace-by-id rule as bookmarks: matching entries are removed and the new
                // one is appended at the end.
                if (element.getId() == annotation.getId()) {
                    it.remove();
                }
            }
            // An id of 0 or less is assigned the highest existing id plus one after removal. For
            // example, with ids 1 and 2 the new id is 3.
            if (annotation.getId() <= 0) {
                int maxId = 0;
                for (BookAnnotation element : list) {
                    if (element.getId() > maxId) {
                        maxId = element.getId();
                    }
                }
                annotation.setId(maxId + 1);
            }
            list.add(annotation);
            saveObject(mPath + EXT_ANNOTATION, list);
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    @Override
    public boolean deleteAnnotation(int bookAnnotationId) {
        boolean success = false;
        try {
            List<BookAnnotation> list = getAnnotationList();
            if (list == null) {
                list = new ArrayList<BookAnnotation>(0);
            }

            Iterator<BookAnnotation> it = list.iterator();
            while (it.hasNext()) {
                BookAnnotation element = (BookAnnotation) it.next();
                if (element.getId() == bookAnnotationId) {
                    it.remove();
                    success = true;
                }
            }
            saveObject(mPath + EXT_ANNOTATION, list);
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    @Override
    public Reading getReadingInfo() {
        // Null when the .rdi file is missing or can't be deserialized.
        return (Reading) loadObject(mPath + EXT_READING);
    }

    @Override
    public boolean setReadingInfo(Reading readingInfo) {
        return saveObject(mPath + EXT_READING, readingInfo);
    }

    /**
     * Deletes and recreates the file, then writes one object. The finally block closes the file
     * stream even if the object stream fails to open or write. It returns false on IOException.
     */
    private static boolean saveObject(String fileName, Object obj) {
        boolean success = false;
        try {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(obj);
                out.flush();
                out.close();
            } finally {
                fos.close();
            }
            success = true;
        } catch (IOException i) {
            i.printStackTrace();
        }
        return success;
    }

    /**
     * Returns null when the file is missing, can't be read, or holds a class that isn't on the
     * classpath.
     */
    private static Object loadObject(String fileName) {
        Object obj = null;
        try {
            File file = new File(fileName);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                try {
                    ObjectInputStream in = new ObjectInputStream(fis);
                    obj = in.readObject();
                    in.close();
                } finally {
                    fis.close();
                }
            }
        } catch (IOException i) {
            i.printStackTrace();
        } catch (ClassNotFoundException c) {
            c.printStackTrace();
        }
        return obj;
    }

    /**
     * Each Annotation's start index becomes the bookmark's character index, and its id and date
     * are copied. A null input gives an empty list.
     */
    private static List<BookMark> getBookMarkList(List<Annotation> annotations) {
        List<BookMark> bookMarks = new ArrayList<BookMark>();
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                BookMark bookMark = new BookMark();
                bookMark.setId(annotation.getId());
                bookMark.setCharacterIndex(annotation.getStartIndex());
                bookMark.setDate(annotation.getDate());
                bookMarks.add(bookMark);
            }
        }
        return bookMarks;
    }

    /**
     * Copies id, indexes, body, comment and date, and the mark color becomes the draw color. A
     * null input gives an empty list.
     */
    private static List<BookAnnotation> getBookAnnotationList(List<Annotation> annotations) {
        List<BookAnnotation> bookAnnotations = new ArrayList<BookAnnotation>();
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                BookAnnotation bookAnnotation = new BookAnnotation();
                bookAnnotation.setId(annotation.getId());
                bookAnnotation.setStartIndex(annotation.getStartIndex());
                bookAnnotation.setEndIndex(annotation.getEndIndex());
                bookAnnotation.setBody(annotation.getBody());
                bookAnnotation.setComment(annotation.getComment());
                bookAnnotation.setDrawColor(annotation.getMarkColor());
                bookAnnotation.setDate(annotation.getDate());
                bookAnnotations.add(bookAnnotation);
            }
        }
        return bookAnnotations;
    }
}
