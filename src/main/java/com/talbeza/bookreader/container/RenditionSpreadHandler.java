/*
 * Converts the text of the meta element whose property expands to the rendition spread property
 * and stores the result in the owner's renditionSpread.
 */
package com.talbeza.bookreader.container;

class RenditionSpreadHandler extends OpfPackageDocument.MetaPropertyHandler {
    private final OpfPackageDocument owner;

    public RenditionSpreadHandler(OpfPackageDocument owner) {
        owner.super("http://www.idpf.org/vocab/rendition/#spread");
        this.owner = owner;
    }

    @Override
    public void handleText(String text) {
        SpreadLayoutSpec.RenditionSpread spread = SpreadLayoutSpec.RenditionSpread.convert(text);
        owner.renditionSpread = spread;
    }
}
