/*
 * Base for the first-run event with fixed area and item codes; the page type comes from the
 * subclass's pageType().
 */
package jp.quatenex.android.commons.nstat;

import jp.quatenex.android.commons.annotation.Immutable;

@Immutable
public abstract class InitializeEvent extends Event {

    public static final String INITIALIZE_AREA_CODE = "bas";
    public static final String INITIALIZE_ITEM_CODE = "initialize";

    public InitializeEvent() {
        super(INITIALIZE_AREA_CODE, INITIALIZE_ITEM_CODE);
    }
}
