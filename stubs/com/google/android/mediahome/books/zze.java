// Stand-in part of Google's Media Home books library (not served here): builder of the "continue reading" row.
// Fields: a title, b subtitle, c id.
package com.google.android.mediahome.books;

public class zze {
    public String a;
    public String b;
    public String c;

    public RecommendationCluster b() {
        return new RecommendationCluster(a, b, c);
    }
}
