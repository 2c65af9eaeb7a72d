/*
 * Concrete handler that stores access-vocabulary meta values into metaProperties.
 */
package com.talbeza.bookreader.container;

class AccessMetaHandler extends OpfPackageDocument.AccessMetaPropertyHandler {

    public AccessMetaHandler(OpfPackageDocument owner) {
        owner.super();
    }
}
