/*
 * Declares an empty package-private class with no members.
 */
package com.talbeza.bookreader;

class BookPageView$7 {
}
