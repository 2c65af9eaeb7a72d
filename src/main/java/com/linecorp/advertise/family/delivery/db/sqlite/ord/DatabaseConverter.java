/*
 * Reads every row of a cursor into a new instance of the given class by reflection. The annotated
 * fields are gathered once; then, for each row, the no-argument constructor makes an object and
 * each matching non-null column is written into its field. readValue picks the cursor getter from
 * the field's declared type.
 */
package com.linecorp.advertise.family.delivery.db.sqlite.ord;

import android.database.Cursor;

import com.linecorp.advertise.family.delivery.db.sqlite.ord.annotation.DB;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns cursor rows into objects of a DB.DatabaseBeans class: each DB.Column field takes the value
 * of the column with that name. Columns missing from the cursor, or null in a row, leave the field
 * as it is.
 */
public final class DatabaseConverter {

    private DatabaseConverter() {
    }

    public static <T> List<T> convertCursorToObject(Cursor cursor, Class<T> cls) {
        List<T> items = new ArrayList<>();
        // A null cursor gives an empty list instead of an exception, and the cursor is not closed
        // here in either case.
        if (cursor == null) {
            return items;
        }
        List<BeanInfo> beans = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            DB.Column column = field.getAnnotation(DB.Column.class);
            if (column != null) {
                // setAccessible lets private annotated fields be written, so the field collection
                // happens once, before any row is read.
                field.setAccessible(true);
                beans.add(new BeanInfo(field, column.column(), field.getType(), column.readOnly()));
            }
        }
        try {
            // moveToNext starts from the cursor's current position, so rows the cursor has already
            // passed are not included.
            while (cursor.moveToNext()) {
                T item = cls.getDeclaredConstructor().newInstance();
                for (BeanInfo bean : beans) {
                    int index = cursor.getColumnIndex(bean.getColumn());
                    // getColumnIndex gives -1 for an unknown name, so such a field keeps whatever
                    // value the constructor left in it.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    bean.getField().set(item, readValue(cursor, index, bean.getType()));
                }
                items.add(item);
            }
        } catch (ReflectiveOperationException e) {
            // A missing constructor or a failed access stops the whole conversion, and the rows
            // already built are not returned.
            throw new IllegalStateException("Cannot fill " + cls.getName(), e);
        }
        return items;
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == Long.class || type == long.class) {
            return cursor.getLong(index);
        }
        if (type == Integer.class || type == int.class) {
            return cursor.getInt(index);
        }
        if (type == Double.class || type == double.class) {
            return cursor.getDouble(index);
        }
        if (type == Float.class || type == float.class) {
            return cursor.getFloat(index);
        }
        if (type == Boolean.class || type == boolean.class) {
            // Booleans are read as integers: any non-zero value is true, so 2 reads as true.
            return cursor.getInt(index) != 0;
        }
        if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        // Any other field type is given the column as text, so the field must be able to hold a
        // String for set to succeed.
        return cursor.getString(index);
    }
}
