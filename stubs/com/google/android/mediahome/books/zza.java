// Stand-in part of Google's Media Home books library (not served here): builder of a book item. Fields: a title,
// b author, c action (deep link) Uri, d image Uri, e id, f book type.
package com.google.android.mediahome.books;

import android.net.Uri;
import android.os.Bundle;

public class zza<T> {
    public String a;
    public String b;
    public Uri c;
    public Uri d;
    public String e;
    public int f;

    public BookItem a() {
        Bundle extras = new Bundle();
        extras.putInt("book_type", f);
        return new BookItem(e, a, b, c, d, extras);
    }
}
