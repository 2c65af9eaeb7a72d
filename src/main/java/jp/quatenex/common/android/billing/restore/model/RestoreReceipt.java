package jp.quatenex.common.android.billing.restore.model;

import java.util.ArrayList;
import java.util.List;

/** The receipts (signed data and signature) found in the store, to be confirmed again. */
public class RestoreReceipt {
    public final String iabVersion;
    public final List<String> signedDataList = new ArrayList<>();
    public final List<String> signatureList = new ArrayList<>();

    public RestoreReceipt(String iabVersion) {
        this.iabVersion = iabVersion;
    }

    public void addReceiptInfo(String signedData, String signature) {
        signedDataList.add(signedData);
        signatureList.add(signature);
    }
}
