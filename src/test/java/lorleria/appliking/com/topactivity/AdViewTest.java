/*
 * Robolectric checks that every screen hosting the ad banner builds it from the saved adnum,
 * passes pause, resume and destroy to it, hides it when there is no network, and sends
 * click-through URLs to the browser. One intent carries every extra that any of these screens
 * reads, so one helper can start them all.
 */
package lorleria.appliking.com.topactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import jp.co.velvirex.libYieldMaker.libYieldMaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	/**
	 * Every screen that is expected to show a banner in its adView layout.
	 */
	private static final Class<?>[] SCREENS = { CategoryActivity.class, NewsListActivity.class, NewsActivity.class,
			SettingsActivity.class, TwitterSendActivity.class, AppDetailActivity.class };

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> screen(Class<?> type) {
		// The extras cover everything the six screens read, so each screen can be set up from this
		// same intent.
		Intent intent = new Intent().putExtra("title", "国内").putExtra("color", 0xFFC0392B).putExtra("hash", "#h")
				.putExtra("url", "http://localhost:8765/newslist?cat=0").putExtra("twitter", "t").putExtra("last_mod", "");
		return Robolectric.buildActivity((Class<Activity>) type, intent).setup();
	}

	private static libYieldMaker banner(Activity activity) {
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.adView);
		// There must be exactly one child, so a second banner added by a repeated setup fails
		// here.
		assertEquals(1, layout.getChildCount());
		return (libYieldMaker) layout.getChildAt(0);
	}

	@Test
	public void everyScreenShowsTheBannerForTheSavedAdnumAndFollowsItsLifecycle() throws Exception {
		// Launching the start screen and waiting for it to open the next one lets it save adnum 2,
		// and every later banner URL ends with that number.
		final LorleRiaActivity launcher = Robolectric.setupActivity(LorleRiaActivity.class);
		Wait.until(() -> shadowOf(launcher).getNextStartedActivity());

		for (Class<?> type : SCREENS) {
			ActivityController<? extends Activity> controller = screen(type);
			libYieldMaker banner = banner(controller.get());
			ShadowWebView web = shadowOf(banner);
			assertEquals(type.getName(), "http://localhost:8765/ad?num=2", banner.getUrl());
			assertEquals(type.getName(), "http://localhost:8765/ad?num=2", web.getLastLoadedUrl());
			assertEquals(View.VISIBLE, banner.getVisibility());

			// pause must reach the banner's onPause, and stop followed by restart must bring it
			// back through onResume.
			controller.pause();
			assertTrue(type.getName(), web.wasOnPauseCalled());
			controller.stop().restart();
			assertTrue(type.getName(), web.wasOnResumeCalled());
			LinearLayout layout = (LinearLayout) controller.get().findViewById(R.id.adView);
			// The layout is fetched before destroy, so the test can check that the banner was
			// removed from it as well as destroyed.
			controller.destroy();
			assertTrue(type.getName(), web.wasDestroyCalled());
			assertEquals(0, layout.getChildCount());
		}
	}

	@Test
	public void offlineBannerIsGoneAndLoadsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the banner must hide itself and load nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		libYieldMaker banner = banner(screen(AppDetailActivity.class).get());
		assertEquals(View.GONE, banner.getVisibility());
		assertNull(shadowOf(banner).getLastLoadedUrl());
	}

	@Test
	public void clickThroughOpensTheBrowserForLinksAndNearCkPhpResources() {
		Activity activity = screen(AppDetailActivity.class).get();
		libYieldMaker banner = banner(activity);
		WebViewClient client = shadowOf(banner).getWebViewClient();

		String click = "http://localhost:8765/www/delivery/ck.php?oaparams=2__bannerid=2";
		// true means the WebView does not navigate by itself; the click must instead start
		// ACTION_VIEW with the same URL.
		assertTrue(client.shouldOverrideUrlLoading(banner, click));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(click, browser.getDataString());

		client.onLoadResource(banner, click);
		assertEquals(click, shadowOf(activity).getNextStartedActivity().getDataString());
		// A plain image and a ck.php path nested under banner/images must not open anything.
		// getNextStartedActivity consumes each started intent, so null means nothing else was
		// started.
		client.onLoadResource(banner, "http://localhost:8765/thumb.png");
		client.onLoadResource(banner, "http://localhost:8765/banner/images/www/delivery/ck.php?oaparams=2");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
