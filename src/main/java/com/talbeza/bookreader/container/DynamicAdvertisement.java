package com.talbeza.bookreader.container;

/**
 * A class to describe a dynamic advertisement.
 */
public class DynamicAdvertisement {
}
