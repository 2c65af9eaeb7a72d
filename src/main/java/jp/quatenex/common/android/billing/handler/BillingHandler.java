package jp.quatenex.common.android.billing.handler;

/** A billing job the manager runs one at a time (see BillingManager.executeHandler). */
public abstract class BillingHandler {
    public abstract void execute();
}
