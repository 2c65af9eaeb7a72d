// Stand-in for the reflowable novel engine's OPF error callback, whose native core is not in this tree.
package jp.welvimex.android.mars.core;

public interface OpfErrorHandler {
    boolean onInvalidMetadataViewportValue();

    boolean onItemMediaTypeNotSpecified();

    boolean onItemResourceNotFound();

    boolean onItemrefToNonExistentItem();

    boolean onUniqueIdentifierNotFound();

    boolean onUniqueIdentifierNotSpecified();

    boolean onUnknownGlobalDirection();
}
