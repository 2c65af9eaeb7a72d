/*
 * Callback for a confirmed block; the flag is true when the account button was chosen.
 */
package com.linecorp.advertise.family.view.block;

public interface LineAdBlockListener {
	void block(boolean blockAccount);
}
