/*
 * Callback for one ad load: loadCompleate receives the content, and loadFail receives an AdError
 * along with the content.
 */
package com.linecorp.advertise.family.api;

import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.delivery.model.AdError;

public interface OnAdResultListener {

    void loadCompleate(LineAdvertiseContent content);

    void loadFail(AdError error, LineAdvertiseContent content);
}
