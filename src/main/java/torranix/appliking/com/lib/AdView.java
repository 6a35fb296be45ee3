/*
 * Builds the libYieldMaker banner, points it at the manifest's ad_url meta-data followed by the
 * saved adnum preference, adds it to the given layout and starts it at once. stop, start and
 * destroy pass pause, resume and teardown on to the banner.
 */
package torranix.appliking.com.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;

import jp.co.velvirex.libYieldMaker.libYieldMaker;

/* 画面下の広告。libYieldMaker のバナーを adView レイアウトに置く */
public class AdView {

	private LinearLayout layout;
	private libYieldMaker banner;

	public AdView(Context context, Activity activity, LinearLayout layout) {
		this.layout = layout;
		banner = new libYieldMaker(context);
		banner.setActivity(activity);
		try {
			// 広告URLはマニフェストの設定 ad_url、末尾に保存済みの adnum
			String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("ad_url");
			// An adnum that was never saved reads as 0; with adnum 2 the screens load a URL ending
			// num=2.
			banner.setUrl(url + Preference.getInt(context, "adnum"));
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the banner is still added and started, only without a
			// URL.
			e.printStackTrace();
		}
		layout.addView(banner);
		banner.startView();
	}

	/* 読み込みを止めて一時停止する */
	public void stop() {
		banner.stopLoading();
		banner.onPause();
	}

	/* 再開して広告を読み直す */
	public void start() {
		banner.onResume();
		banner.startView();
	}

	/* 広告を外して破棄する */
	public void destroy() {
		layout.removeView(banner);
		banner.destroy();
	}
}
