/*
 * Checks AppDetailActivity's buttons: syoukai_button and osusume_button each start an
 * ACTION_SENDTO mailto intent whose subject and body come from string resources, and back_cayegory
 * finishes the screen.
 */
package lorleria.appliking.com.topactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

	@Test
	public void introduceAndRecommendSendMailsAndReturnCloses() {
		// setupActivity runs the screen from create through resume, so the buttons respond to
		// clicks.
		AppDetailActivity activity = Robolectric.setupActivity(AppDetailActivity.class);

		activity.findViewById(R.id.syoukai_button).performClick();
		// syoukai_button leaves the recipient open; only the mailto scheme is fixed.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals(activity.getString(R.string.mail_friend_send_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.app_hint_detail), mail.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.osusume_button).performClick();
		mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// osusume_button addresses the mail to the send_email_address string.
		assertEquals("mailto:" + activity.getString(R.string.send_email_address), mail.getDataString());
		assertEquals(activity.getString(R.string.osusume_send_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.osusume_send_detail), mail.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.back_cayegory).performClick();
		assertTrue(activity.isFinishing());
	}
}
