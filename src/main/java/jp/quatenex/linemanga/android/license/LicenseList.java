/*
 * Holds the licenses as a single public list field.
 */
package jp.quatenex.linemanga.android.license;

import java.util.List;

public class LicenseList {

    public List<License> list;

}
