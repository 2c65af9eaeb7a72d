// Stand-in part of Google's Media Home books library (not served here): builder of a book being read. Fields as in
// zza, plus g progress and h last engagement time (ms).
package com.google.android.mediahome.books;

import android.net.Uri;
import android.os.Bundle;

public class zzc {
    public String a;
    public String b;
    public Uri c;
    public Uri d;
    public String e;
    public int f;
    public int g;
    public long h;

    public BookItem b() {
        Bundle extras = new Bundle();
        extras.putInt("book_type", f);
        extras.putInt("progress", g);
        extras.putLong("last_engagement_time_ms", h);
        return new BookItem(e, a, b, c, d, extras);
    }
}
