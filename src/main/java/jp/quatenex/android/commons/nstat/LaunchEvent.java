/*
 * Base for the app-launch event with fixed area and item codes; the page type comes from the
 * subclass's pageType().
 */
package jp.quatenex.android.commons.nstat;

import jp.quatenex.android.commons.annotation.Immutable;

@Immutable
public abstract class LaunchEvent extends Event {

    public static final String LAUNCH_AREA_CODE = "bas";
    public static final String LAUNCH_ITEM_CODE = "launch";

    public LaunchEvent() {
        super(LAUNCH_AREA_CODE, LAUNCH_ITEM_CODE);
    }
}
