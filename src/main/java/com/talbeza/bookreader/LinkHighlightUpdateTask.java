/*
 * Brings a manager's link highlight views in line with the pages listed in pageStatuses. A first
 * pass over the shared containers map drops entries whose page is gone, collecting their views for
 * one batched removeViews call. It also re-applies the transform to views whose link box changed
 * size. A second pass walks each page's link boxes and handles any link that is not yet shown and
 * is visible enough: it creates or reuses a container, asks the view provider for a view, attaches
 * it to the page view and registers the container under its key.
 */
package com.talbeza.bookreader;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jp.welvimex.android.chogazo.core.BookView;

/**
 * ページの状態に合わせてリンクのハイライトを更新するタスクです。
 */
public final class LinkHighlightUpdateTask implements Runnable {

    public final LinkHighlightManager manager;
    public final List<BookView.PageStatus> pageStatuses;

    public LinkHighlightUpdateTask(LinkHighlightManager manager,
                                   List<BookView.PageStatus> pageStatuses) {
        this.manager = manager;
        this.pageStatuses = pageStatuses;
    }

    @Override
    public final void run() {
        // 対象ページがなくなったハイライトを削除し、残ったものはサイズが変わっていれば配置を更新する
        ConcurrentHashMap<String, LinkHighlightAreaContainer> containers = manager.containers;

        List<View> releasedViews = null;
        // Removing entries from a ConcurrentHashMap while iterating its values is allowed and
        // raises no ConcurrentModificationException.
        for (Iterator<LinkHighlightAreaContainer> ite = containers.values().iterator(); ite.hasNext(); ) {
            LinkHighlightAreaContainer container = ite.next();
            // Keys have the form "pageIndex:areaIndex". The page part selects the page status, and
            // the area part indexes into status.linkBoundingBoxes. A key without ':' or with non-numeric parts
            // throws NumberFormatException or StringIndexOutOfBoundsException.
            String key = container.area.target;
            // Example: the key "3:5" gives pageIndex 3.
            int pageIndex = Integer.parseInt(key.substring(0, key.indexOf(":")));
            BookView.PageStatus status = null;
            for (BookView.PageStatus s : pageStatuses) {
                if (pageIndex == s.pageIndex) {
                    status = s;
                    break;
                }
            }
            View view = container.view;
            // The container is dropped whether or not it has a view; only a non-null view is
            // queued for removal.
            if (status == null) {
                if (view != null) {
                    if (releasedViews == null) {
                        releasedViews = new ArrayList<>();
                    }
                    releasedViews.add(view);
                }
                containers.remove(key);
            } else if (view != null) {
                LinkHighlightArea area = container.area;
                // 矩形のサイズが変わった場合のみ配置を更新します。
                key = area.target;
                // For "3:5" this reads box 5 of the page's linkBoundingBoxes; an index past the
                // end of the list throws IndexOutOfBoundsException.
                int id = Integer.parseInt(key.substring(key.indexOf(":") + 1));
                RectF bounds = (RectF) status.linkBoundingBoxes.get(id);
                // The comparison is exact, so an unchanged size leaves the view where it is and
                // any difference re-applies the transform.
                if (bounds.width() != area.startOffset || bounds.height() != area.endOffset) {
                    LinkHighlightManager.applyTransform(view, bounds, status);
                }
            }
        }

        // Views are removed in one call after the loop, and only when at least one was collected.
        if (releasedViews != null && !releasedViews.isEmpty()) {
            View[] array = releasedViews.toArray(new View[0]);
            manager.removeViews(array);
        }

        // 表示領域に入ったビューを表示
        List<View> addedViews = null;
        for (BookView.PageStatus status : pageStatuses) {
            List bounds = status.linkBoundingBoxes;
            for (int i = 0; i < bounds.size(); i++) {
                // Built in the same format that the first pass parses; for example, the first box
                // of page 3 is "3:0".
                String key = status.pageIndex + ":" + i;
                LinkHighlightAreaContainer container = containers.get(key);
                RectF bound = (RectF) bounds.get(i);

                // Shown containers are skipped, so each container is attached at most once.
                if (container == null || !container.shown) {
                    // status.displayedArea holds edges as percentages of the page size in status.e. Example:
                    // width 1000 and left 20 give 200.
                    RectF rect = new RectF(status.size.width * status.displayedArea.left / 100,
                            status.size.height * status.displayedArea.top / 100,
                            status.size.width * status.displayedArea.right / 100,
                            status.size.height * status.displayedArea.bottom / 100);

                    // A link counts as visible when it lies fully inside the displayed rectangle,
                    // or when it overlaps and the overlap covers at least a tenth of its area.
                    // RectF.intersect turns rect into the overlap before its area is read.
                    // Example: a 100 by 20 link (area 2000) qualifies with a 10 by 20 overlap
                    // (area 200) but not with a 9 by 20 overlap (area 180).
                    if (rect.contains(bound) || (rect.intersect(bound) && bound.width() * bound.height() * 0.1f <= rect.width() * rect.height())) {
                        // container作成
                        if (container == null) {
                            // The size is scaled and then truncated; for example, width 50.8 at
                            // scale 2 gives 101.
                            int w = (int)(bound.width() * status.getDisplayScale());
                            int h = (int)(bound.height() * status.getDisplayScale());
                            LinkHighlightArea area = new LinkHighlightArea(key, w, h);
                            container = new LinkHighlightAreaContainer(area);
                        }
                        LinkHighlightArea area = container.area;
                        // If the provider returns null, nothing is attached or registered and a
                        // newly made container is discarded, so the link is tried again on the
                        // next run.
                        View view = ((LinkHighlightManager.LinkAreaHighlightViewProviderImpl) manager.defaultViewProvider).createView(area);
                        if (view != null) {
                            if (addedViews == null) {
                                addedViews = new ArrayList<>();
                            }
                            container.view = view;
                            container.shown = true;
                            addedViews.add(view);
                            manager.pageView.addView(view);
                            // Stored under area.target, which for a new container is the key built
                            // above.
                            containers.put(area.target, container);

                            LinkHighlightManager.applyTransform(view, bound, status);
                        }
                    }
                }
            }
        }

        // Views attached in this run are passed to the provider's recycleViews together, and only
        // if any were added.
        if (addedViews != null && !addedViews.isEmpty()) {
            View[] array = addedViews.toArray(new View[0]);
            ((LinkHighlightManager.LinkAreaHighlightViewProviderImpl) manager.defaultViewProvider).recycleViews(array);
        }
    }
}
