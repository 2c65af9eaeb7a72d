/*
 * Declares nine callbacks, each returning a boolean, one for each navigation-document condition
 * named by its method; the interface carries the UsedByNative annotation.
 */
package jp.welvimex.android.mars.core;

@UsedByNative
public interface NavErrorHandler {
    boolean onTocNotFound();

    boolean onNamelessItemExists();

    boolean onEmptyItemExists();

    boolean onUnrecognizedChildElement();

    boolean onSpanElementWithoutSublistExists();

    boolean onNoListAfterHeading();

    boolean onAElementWithoutHrefExists();

    boolean onTreatSpanWithAAsLink();

    boolean onUnexpectedXhtmlNamespace();
}
