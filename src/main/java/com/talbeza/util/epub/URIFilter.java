package com.talbeza.util.epub;

import java.net.URI;

/** Turns an href found in a document into the URI it stands for, or null when it is unusable. */
public interface URIFilter {

    URI filter(String value);
}
