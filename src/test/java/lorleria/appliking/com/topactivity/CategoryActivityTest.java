/*
 * Exercises CategoryActivity's loading of the category list: a loading dialog while fetching,
 * coloured rows, opening NewsListActivity or settings from taps, and the error dialog when loading
 * fails, including after a rotation in the middle of loading.
 */
package lorleria.appliking.com.topactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	/**
	 * Turns the offline switch back off after each test, so a failing-load test does not carry
	 * over into the next.
	 */
	@After
	public void online() {
		Wait.offline(false);
	}

	@Test
	public void listsCategoriesOnTheirColoursAndOpensTheTappedOne() throws Exception {
		final CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		// Right after setup the latest dialog is the progress dialog, shown before loading ends.
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.loading), shadowOf(progress).getMessage());
		final ListView list = (ListView) activity.findViewById(R.id.categoryListView);
		Wait.until(() -> list.getAdapter());
		// Once the adapter is set, the progress dialog must be dismissed.
		assertFalse(progress.isShowing());
		assertEquals(3, list.getAdapter().getCount());

		String[] titles = { "国内", "経済", "スポーツ" };
		int[] colors = { 0xFFC0392B, 0xFFF1C40F, 0xFF2471A3 };
		// Text colour follows CategoryAdapter's brightness rule: only the yellow 0xFFF1C40F scores
		// above 128000, so only it gets black text.
		int[] text = { Color.WHITE, Color.BLACK, Color.WHITE };
		for (int i = 0; i < 3; i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.category_name);
			assertEquals(titles[i], row.getText().toString());
			assertEquals(colors[i], ((ColorDrawable) row.getBackground()).getColor());
			assertEquals(text[i], row.getCurrentTextColor());
		}

		// Position 1 is the second category, 経済, and its colour and cat=1 URL must travel in the
		// extras.
		list.performItemClick(null, 1, 1);
		Intent news = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("経済", news.getStringExtra("title"));
		assertEquals(0xFFF1C40F, news.getIntExtra("color", 0));
		assertEquals("http://localhost:8765/newslist?cat=1", news.getStringExtra("url"));
		assertTrue(news.getStringExtra("last_mod").length() > 0);

		activity.findViewById(R.id.settings).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.close_app).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedLoadShowsErrorDialog() throws Exception {
		Wait.offline(true);
		CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		// The error alert's message must be the twitter_send_ng string.
		AlertDialog dialog = Wait.alert();
		assertEquals(activity.getString(R.string.twitter_send_ng), shadowOf(dialog).getMessage());
	}

	/* Rotated while loading: only the new screen shows the error, none on the old one's window. */
	@Test
	public void rotatedWhileLoadingShowsErrorOnNewScreenOnly() throws Exception {
		Wait.offline(true);
		// Only create runs before recreate, so the first screen is still loading when it is
		// replaced.
		ActivityController<CategoryActivity> screen = Robolectric.buildActivity(CategoryActivity.class).create();
		screen.recreate();
		AlertDialog dialog = Wait.alert();
		// Sleeping and then idling the main looper gives the old screen's load time to finish and
		// post anything it still would; the latest dialog must still be the new screen's.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		// Both screens' progress dialogs and the new screen's error.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}
}
