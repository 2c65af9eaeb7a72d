/*
 * Declares no members, so it serves only as a marker type.
 */
package com.talbeza.bookreader;

public interface VideoPosterProvider {
}
