/*
 * Declares an empty final class with no fields or methods.
 */
package com.linecorp.multimedia.exocomponents;

public final class MMDefaultFormatVariantsSelector {}
