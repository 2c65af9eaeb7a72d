// Stand-in for the InMobi SDK, which is not served here: only the type the app's dispatcher names.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
