/*
 * Shows genre words as pages of a horizontal ViewPager, each page a single grid row of round icons
 * with names. showGenres stores the list, fixes the pager height and installs a
 * CustomHorizonPagerAdapter, which cuts the list into columnCount-sized slices and gives each page
 * its own CustomAdapter. A cell tap goes to customItemViewClickListener along with contentsType
 * and the tapped GenreWord, and a page change goes to onPageSelectedListener. The constructor
 * leaves activity, pager, titleLayout and titleView null, so they must be assigned before
 * showGenres or setTitle is called.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.GenreWord;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType;
import jp.quatenex.linemanga.android.utils.Utils;

public class GenreRoundPager extends FrameLayout {
    public static final int DEFAULT_GENRE_INDEX = 0;
    public FragmentActivity activity;
    public ArrayList<GenreWord> genreWords;
    public CustomItemViewClickListener customItemViewClickListener;
    public CustomItemContentsType contentsType;
    public ViewPager pager;
    public BaseItemPager.OnPageSelectedListener onPageSelectedListener;
    public View titleLayout;
    public View headerView;
    public TextView titleView;
    public View showAllView;

    public GenreRoundPager(Context context) {
        super(context);
    }

    /**
     * Each call adds one more page-change listener, and listeners added by earlier calls stay
     * attached to the pager.
     */
    public final void showGenres(ArrayList<GenreWord> listData) {
        genreWords = listData;
        // The pager is fixed to one cell's height, the genre text height plus the round icon size,
        // because each page holds at most one row.
        pager.getLayoutParams().height = getViewHeight();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The listener is read when the event fires, so it may be set after showGenres or
                // not at all.
                if (onPageSelectedListener != null) {
                    onPageSelectedListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setAdapter(new CustomHorizonPagerAdapter(activity, genreWords));
    }

    /**
     * Returns 0 while pager is unset; otherwise it returns the two dimension sizes added together,
     * which is one cell's height.
     */
    public int getViewHeight() {
        if (pager == null) return 0;
        return activity.getResources().getDimensionPixelSize(R.dimen.custom_horizon_genre_text_height)
                + activity.getResources().getDimensionPixelSize(R.dimen.genre_round_icon_size);
    }

    public void setContentsType(CustomItemContentsType contentsType) {
        this.contentsType = contentsType;
    }

    public void setCustomItemViewClickListener(CustomItemViewClickListener customItemViewClickListener) {
        this.customItemViewClickListener = customItemViewClickListener;
    }

    public void setOnPageSelectedListener(BaseItemPager.OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    /**
     * Does nothing before pager is assigned.
     */
    public void setPagerPosition(int position) {
        if (pager != null) pager.setCurrentItem(position);
    }

    public void setTitle(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        // The filter is set before setText because TextView runs its filters on set text too, so
        // any title longer than 18 characters is cut to 18.
        titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        titleView.setHeight((int) activity.getResources().getDimension(R.dimen.indies_top_title_height_size));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.indies_top_title_text_size));
        titleView.setText(title);
    }

    public class CustomHorizonPagerAdapter extends PagerAdapter {
        public final ArrayList<GenreWord> genreWords;
        public final FragmentActivity activity;
        public final LayoutInflater inflater;
        /**
         * Serves as both the number of genres per page and the grid's column count: 6 on tablets,
         * 4 otherwise.
         */
        public final int columnCount;

        public CustomHorizonPagerAdapter(FragmentActivity activity, ArrayList genreWords) {
            this.activity = activity;
            this.inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.genreWords = genreWords;
            columnCount = Utils.isTabletDevice(activity) ? 6 : 4;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view is itself the key object returned by instantiateItem, so removing it
            // is enough, and isViewFromObject relies on the same identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (CollectionUtils.isEmpty(genreWords)) {
                return 0;
            } else {
                // Ceiling division, so a partly filled last page still counts. With 10 words and 4
                // columns, 10/4 is 2 with remainder 2, which gives 3 pages.
                int remain = genreWords.size() % columnCount;
                int result = genreWords.size() / columnCount;
                if (remain != 0) {
                    result += 1;
                }
                return result;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View layout = inflater.inflate(R.layout.custom_horizon_pager_item_base, container, false);
            GridView gridView = (GridView) layout.findViewById(R.id.book_list_gridview);
            gridView.setNumColumns(columnCount);
            ArrayList<GenreWord> pagerGenreWords = new ArrayList<>();
            // Page p takes list indices p*columnCount through p*columnCount+columnCount-1. With 10
            // words and 4 columns, page 2 asks for indices 8 to 11 and gets only 8 and 9, because
            // the size check skips indices past the end.
            for (int i = 0; i < columnCount; i++) {
                int listIndex = (position * columnCount) + i;
                if (genreWords.size() > listIndex) {
                    pagerGenreWords.add((GenreWord) genreWords.get(listIndex));
                }
            }
            CustomAdapter adapter = new CustomAdapter(activity, pagerGenreWords);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped word comes from this page's CustomAdapter through
                    // getItemAtPosition, so the cell and the reported GenreWord always match.
                    if (customItemViewClickListener != null) {
                        GenreWord genreWord = (GenreWord) parent.getItemAtPosition(position);
                        customItemViewClickListener.onItemClick(position, contentsType, genreWord, null);
                    }
                }
            });
            // The pager requires the adapter to add the page to the container itself before
            // returning it.
            container.addView(layout);
            return layout;
        }
    }

    public class CustomAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public final ArrayList<GenreWord> genreWords;

        public CustomAdapter(FragmentActivity activity, ArrayList genreWords) {
            this.genreWords = genreWords;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null or empty slice yields no cells.
            return CollectionUtils.isEmpty(genreWords) ? 0 : genreWords.size();
        }

        @Override
        public Object getItem(int pos) {
            return genreWords.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // inflate
            Holder holder = null;
            // Recycled rows reuse the Holder stored in their tag, which avoids repeated
            // findViewById lookups.
            if (v == null) {
                v = inflater.inflate(R.layout.genre_round_item, null);
                holder = new Holder();
                holder.titleView = (TextView) v.findViewById(R.id.text);
                holder.iconView = (ImageView) v.findViewById(R.id.icon);
                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }

            // text
            GenreWord genreWord = genreWords.get(position);
            String data = genreWord.name;
            TextView dataView = holder.titleView;
            // genreWord.name must be non-null, since getGenreName calls indexOf on it.
            data = getGenreName(data);
            dataView.setText(data);

            // icon
            String genreWordID = genreWord.id;
            int iconId = -1;
            ImageView icon = holder.iconView;
            // An empty or unlisted id leaves iconId at -1, so the icon is cleared and a recycled row
            // does not keep the icon it showed before.
            if (!TextUtils.isEmpty(genreWordID)) {
                // Ids are matched as exact strings, so any spelling not listed here falls through
                // with iconId still -1.
                switch (genreWordID) {
                    case "all":
                        iconId = R.drawable.icon_store_genre_total;
                        break;
                    case "0001":
                        iconId = R.drawable.icon_store_genre_action;
                        break;
                    case "0002":
                        iconId = R.drawable.icon_store_genre_fantasy;
                        break;
                    case "0003":
                        iconId = R.drawable.icon_store_genre_love;
                        break;
                    case "0004":
                        iconId = R.drawable.icon_store_genre_sports;
                        break;
                    case "0005":
                        iconId = R.drawable.icon_store_genre_mistery_horror;
                        break;
                    case "0006":
                        iconId = R.drawable.icon_store_genre_under;
                        break;
                    case "0007":
                        iconId = R.drawable.icon_store_genre_humandrama;
                        break;
                    case "0008":
                        iconId = R.drawable.icon_store_genre_history;
                        break;
                    case "0009":
                        iconId = R.drawable.icon_store_genre_gag;
                        break;
                    case "0010":
                        iconId = R.drawable.icon_store_genre_bl;
                        break;
                    case "0012":
                        iconId = R.drawable.icon_store_genre_magazine;
                        break;
                    case "001b":
                        iconId = R.drawable.icon_store_genre_novel;
                        break;
                    case "ffff":
                        iconId = R.drawable.icon_store_genre_etc;
                        break;
                }
            }
            if (iconId != -1) {
                icon.setImageResource(iconId);
            } else {
                icon.setImageDrawable(null);
            }
            return v;
        }

        // Breaks the name into two lines after the middle dot when the dot is not near the start
        private String getGenreName(String data) {
            String spaceToReplace = "\n";

            // Only the first middle dot is looked at.
            int centerPointIndex = data.indexOf("・");
            // A dot at index 0 to 2 leaves the name on one line. For "ABCD・EF" the dot is at index
            // 4, so the result is "ABCD・" plus a newline plus "EF", with the dot kept at the end
            // of the first line.
            if (centerPointIndex >= 3) {
                data = data.substring(0, centerPointIndex + 1)
                        + spaceToReplace
                        + data.substring(centerPointIndex + 1);
            }
            return data;
        }

        /**
         * Caches a row's text and icon views, stored on the row through setTag.
         */
        public class Holder {
            public TextView titleView;
            public ImageView iconView;
        }
    }
}
