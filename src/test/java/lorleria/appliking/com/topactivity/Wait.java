/*
 * Helpers for asynchronous test code. until polls a callable while draining the main looper, and
 * alert builds on it to skip progress dialogs. offline sets or clears JVM proxy properties so that
 * HTTP requests go nowhere.
 */
package lorleria.appliking.com.topactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/* Background threads post to the paused main looper: drain it until the result shows. */
class Wait {

	static <T> T until(Callable<T> result) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		T value = null;
		// Both null and Boolean.FALSE count as not ready, so a boolean predicate can be polled as
		// well as a lookup.
		while (value == null || Boolean.FALSE.equals(value)) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			// idle runs the tasks posted so far, which lets a background result reach the UI
			// before the check.
			shadowOf(Looper.getMainLooper()).idle();
			value = result.call();
		}
		return value;
	}

	/* The alert dialog that follows a progress dialog. */
	static AlertDialog alert() throws Exception {
		// The callable returns null while a ProgressDialog is on top, so polling goes on until
		// another dialog replaces it.
		return until(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
				? null : ShadowAlertDialog.getLatestAlertDialog());
	}

	/* Routes HTTP through a closed port, as if the stand-in server were down. */
	static void offline(boolean down) {
		// http.nonProxyHosts is emptied because by default it exempts localhost, which would let
		// local requests bypass the proxy.
		String[][] props = { { "http.proxyHost", "127.0.0.1" }, { "http.proxyPort", "9" }, { "http.nonProxyHosts", "" } };
		for (String[] p : props) {
			if (down) {
				System.setProperty(p[0], p[1]);
			} else {
				// Clearing the properties restores direct connections.
				System.clearProperty(p[0]);
			}
		}
	}
}
