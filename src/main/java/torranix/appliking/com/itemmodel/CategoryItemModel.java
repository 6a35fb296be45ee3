/*
 * Mutable holder for one category, whose color CategoryAdapter paints as the row background.
 */
package torranix.appliking.com.itemmodel;

/* カテゴリ一覧の1件 */
public class CategoryItemModel {

	public String title = "";
	public String url = "";
	public String last_mod = "";
	// Color.parseColor の結果
	public int color;
}
