/*
 * Rebuilds a URI as a string from three sources: scheme, authority and leading path segments come
 * from the argument, and the remaining parts come from the stored fields.
 */
package app.routing;

import android.net.Uri;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class UriPathRebuilder implements Function {
    public final List extraSegments;
    public final Uri sourceUri;

    public UriPathRebuilder(List extraSegments, Uri sourceUri) {
        this.extraSegments = extraSegments;
        this.sourceUri = sourceUri;
    }

    // uri 의 경로 뒤에 extraSegments 의 첫 항목을 뺀 나머지를 붙이고,
    // query/fragment 는 sourceUri 의 것을 사용한다.
    @Override
    public Object apply(Object uri) {
        Uri uri2 = (Uri) uri;
        Uri.Builder builder = new Uri.Builder().scheme(uri2.getScheme()).authority(uri2.getAuthority());
        List pathSegments = extraSegments;

        Stream stream = uri2.getPathSegments().stream();
        // extraSegments must be non-empty, or subList throws IndexOutOfBoundsException; with one
        // element nothing is appended. E.g. argument segments [a, b] with extraSegments [x, y, z]
        // give path a/b/y/z.
        List subList = pathSegments.subList(1, pathSegments.size());
        String newPath = (String) Stream.concat(stream, subList.stream()).collect(Collectors.joining("/"));

        // The argument's own query and fragment are dropped, the stored ones are set already
        // encoded, and the result is a String rather than a Uri.
        return builder.path(newPath)
                .encodedQuery(sourceUri.getEncodedQuery())
                .encodedFragment(sourceUri.getEncodedFragment())
                .build()
                .toString();
    }
}
