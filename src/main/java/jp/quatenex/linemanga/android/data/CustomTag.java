/*
 * Serializable tag record holding its display images, three mode flags and the BookDTO items under
 * it.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomTag implements Serializable
{
	private static final long serialVersionUID = 8531245739641223322L;
	public String id;
	public String name;
	public String banner_image_url;
	public String title_image_url;

	/**
	 * All three flags start false and stay false unless set by the code that fills the tag.
	 */
	public boolean is_recently = false;
	public boolean is_access_history = false;
	public boolean is_ranking = false;

	public ArrayList<BookDTO> items;
}
