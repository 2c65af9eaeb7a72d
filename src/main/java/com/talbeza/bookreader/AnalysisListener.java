/*
 * Listener interface with two no-argument callbacks, one for starting and one for finishing.
 */
package com.talbeza.bookreader;

import java.util.EventListener;

public interface AnalysisListener extends EventListener {
	void onAnalysisFinished();
	void onAnalysisStarted();
}
