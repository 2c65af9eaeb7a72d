package com.talbeza.bookreader.container;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** What every OPF package document shares: the date forms a dc:date may take, most precise first. */
public interface OpfPackageDocumentBase {

    DateFormat[] DATE_FORMATS = {
            utc("yyyy-MM-dd'T'HH:mm:ssX"),
            utc("yyyy-MM-dd'T'HH:mmX"),
            utc("yyyy-MM-dd"),
            utc("yyyy-MM"),
            utc("yyyy"),
    };

    private static DateFormat utc(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        return f;
    }
}
