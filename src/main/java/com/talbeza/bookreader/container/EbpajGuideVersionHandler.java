/*
 * Matches the guide-version meta property so its text is buffered and trimmed, then drops it
 * without changing the owner.
 */
package com.talbeza.bookreader.container;

class EbpajGuideVersionHandler extends OpfPackageDocument.MetaPropertyHandler {

    public EbpajGuideVersionHandler(OpfPackageDocument owner) {
        owner.super("http://www.ebpaj.jp/guide-version");
    }

    @Override
    public void handleText(String text) {
        // The guide version is not kept
    }
}
