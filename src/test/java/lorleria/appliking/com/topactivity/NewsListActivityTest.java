/*
 * Tests NewsListActivity against a paged news list. The header shows the category name on its
 * colour. The first page holds 25 items and a load-more footer that appends the rest and then
 * disappears. Reload returns to the first page, and taps open NewsActivity or CategoryActivity. It
 * also checks NewsListAdapter's NEW marker on fixed dates and the error dialog when loading fails.
 */
package lorleria.appliking.com.topactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torranix.appliking.com.adapter.NewsListAdapter;
import torranix.appliking.com.itemmodel.NewsListItemModel;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

	/**
	 * Resets the offline switch so the failing-load test cannot leak into the other tests.
	 */
	@After
	public void online() {
		Wait.offline(false);
	}

	private NewsListActivity start() {
		Intent intent = new Intent().putExtra("title", "国内").putExtra("color", 0xFFC0392B)
				.putExtra("url", "http://localhost:8765/newslist?cat=0").putExtra("last_mod", "");
		return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
	}

	private static int items(ListView list) {
		// When there is a footer, the list's adapter counts it too, so it is subtracted to count
		// news items only.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsPagesOfNewsAndOpensTheTappedItem() throws Exception {
		final NewsListActivity activity = start();
		TextView name = (TextView) activity.findViewById(R.id.newsListCategoryName);
		assertEquals("国内", name.getText().toString());
		assertEquals(0xFFC0392B, ((ColorDrawable) name.getBackground()).getColor());

		final ListView list = (ListView) activity.findViewById(R.id.newsListListView);
		// Waits for rows to be laid out, not just for the adapter, because the checks read child
		// views.
		Wait.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(25, items(list));
		View row = list.getChildAt(0);
		assertEquals("国内ニュース 1", ((TextView) row.findViewById(R.id.newsListTitle)).getText().toString());
		assertEquals("国内の出来事 1 の概要です。", ((TextView) row.findViewById(R.id.newsListDescription)).getText().toString());
		// Row 0 is dated on the adapter's day and shows NEW; row 2 carries another day and does
		// not.
		assertEquals(View.VISIBLE, row.findViewById(R.id.newsNew).getVisibility());
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.newsNew).getVisibility());
		assertEquals("2011/06/25 09:00", ((TextView) list.getChildAt(2).findViewById(R.id.newsListTime)).getText().toString());
		final ImageView thumbnail = (ImageView) row.findViewById(R.id.newsListImage);
		// The thumbnail arrives from a worker thread, so the test waits for it.
		Wait.until(() -> thumbnail.getDrawable());

		// more: page 2 holds 2 items, so they are appended and the footer goes
		list.getAdapter().getView(25, null, list).performClick();
		// Position 25 is the footer, just after the 25 items.
		Wait.until(() -> items(list) == 27);
		assertEquals("国内ニュース 27", ((NewsListItemModel) list.getItemAtPosition(26)).title);
		assertEquals(0, list.getFooterViewsCount());

		activity.findViewById(R.id.reload_newslist).performClick();
		Wait.until(() -> items(list) == 25);

		// Position 3 is the fourth item, so its title ends in 4 and its URL in n=3.
		list.performItemClick(null, 3, 3);
		Intent news = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("国内ニュース 4", news.getStringExtra("title"));
		assertEquals("http://localhost:8765/article?cat=0&n=3", news.getStringExtra("url"));
		// The twitter extra carries the article URL itself.
		assertEquals("http://localhost:8765/article?cat=0&n=3", news.getStringExtra("twitter"));
		assertEquals("#lorleria", news.getStringExtra("hash"));

		activity.findViewById(R.id.back_cayegory).performClick();
		assertEquals(CategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newMarksOnlyItemsOfTheAdaptersDay() {
		String[] dates = { "2026/05/03 10:00", "2026/5/3 23:59", "2026/05/13 10:00", "2026/06/03 10:00", "2025/05/03 10:00", "" };
		ArrayList<NewsListItemModel> items = new ArrayList<NewsListItemModel>();
		for (String date : dates) {
			NewsListItemModel item = new NewsListItemModel();
			item.last_mod = date;
			item.thumbnail = "http://localhost:8765/thumb.png";
			items.add(item);
		}
		// The activity is only built, never created, and serves as the context for an adapter made
		// outside the screen.
		NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).get();
		NewsListAdapter adapter = new NewsListAdapter(activity, R.layout.newslistitem, items);
		// Month and day have no zero padding: matching is numeric, so "05" and "5" agree.
		adapter.year = "2026";
		adapter.month = "5";
		adapter.day = "3";
		// Traced through isToday: 2026/5/3 matches numerically; day 13, month 06 and year 2025
		// differ; "" splits into one element and fails the length check.
		int[] expected = { View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE };
		for (int i = 0; i < dates.length; i++) {
			assertEquals(dates[i], expected[i], adapter.getView(i, null, null).findViewById(R.id.newsNew).getVisibility());
		}
	}

	@Test
	public void failedLoadShowsErrorDialog() throws Exception {
		Wait.offline(true);
		NewsListActivity activity = start();
		AlertDialog dialog = Wait.alert();
		assertNotNull(dialog);
		assertEquals(activity.getString(R.string.twitter_send_ng), shadowOf(dialog).getMessage());
	}
}
