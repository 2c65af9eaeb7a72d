/*
 * Drives pagination of a publication's chapters on the rendering executor and hands the results
 * back through a TaskBroker. Callers fill the public fields of Starter and call start, which picks
 * a subclass by whether the parameter has a page view type. start constructs that subclass on the
 * calling thread and queues its paginate call. The constructor records the calling thread's Looper
 * and copies the starter's fields, rejecting null for the required ones, and subclasses read this
 * shared state through protected fields. isCancelled lets a running pagination poll the optional
 * outer broker.
 */
package com.talbeza.android.nfbookreader.epub;

import android.os.Looper;

import com.talbeza.android.nfbookreader.TaskBroker;
import com.talbeza.android.nfbookreader.rendering.PaginatedContent;
import com.talbeza.util.epub.EPUBPublication;
import com.talbeza.util.epub.PageProgressionDirection;

import java.io.Serializable;
import java.util.List;

/**
 * 段組み処理を担う抽象スーパークラス。
 */
abstract class Paginator {
	private final TaskBroker<?, ?> brokerTask;
	protected final Looper looper;
	protected final TaskBroker<?, PaginatedContent> resultBroker;
	protected final RenderingController renderingController;
	protected final EPUBPublication publication;
	protected final List<Chapter> chapters;
	protected final PageProgressionDirection progressionDirection;
	protected final PaginationParameter parameter;
	protected final int maxPageCount;
	protected final Cache cache;
	protected final int backgroundColor;
	protected final LoadingImage.Builder loadingImageBuilder;

	// ドロップシャドウ画像のセット
	protected final DropShadowSet dropShadowSet;

	protected Paginator(Starter starter) {
		// Looper.myLooper returns the looper of the thread running start, or null if that thread
		// has none.
		this.looper = Looper.myLooper();
		this.resultBroker = new TaskBroker<>(null);
		if (starter.renderingController == null) throw new NullPointerException("rendering controller");
		if (starter.chapters == null) throw new NullPointerException("chapters");
		if (starter.parameter == null) throw new NullPointerException("parameter");
		if (starter.cache == null) throw new NullPointerException("cache");
		if (starter.dropShadowSet == null) throw new NullPointerException("dropShadowSet");
		// brokerTask, publication, progressionDirection and loadingImageBuilder are not checked
		// and are copied as given.
		this.brokerTask = starter.brokerTask;
		this.renderingController = starter.renderingController;
		this.publication = starter.publication;
		this.chapters = starter.chapters;
		this.progressionDirection = starter.progressionDirection;
		this.parameter = starter.parameter;
		this.maxPageCount = starter.maxPageCount;
		this.cache = starter.cache;
		this.backgroundColor = starter.backgroundColor;
		this.loadingImageBuilder = starter.loadingImageBuilder;
		this.dropShadowSet = starter.dropShadowSet;
	}

	protected abstract void paginate();

	public boolean isCancelled() {
		// With no outer broker, pagination is never treated as cancelled.
		return brokerTask != null && brokerTask.isCancelled();
	}

	public static final class Starter {
		public TaskBroker<?, ?> brokerTask;
		public RenderingController renderingController;
		public EPUBPublication publication;
		public List<Chapter> chapters;
		public PageProgressionDirection progressionDirection;
		public PaginationParameter parameter;
		public int maxPageCount;
		public Serializable extraState;
		public Cache cache;
		public int backgroundColor;
		public LoadingImage.Builder loadingImageBuilder;
		public DropShadowSet dropShadowSet;

		public Starter() {
		}

		/**
		 * parameter must be set before calling, because its pageViewType is read here ahead of the
		 * constructor's null check.
		 */
		public TaskBroker<?, PaginatedContent> start() {
			final Paginator paginator;
			if (parameter.pageViewType != null) {
				paginator = new OMFAdvancedPaginator(this);
			} else {
				paginator = new StandardPaginator(this);
			}
			// Only paginate runs through the executor. The broker is returned at once, before any
			// pages exist.
			RenderingController.execute(new Runnable() { @Override public void run() { paginator.paginate(); } });
			return paginator.resultBroker;
		}
	}
}
