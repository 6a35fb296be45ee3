/*
 * Checks NewsActivity: it loads the article URL into its WebViewEx, hands title, twitter link and
 * hash to TwitterSendActivity, clears and destroys the web view when left by button or back key,
 * and closes itself after staying stopped for three seconds.
 */
package lorleria.appliking.com.topactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import torranix.appliking.com.lib.WebViewEx;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	private static final String URL = "http://localhost:8765/article?cat=0&n=3";

	private ActivityController<NewsActivity> screen() {
		// The extras carry the article URL plus the tweet fields that the twitter button passes
		// on.
		Intent intent = new Intent().putExtra("title", "国内ニュース 4").putExtra("url", URL)
				.putExtra("twitter", "http://t.example/4").putExtra("hash", "#lorleria");
		return Robolectric.buildActivity(NewsActivity.class, intent).setup();
	}

	private NewsActivity start() {
		return screen().get();
	}

	@Test
	public void loadsArticleOffersTweetAndReturnClearsAndCloses() {
		NewsActivity activity = start();
		WebViewEx web = (WebViewEx) activity.findViewById(R.id.webView);
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());

		activity.findViewById(R.id.twitter).performClick();
		Intent tweet = shadowOf(activity).getNextStartedActivity();
		assertEquals(TwitterSendActivity.class.getName(), tweet.getComponent().getClassName());
		assertEquals("国内ニュース 4", tweet.getStringExtra("title"));
		assertEquals("http://t.example/4", tweet.getStringExtra("twitter"));
		assertEquals("#lorleria", tweet.getStringExtra("hash"));

		activity.findViewById(R.id.modoru).performClick();
		// Leaving through modoru must clear the web view's cache and destroy it before finishing.
		assertTrue(shadowOf(web).wasClearCacheCalled());
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyClearsAndCloses() {
		NewsActivity activity = start();
		WebViewEx web = (WebViewEx) activity.findViewById(R.id.webView);
		// Both halves of the key press are dispatched so that the back action completes.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertTrue(activity.isFinishing());
	}

	/* Stopped for 3 s the screen closes, on the main thread; back within 3 s it stays. */
	@Test
	public void stopTimerClosesOnMainThreadUnlessRestartedInTime() throws Exception {
		ActivityController<NewsActivity> screen = screen();
		WebViewEx web = (WebViewEx) screen.get().findViewById(R.id.webView);
		// The screen is stopped and restarted at once, so the three-second close must be cancelled
		// by coming back.
		screen.pause().stop().restart().start().resume();
		Thread.sleep(3500);
		// Idling four seconds of looper time would run any close left pending; none may happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(shadowOf(web).wasDestroyCalled());
		assertFalse(screen.get().isFinishing());

		screen.pause().stop();
		// Real time passes the three seconds, but nothing is destroyed yet: the close is posted to
		// the main looper and happens only when the looper is idled.
		Thread.sleep(3500);
		assertFalse(shadowOf(web).wasDestroyCalled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertTrue(screen.get().isFinishing());
	}
}
