/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.talbeza.bookreader;

public class AdvertisementDeployment {
}
