/*
 * Mutable holder for one news item; its fields start as empty strings, so they read as null only
 * if null is assigned.
 */
package torranix.appliking.com.itemmodel;

/* ニュース一覧の1件 */
public class NewsListItemModel {

	public String title = "";
	public String description = "";
	public String thumbnail = "";
	public String last_mod = "";
	public String url = "";
	public String twitter_url = "";
	public String hash = "";
}
