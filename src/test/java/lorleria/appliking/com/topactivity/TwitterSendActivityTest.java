/*
 * Robolectric tests drive TwitterSendActivity through its intent extras and the two stored token
 * preferences. start writes the preferences and builds the activity, and send clicks the send
 * button and reads the title of the latest dialog. The tests cover three cases: a signed-in tweet
 * whose exact text must then appear in the account's timeline, a missing token that leads to the
 * settings screen, and a token the server never issued, which fails.
 */
package lorleria.appliking.com.topactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import torranix.appliking.com.lib.HttpLib2;
import torranix.appliking.com.lib.Preference;
import torranix.appliking.com.lib.TwitterService;

import twitter4j.auth.AccessToken;

@RunWith(RobolectricTestRunner.class)
public class TwitterSendActivityTest {

	/**
	 * System.nanoTime makes each run's tweet text unique, so the timeline check cannot match a
	 * tweet left behind by an earlier run.
	 */
	private final String title = "国内ニュース " + System.nanoTime();

	private TwitterSendActivity start(String token, String secret) {
		// The preferences are written before buildActivity, so the activity's lifecycle runs with
		// them already stored; noStoredTokenOffersSettings passes empty strings for both.
		Preference.setString(RuntimeEnvironment.getApplication(), "twitter_token", token);
		Preference.setString(RuntimeEnvironment.getApplication(), "twitter_tokens", secret);
		Intent intent = new Intent().putExtra("title", title).putExtra("twitter", "http://t.example/4").putExtra("hash", "#lorleria");
		return Robolectric.buildActivity(TwitterSendActivity.class, intent).setup().get();
	}

	/* Sends and returns the dialog's title. */
	private String send(TwitterSendActivity activity) {
		activity.findViewById(R.id.sendTwitterButton).performClick();
		// The title comes from whichever dialog was shown last, read straight after the click
		// without draining the looper.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void prefillsCountsAndTweetsExactlyTheTextWhenSignedIn() throws Exception {
		AccessToken token = TwitterService.getAccessToken("writer", "kaku-pass");
		TwitterSendActivity activity = start(token.getToken(), token.getTokenSecret());
		EditText text = (EditText) activity.findViewById(R.id.sendTwitterText);
		TextView rest = (TextView) activity.findViewById(R.id.moziSeigen);
		// The expected prefill is the "[LorleRia] " prefix, then the title, URL and hash from the
		// intent, joined by single spaces.
		String data = "[LorleRia] " + title + " http://t.example/4 #lorleria";
		assertEquals(data, text.getText().toString());
		// The counter shows 140 minus the text length, so a 40-character text gives 100.
		assertEquals("残り" + (140 - data.length()) + "文字", rest.getText().toString());
		text.append(" いいね");
		// The appended text is a space plus three characters, so the count drops by 4.
		assertEquals("残り" + (140 - data.length() - 4) + "文字", rest.getText().toString());

		assertEquals(activity.getString(R.string.twitter_send_title_ok), send(activity));
		// The timeline is read back over HTTP to confirm the exact posted text, including the
		// appended suffix.
		String timeline = new HttpLib2().http2str(activity, "http://localhost:8765/1/statuses/user_timeline.json?screen_name=writer");
		assertTrue(timeline, timeline.contains("\"text\": \"" + data + " いいね\""));
	}

	@Test
	public void noStoredTokenOffersSettings() throws Exception {
		final TwitterSendActivity activity = start("", "");
		assertEquals(activity.getString(R.string.twitter_send_title_no), send(activity));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// getNextStartedActivity returns null until the start has been recorded, so Wait.until
		// polls it.
		Intent settings = Wait.until(() -> shadowOf(activity).getNextStartedActivity());
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
	}

	@Test
	public void tokenTheServerNeverIssuedFails() {
		TwitterSendActivity activity = start("1001-neverissued", "secret");
		// A token the server never issued is expected to end in the failure title rather than the
		// no-token one.
		assertEquals(activity.getString(R.string.twitter_send_title_ng), send(activity));
	}
}
