package com.talbeza.bookreader.container;

/**
 * Filter for URIs.
 */
interface UriFilter {

}
