/*
 * Adds injection through the BaseProgressiveBookViewerActivity_GeneratedInjector contract on top
 * of BaseViewerActivity. The injection is started by a listener that only the no-argument
 * constructor registers.
 */
package jp.quatenex.linemanga.android.viewer;

public abstract class Hilt_BaseProgressiveBookViewerActivity extends BaseViewerActivity {
    /**
     * This class's own flag, separate from any same-named field in a superclass.
     */
    public boolean injected = false;

    public Hilt_BaseProgressiveBookViewerActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    public Hilt_BaseProgressiveBookViewerActivity() {
        super();
        addOnContextAvailableListener(new Hilt_BaseProgressiveBookViewerActivity$1(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            // Set before injecting, so a repeated inject() call does nothing.
            injected = true;
            ((BaseProgressiveBookViewerActivity_GeneratedInjector)generatedComponent()).inject(((BaseProgressiveBookViewerActivity) this));
        }
    }

}
