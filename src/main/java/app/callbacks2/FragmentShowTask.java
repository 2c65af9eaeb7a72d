/*
 * Shows an IndiesProductDetailFragment in a tab of LineMangaMainActivity, either at once or after
 * a 300 ms handler delay. The two constructors differ only in argument order, and that order picks
 * the behaviour. Activity first builds a task that attaches the fragment when run. Fragment first
 * builds a task that, when run, posts an activity-first task to the activity's handler.
 */
package app.callbacks2;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment;

public final class FragmentShowTask implements Runnable {

    public final int type;

    public final LineMangaMainActivity activity;

    public final IndiesProductDetailFragment fragment;

    /**
     * Activity-first order sets type 1, the path that attaches immediately.
     */
    public FragmentShowTask(LineMangaMainActivity lineMangaMainActivity, IndiesProductDetailFragment indiesProductDetailFragment) {
        this.type = 1;
        this.activity = lineMangaMainActivity;
        this.fragment = indiesProductDetailFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LineMangaMainActivity lineMangaMainActivity = this.activity;
        IndiesProductDetailFragment indiesProductDetailFragment = this.fragment;
        switch (this.type) {
            case 0:
                // Posts a new task in attach mode instead of attaching now, so the attach happens
                // 300 ms later, when the activity's handler runs it.
                lineMangaMainActivity.getHandler().postDelayed(new FragmentShowTask(lineMangaMainActivity, indiesProductDetailFragment), 300L);
                return;
            default:
                int flag = LineMangaMainActivity.initFlag;
                lineMangaMainActivity.attachFragmentToTab(indiesProductDetailFragment);
                return;
        }
    }

    /**
     * Fragment-first order sets type 0, the delayed path.
     */
    public FragmentShowTask(IndiesProductDetailFragment indiesProductDetailFragment, LineMangaMainActivity lineMangaMainActivity) {
        this.type = 0;
        this.fragment = indiesProductDetailFragment;
        this.activity = lineMangaMainActivity;
    }
}
