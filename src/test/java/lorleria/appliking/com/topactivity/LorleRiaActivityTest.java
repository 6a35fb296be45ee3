/*
 * Covers the launch screen: it shows a spinner, saves the category list and adnum, opens the first
 * category's NewsListActivity no sooner than three seconds later, and finishes. A failed fetch
 * shows an error whose button ends the app, and a back press during the logo means nothing is
 * started later.
 */
package lorleria.appliking.com.topactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import torranix.appliking.com.lib.Preference;

@RunWith(RobolectricTestRunner.class)
public class LorleRiaActivityTest {

	@After
	public void online() {
		Wait.offline(false);
	}

	@Test
	public void launchSavesCategoriesAndOpensFirstNewsListAfterThreeSeconds() throws Exception {
		long start = System.currentTimeMillis();
		final LorleRiaActivity activity = Robolectric.setupActivity(LorleRiaActivity.class);
		// The spinner is a framework view, found through its system id name progress_circular.
		int spinner = Resources.getSystem().getIdentifier("progress_circular", "id", "android");
		assertEquals(View.VISIBLE, activity.getWindow().getDecorView().findViewById(spinner).getVisibility());

		Intent next = Wait.until(() -> shadowOf(activity).getNextStartedActivity());
		// Real time is measured from before setup: the next screen must not start sooner than 3000
		// ms.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("国内", next.getStringExtra("title"));
		assertEquals(0xFFC0392B, next.getIntExtra("color", 0));
		assertEquals("http://localhost:8765/newslist?cat=0", next.getStringExtra("url"));
		// last_mod must hold a four-digit year, two-digit month and day, then hours and minutes,
		// separated as the pattern shows.
		assertTrue(next.getStringExtra("last_mod").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
		assertTrue(activity.isFinishing());
		// The fetched category list is stored as markup under l_category, and adnum is stored as
		// 2.
		assertTrue(Preference.getString(activity, "l_category").contains("<title>国内</title>"));
		assertEquals(2, Preference.getInt(activity, "adnum"));
	}

	@Test
	public void failedFetchShowsErrorDialogWhoseCloseEndsApp() throws Exception {
		Wait.offline(true);
		final LorleRiaActivity activity = Robolectric.setupActivity(LorleRiaActivity.class);

		AlertDialog dialog = Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.twitter_send_ng), shadowOf(dialog).getMessage());
		// Finishing is waited for rather than asserted at once.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> activity.isFinishing());
	}

	@Test
	public void backDuringLogoDoesNotReopenTheApp() throws Exception {
		LorleRiaActivity activity = Robolectric.setupActivity(LorleRiaActivity.class);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// Sleeping past the three-second delay and then idling the main looper runs anything the
		// launch scheduled; no start may follow the back press.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
