/*
 * Drives SettingsActivity's Twitter sign-in. The fields are prefilled from saved preferences, and
 * Go on the password field connects behind a progress dialog. A token is saved on success and none
 * on failure, and the password preference is left empty afterwards. Changes are saved on the back
 * key or the hint button.
 */
package lorleria.appliking.com.topactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import torranix.appliking.com.lib.Preference;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private SettingsActivity activity;
	private EditText id, pass;

	private void start() throws Exception {
		// Seeding the preferences before setup lets the test confirm that the fields are filled
		// from them.
		Preference.setString(RuntimeEnvironment.getApplication(), "p_twitter_id", "reader");
		Preference.setString(RuntimeEnvironment.getApplication(), "p_twitter_pass", "old-pass");
		activity = Robolectric.setupActivity(SettingsActivity.class);
		id = (EditText) activity.findViewById(R.id.settingsTwitterID);
		pass = (EditText) activity.findViewById(R.id.settingsTwitterPass);
		assertEquals("reader", id.getText().toString());
		assertEquals("old-pass", pass.getText().toString());
		// The test waits until both fields are enabled before any typing.
		Wait.until(() -> id.isEnabled() && pass.isEnabled());
	}

	/* Types a password and sends the password field's Go action; returns the dialog that follows. */
	private String signIn(String password) throws Exception {
		pass.setText(password);
		// IME_ACTION_GO on the password field starts the sign-in.
		pass.onEditorAction(EditorInfo.IME_ACTION_GO);
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.twitter_connect), shadowOf(progress).getMessage());
		AlertDialog dialog = Wait.alert();
		assertFalse(progress.isShowing());
		// Whatever the outcome, no password is stored once the result dialog is shown.
		assertEquals("", Preference.getString(activity, "p_twitter_pass"));
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void goSignsInAndStoresToken() throws Exception {
		start();
		assertEquals(activity.getString(R.string.twitter_connect_ok), signIn("yomu-pass"));
		// A successful sign-in stores a twitter_token beginning with 1001- and a non-empty
		// twitter_tokens.
		assertTrue(Preference.getString(activity, "twitter_token").startsWith("1001-"));
		assertFalse(Preference.getString(activity, "twitter_tokens").isEmpty());
	}

	@Test
	public void wrongPasswordIsNotConnectedAndStoresNoToken() throws Exception {
		start();
		assertEquals(activity.getString(R.string.twitter_connect_ng), signIn("wrong"));
		assertEquals("", Preference.getString(activity, "twitter_token"));
	}

	@Test
	public void backKeyAndHintSaveChangesAndReturnCloses() throws Exception {
		start();
		id.setText("writer");
		// Only the down half of back is dispatched, and that alone must save the edited id.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("writer", Preference.getString(activity, "p_twitter_id"));

		pass.setText("kaku-pass");
		activity.findViewById(R.id.settingsHintButton).performClick();
		// The typed password is not stored, even when leaving through the hint button, which opens
		// AppDetailActivity.
		assertEquals("", Preference.getString(activity, "p_twitter_pass"));
		assertEquals(AppDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// modoru closes the screen.
		activity.findViewById(R.id.modoru).performClick();
		assertTrue(activity.isFinishing());
	}
}
