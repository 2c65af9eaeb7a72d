/*
 * Declares the read-only view of a parsed publication: navigation points and typed navigation
 * lists, spine items with their layout and manifest items, and basic metadata.
 */
package com.talbeza.util.epub;

import java.net.URI;
import java.util.Date;

public interface EPUBPublication {

	public interface NavigationItem {

		String getTitle();
		URI getHref();
		String getLanguage();
		int getDepth();
		boolean isHidden();

	}

	/**
	 * Adds nothing to NavigationItem.
	 */
	public interface NavPoint extends NavigationItem {

	}

	public interface SpineItemRef {

		SpreadLayoutSpec getLayout();
		int getIndex();
		String getId();
		ManifestItem[] getManifestItems();

	}

	public interface NavigationList {

		String[] getTypes();
		NavigationItem[] getItems();

	}

	NavPoint[] getNavPoints();

	NavigationList getNavigationList(String type);

	SpineItemRef[] getSpineItemRefs();

	PageProgressionDirection getPageProgressionDirection();

	String getTitle();

	String[] getSubjects();

	Date getModificationDate();

}
