package com.talbeza.util.epub;

/** One item of the OPF manifest, its href resolved to a path in the container. */
public interface ManifestItem {

    String getId();

    String getHref();

    String getMediaType();
}
