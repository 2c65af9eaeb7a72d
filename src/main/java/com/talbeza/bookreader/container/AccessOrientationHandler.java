/*
 * Converts the text of the meta element whose property expands to the access orientation property
 * and stores the result in the owner's accessOrientation.
 */
package com.talbeza.bookreader.container;

class AccessOrientationHandler extends OpfPackageDocument.MetaPropertyHandler {
    private final OpfPackageDocument owner;

    public AccessOrientationHandler(OpfPackageDocument owner) {
        owner.super("http://www.access-company.com/2012/layout#orientation");
        this.owner = owner;
    }

    @Override
    public void handleText(String text) {
        SpreadLayoutSpec.AccessOrientation orientation = SpreadLayoutSpec.AccessOrientation.convert(text);
        owner.accessOrientation = orientation;
    }
}
