/*
 * Shows a tabbed navigation screen for the open book with bookmark and table-of-contents tabs,
 * plus handlers for an annotation ("mark") list and a search list. Table-of-contents entries come
 * from the launching intent's "INDEX_LIST" extra, and bookmarks and marks come from the
 * BookProfile returned by PageUtil.getBookProfile(). Tapping an entry or the search button
 * finishes the activity with RESULT_OK and an intent carrying either "NAVIGATE_CHARINDEX" or
 * "NAVIGATE_SEARCH_TEXT". A long press on the bookmark, mark or search list opens a removal
 * dialog. Search history is kept most-recent-first in mSearches and mirrored to the "page" shared
 * preferences after every change. onCreate must run first, since it loads the history and creates
 * the adapters the handlers read.
 */
package jp.co.sydatra.base.ebook.view.page.booknavigation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.sydatra.base.ebook.data.BookAnnotation;
import jp.co.sydatra.base.ebook.data.BookIndexInfo;
import jp.co.sydatra.base.ebook.data.BookMark;
import jp.co.sydatra.base.ebook.io.BookProfile;
import jp.co.sydatra.base.ebook.util.PageUtil;
import jp.co.sydatra.ebook.hybookviewer2sdk.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BookNavigationActivity extends TabActivity implements OnClickListener
                                                          ,AdapterView.OnItemClickListener
                                                          ,AdapterView.OnItemLongClickListener{
    
    /**
     * Prefix for the per-slot preference keys; the slot number is appended, so the newest entry is
     * stored under "search_history0".
     */
    private final String KEY_SEARCH_HISTORY = "search_history";
    
    /**
     * Upper bound on stored searches, used both when trimming the in-memory list and as the number
     * of preference slots read or written.
     */
    private final int MAX_SEARCH_HISTORY = 10;
    
    /**
     * Stays null when no book profile is available, because the bookmark list is only set up when
     * a profile exists.
     */
    private BookMarkAdapter mBookMarkAdapter;
    
    private MarkAdapter mMarkAdapter;
    
    /**
     * Stays null when the launching intent has no "INDEX_LIST" extra.
     */
    private IndexAdapter mIndexAdapter;
    
    /**
     * Ordered newest first; each change is written back through setSearchHistory so the stored
     * copy matches.
     */
    private LinkedList<String> mSearches;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.page_booknavigation);
        
        // Loaded before any list or button handler can run, because those handlers add to or
        // remove from this list.
        mSearches = getSearchHistory();
        
        final TabHost tabHost = getTabHost();
        // Prepares the tab widget and content container before any tab is added.
        tabHost.setup();
        {
            // Bookmark is added first and table of contents second, so their tab indexes are 0 and
            // 1; the hide and initial-selection steps below rely on these positions.
            final TabHost.TabSpec bookmark = tabHost.newTabSpec(Tab.BOOKMARK.name());
            final View bookmarkView = getLayoutInflater().inflate(R.layout.page_booknavigation_tab_left, null, false);
            final TextView text = (TextView) bookmarkView.findViewById(R.id.text);
            text.setText(R.string.page_booknavigation_bookmark);
            bookmark.setIndicator(bookmarkView);
            bookmark.setContent(R.id.page_booknavigation_bookmark);
            tabHost.addTab(bookmark);
        }
        {
            final TabHost.TabSpec tableofcontents = tabHost.newTabSpec(Tab.TABLE_OF_CONTENTS.name());
            final View tableofcontentsView = getLayoutInflater().inflate(R.layout.page_booknavigation_tab_right, null, false);
            final TextView text = (TextView) tableofcontentsView.findViewById(R.id.text);
            text.setText(R.string.page_booknavigation_tableofcontents);
            tableofcontents.setIndicator(tableofcontentsView);
            tableofcontents.setContent(R.id.page_booknavigation_tableofcontents);
            tabHost.addTab(tableofcontents);
        }
      {
          // Without this extra the table-of-contents list gets no adapter or listener, and
          // mIndexAdapter stays null.
          final ArrayList<BookIndexInfo> bookIndexList = getIntent().getParcelableArrayListExtra("INDEX_LIST");
          if( bookIndexList != null ){
              mIndexAdapter = new IndexAdapter(this, this, bookIndexList);
              final ListView listView = (ListView) findViewById(R.id.page_booknavigation_tableofcontents_list);
              // The page_nocontents view is shown in place of the list whenever the index list is
              // empty.
              listView.setEmptyView(findViewById(R.id.page_nocontents));
              listView.setOnItemClickListener(this);
              listView.setAdapter(mIndexAdapter);
          }
      }
        final BookProfile profile = PageUtil.getBookProfile();
        // Bookmark and mark adapters exist only when a profile is present; otherwise their lists
        // get no adapter and their fields remain null.
        if (profile != null) {
            // ブックマークタブ
            {           
                List<BookMark> bookmarkList = profile.getBookMarkList();
                // A null list from the profile is replaced with an empty one so the adapter always
                // has a backing list to show and to remove from.
                if (bookmarkList == null) {
                    bookmarkList = new ArrayList<BookMark>();
                }
                
                mBookMarkAdapter = new BookMarkAdapter(this, this, bookmarkList);
                
                final ListView listView = (ListView) findViewById(R.id.page_booknavigation_bookmark_list);
                listView.setOnItemClickListener(this);
                listView.setOnItemLongClickListener(this);
                
                listView.setAdapter(mBookMarkAdapter);
            }
            
            // マークタブ
            {           
                List<BookAnnotation> annotationList = profile.getAnnotationList();
                if (annotationList == null) {
                    annotationList = new ArrayList<BookAnnotation>();
                }
                
                mMarkAdapter = new MarkAdapter(this, this, annotationList);
                
                final ListView listView = (ListView) findViewById(R.id.page_booknavigation_mark_list);
                listView.setOnItemClickListener(this);
                listView.setOnItemLongClickListener(this);
                
                listView.setAdapter(mMarkAdapter);
            }
        } else {
            // ブックマークタブ非表示
            tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
        }
        
        // 初期TABは先頭の表示タブ
        tabHost.setCurrentTab(profile != null ? 0 : 1);
        
        // タイトルを設定する
        setTitle(getString(R.string.page_booknavigation));
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent();
        
        if (parent.getId() == R.id.page_booknavigation_tableofcontents_list) {
            intent.putExtra("NAVIGATE_CHARINDEX", mIndexAdapter.getItem(position).getCharacterIndex());
        } else if (parent.getId() == R.id.page_booknavigation_bookmark_list) {
            intent.putExtra("NAVIGATE_CHARINDEX", mBookMarkAdapter.getItem(position).getCharacterIndex());
        } else if (parent.getId() == R.id.page_booknavigation_mark_list) {
            // A mark navigates to the start of its annotated range.
            intent.putExtra("NAVIGATE_CHARINDEX", mMarkAdapter.getItem(position).getStartIndex());
        } else if (parent.getId() == R.id.page_booknavigation_search_list) {
            final String word = mSearches.get(position);
            // Re-adding a chosen history word moves it to the front of the history before it is
            // returned as the search text.
            addSearchHistory(word);
            intent.putExtra("NAVIGATE_SEARCH_TEXT", word);
        }

        setResult(RESULT_OK, intent);
        
        finish();
    }
    
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        boolean result = false;
        
        final int id_title;
        final int id_postitive;
        
        final int parentId = parent.getId();
        if (parentId == R.id.page_booknavigation_bookmark_list) {
            id_title = R.string.page_booknavigation_bookmark;
            id_postitive = R.string.remove;
        } else if (parentId == R.id.page_booknavigation_mark_list) {
            id_title = R.string.page_booknavigation_mark;
            id_postitive = R.string.remove;
        } else if (parentId == R.id.page_booknavigation_search_list) {
            id_title = R.string.page_booknavigation_search;
            id_postitive = R.string.remove;
        } else {
            // Zero marks an unrecognised list, so no dialog is built.
            id_title = 0;
            id_postitive = 0;
        }
        
        if (id_title != 0) {
        final ListView listView = (ListView)parent;        	
            new AlertDialog.Builder(this).setTitle(id_title)
            .setPositiveButton(id_postitive, new DialogInterface.OnClickListener() {
                // parentId and position are captured from the long press, so removal applies to
                // the row that was pressed when the dialog opened.
                public void onClick(DialogInterface dialog, int whichButton) {
                	if( parentId == R.id.page_booknavigation_bookmark_list ){
                		removeBookMark(position);
                	} else if( parentId == R.id.page_booknavigation_mark_list ){
                		removeMark(position);
                	} else if( parentId == R.id.page_booknavigation_search_list ){
                        removeSearchHistory(position);
                	}
                	((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();// 指定したListViewのデータを変更したことを通知する
                }
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
            
            result = true;
        }
        
        return result;
    }
    
    @Override
    public void onClick(View v) {
        final String word = ((TextView)findViewById(R.id.page_booknavigation_search_text)).getText().toString();

        addSearchHistory(word.toString());

        final Intent intent = new Intent();
        intent.putExtra("NAVIGATE_SEARCH_TEXT", word);
        
        setResult(RESULT_OK, intent);
        
        finish();
    }
    
    private LinkedList<String> getSearchHistory() {
        // Reads slots in order and stops at the first missing key. For example, if slots 0 and 1
        // exist but slot 2 does not, only two entries are returned even if slot 3 is present.
        final LinkedList<String> searches = new LinkedList<String>();
        final SharedPreferences sp = getSharedPreferences("page", Activity.MODE_MULTI_PROCESS);
        for (int i = 0; i < MAX_SEARCH_HISTORY; i++) {
            final String search = sp.getString(KEY_SEARCH_HISTORY + i, null);
            if (search == null) {
                break;
            }
            searches.add(search);
        }
        return searches;
    }
    
    private void setSearchHistory(final List<String> searches) {
        final SharedPreferences.Editor editor = getSharedPreferences("page", Activity.MODE_MULTI_PROCESS).edit();
        
        // Writes every one of the 10 slots. With 3 searches, keys 0 to 2 are written and 3 to 9
        // are removed, so a shorter list leaves no stale entries for getSearchHistory to read
        // back.
        for (int i = 0; i < MAX_SEARCH_HISTORY; i++) {
            final String key = KEY_SEARCH_HISTORY + i;
            if (i < searches.size()) {
                editor.putString(key, searches.get(i));
            } else {
                editor.remove(key);
            }
        }
        
        // commit writes synchronously, so the history is stored before the activity goes on to
        // finish.
        editor.commit();
    }
    
    private void addSearchHistory(final String word) {        
        // 先頭に追加
        mSearches.remove(word);
        // Removing the existing equal entry first keeps words unique. For example, adding "b" to
        // [a, b, c] gives [b, a, c].
        mSearches.addFirst(word);
        
        // 件数を超える場合は古いものから削除する
        while (mSearches.size() > MAX_SEARCH_HISTORY) {
            mSearches.removeLast();
        }

        setSearchHistory(mSearches);
    }
    
    final void removeSearchHistory(final int index) {
        // Removes by position in mSearches, so the index must match that list's current order.
        // LinkedList throws IndexOutOfBoundsException for an index outside the list.
        mSearches.remove(index);
        setSearchHistory(mSearches);
    }
    
    /**
     * Deletes a bookmark from the profile by its id, and only after the profile reports success
     * removes it from the adapter. The returned value is true only when both steps happen.
     */
    final boolean removeBookMark(final int index) {
        boolean result = false;
        
        if (mBookMarkAdapter != null && mBookMarkAdapter.getCount() >= index) {
            final BookMark bookmark = mBookMarkAdapter.getItem(index);
            final BookProfile profile = PageUtil.getBookProfile();
            // Deleting from storage before touching the adapter keeps the visible list in step
            // with the stored bookmarks if deletion fails.
            if (profile.deleteBookMark(bookmark.getId())) {
                mBookMarkAdapter.remove(bookmark);
                mBookMarkAdapter.notifyDataSetChanged();
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Same flow as removeBookMark, applied to annotations: the row leaves the list only after the
     * profile confirms deletion of that id.
     */
    final boolean removeMark(final int index) {
        boolean result = false;
        
        if (mMarkAdapter != null && mMarkAdapter.getCount() >= index) {
            final BookAnnotation annotation = mMarkAdapter.getItem(index);
            final BookProfile profile = PageUtil.getBookProfile();
            if (profile.deleteAnnotation(annotation.getId())) {
                mMarkAdapter.remove(annotation);
                mMarkAdapter.notifyDataSetChanged();
                result = true;
            }
        }
        
        return result;
    }
}
