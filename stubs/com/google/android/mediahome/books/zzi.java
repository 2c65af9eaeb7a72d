// Stand-in part of Google's Media Home books library (not served here): builder of a recommendation row. Fields: a
// title, b subtitle, c id.
package com.google.android.mediahome.books;

public class zzi<T> {
    public String a;
    public String b;
    public String c;

    public RecommendationCluster a() {
        return new RecommendationCluster(a, b, c);
    }
}
