/*
 * Base PagerAdapter that exposes 1000 virtual positions for a non-empty set of real pages and maps
 * each position back to a real index before calling the subclass. Subclasses supply getRealCount,
 * instantiateRealItem and destroyRealItem. instantiateItem passes the real index, but
 * destroyRealItem receives only the object, so the subclass must identify the item from it. Page
 * width comes from getDefaultPageWidth, which is full width unless overridden.
 */
package jp.quatenex.linemanga.android.ui;

import androidx.viewpager.widget.PagerAdapter;
import android.view.ViewGroup;

/**
 * 無限ループアダプタ。
 *
 */
public abstract class LoopViewPagerAdapter2 extends PagerAdapter implements
        LoopPagerAdapter {
	
	@Override
    public int getCount() {
        // Zero real pages yields an empty adapter; otherwise the virtual range is fixed at 1000.
        return getRealCount() == 0 ? 0 : 1000;
    }

    /**
     * 表示位置から実際の表示位置を求める。
     * @param position 表示位置
     * @return 実際の表示位置
     */
    private int getRealPosition(int position) {
        // With 4 real pages, position 503 maps to 3; the zero check avoids division by zero.
        return getRealCount() == 0 ? 0 : position % getRealCount();
    }

    /**
     * 実際に渡された位置に対応した表示内容を生成する。
     * <p>先に{@link getRealPosition}を使って表示位置を変換している点に注意。</p>
     * @param container ビューコンテナ
     * @param position 表示位置
     * @return オブジェクト
     */
    @Override
    @Deprecated
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateRealItem(container, getRealPosition(position));
    }

    public abstract Object instantiateRealItem(ViewGroup container, int position);

    @Override
    @Deprecated
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition = getRealPosition(position);
        destroyRealItem(container, object);
    }

    public abstract void destroyRealItem(ViewGroup container, Object object);

    @Override
    @Deprecated
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        int realPosition = getRealPosition(position);
    }

    @Override
    @Deprecated
    public CharSequence getPageTitle(int position) {
        int realPosition = getRealPosition(position);
        return null;
    }

    @Override
    @Deprecated
    public float getPageWidth(int position) {
        int realPosition = getRealPosition(position);
        return getDefaultPageWidth();
    }

    /**
     * デフォルトのページ幅を取得する。
     * @return デフォルトのページ幅
     */
    public float getDefaultPageWidth() {
        return 1.0f;
    }

    public abstract int getRealCount();

    @Override
    public int getRealCount2() {
        // Satisfies LoopPagerAdapter by returning getRealCount(), the value the loop pagers read.
        return getRealCount();
    }
}
