/*
 * Converts the text of the meta element whose property expands to the access scroll property and
 * stores the result in the owner's accessScroll.
 */
package com.talbeza.bookreader.container;

class AccessScrollHandler extends OpfPackageDocument.MetaPropertyHandler {
    private final OpfPackageDocument owner;

    public AccessScrollHandler(OpfPackageDocument owner) {
        owner.super("http://www.access-company.com/2012/layout#scroll");
        this.owner = owner;
    }

    @Override
    public void handleText(String text) {
        SpreadLayoutSpec.AccessScroll scroll = SpreadLayoutSpec.AccessScroll.convert(text);
        owner.accessScroll = scroll;
    }
}
