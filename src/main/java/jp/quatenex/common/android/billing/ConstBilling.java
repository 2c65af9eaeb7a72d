/*
 * Holds fixed billing settings: a virtual-purchase switch (false), a license name and two shop
 * name strings.
 */
package jp.quatenex.common.android.billing;

public class ConstBilling {
	/** 仮想で決済する場合はtrue. */
	public static final boolean BILLING_VIRTUAL_PURCHASE = false;

	/** licenseName */
	public static final String BILLING_LICENSE_NAME = "L3_MANGA";

	public static final String SHOP_NAME_GOOGLE = "SHOP_GOOGLE";
	public static final String SHOP_NAME_SOFTBANK = "SHOP_SOFTBANK";

}
