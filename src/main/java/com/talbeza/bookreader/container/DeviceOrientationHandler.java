/*
 * Converts the text of the meta element whose property expands to the rendition orientation
 * property and stores the result in the owner's deviceOrientation.
 */
package com.talbeza.bookreader.container;

class DeviceOrientationHandler extends OpfPackageDocument.MetaPropertyHandler {
    private final OpfPackageDocument owner;

    public DeviceOrientationHandler(OpfPackageDocument owner) {
        owner.super("http://www.idpf.org/vocab/rendition/#orientation");
        this.owner = owner;
    }

    @Override
    public void handleText(String text) {
        SpreadLayoutSpec.DeviceOrientation deviceOrientation = SpreadLayoutSpec.DeviceOrientation.convert(text);
        owner.deviceOrientation = deviceOrientation;
    }
}
