/*
 * Wraps a call to one of two static TestSuiteActivity methods, each given the stored activity, as
 * a Runnable. kind 0 calls c, and any other value calls d.
 */
package testsuite;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class TestSuiteActionRunnable implements Runnable {
    public final int kind;
    public final TestSuiteActivity activity;

    public TestSuiteActionRunnable(TestSuiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TestSuiteActivity.c(this.activity);
                return;
            default:
                TestSuiteActivity.d(this.activity);
                return;
        }
    }
}
