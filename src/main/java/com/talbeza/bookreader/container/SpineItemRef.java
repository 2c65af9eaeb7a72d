/*
 * Marker interface with no members.
 */
package com.talbeza.bookreader.container;

public interface SpineItemRef {}
