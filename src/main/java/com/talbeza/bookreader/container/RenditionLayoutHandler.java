/*
 * Converts the text of the meta element whose property expands to the rendition layout property
 * and stores the result in the owner's renditionLayout.
 */
package com.talbeza.bookreader.container;

class RenditionLayoutHandler extends OpfPackageDocument.MetaPropertyHandler {
    private final OpfPackageDocument owner;

    public RenditionLayoutHandler(OpfPackageDocument owner) {
        owner.super("http://www.idpf.org/vocab/rendition/#layout");
        this.owner = owner;
    }

    @Override
    public void handleText(String text) {
        SpreadLayoutSpec.RenditionLayout layout = SpreadLayoutSpec.RenditionLayout.convert(text);
        owner.renditionLayout = layout;
    }
}
