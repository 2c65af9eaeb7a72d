package com.linecorp.advertise.family.delivery.db.sqlite.ord.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose rows DatabaseConverter can fill, and the fields that map to table columns.
 */
public final class DB {

    private DB() {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface DatabaseBeans {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Column {
        String column();

        boolean readOnly() default false;
    }
}
