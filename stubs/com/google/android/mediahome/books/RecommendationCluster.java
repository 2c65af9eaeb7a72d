// Stand-in part of Google's Media Home books library (not served here): a row of recommendations: a title, b id,
// c optional subtitle.
package com.google.android.mediahome.books;

import com.google.common.base.Optional;

public final class RecommendationCluster {
    public final String a;
    public final String b;
    public final Optional<String> c;

    RecommendationCluster(String title, String subtitle, String id) {
        a = title;
        b = id;
        c = Optional.fromNullable(subtitle);
    }
}
