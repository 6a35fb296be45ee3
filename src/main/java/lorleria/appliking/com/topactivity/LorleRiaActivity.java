/*
 * Shows a logo screen while a background thread downloads the category XML, saves it to
 * preferences with the ad style number, and then opens the news list for the first category.
 * onCreate initialises connect and starts run() on a new thread. run() calls connect.error() on
 * any failure, waits out the logo time, and posts an empty message. The handler, on the main
 * thread, either builds the NewsListActivity intent from the saved XML or shows a dialog that
 * closes the activity.
 */
package lorleria.appliking.com.topactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import torranix.appliking.com.itemmodel.CategoryItemModel;
import torranix.appliking.com.lib.Connect;
import torranix.appliking.com.lib.HttpLib2;
import torranix.appliking.com.lib.Preference;
import torranix.appliking.com.model.CategoryModel;
import torranix.appliking.com.parser.CategoryParser;

/**
 * 起動時にカテゴリを取得し、ニュース一覧へ遷移するActivity
 */
public class LorleRiaActivity extends Activity implements Runnable {

	/**
	 * 接続通信
	 */
	private Connect connect = new Connect();

	/**
	 * オブジェクトハンドル
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 戻るキーで閉じられた後はニュース一覧を開かない
			if (isFinishing()) return;
			// The success branch runs only while connect.state() is false, so it relies on run()
			// calling connect.error() for every failed fetch.
			if (connect.state() == false) {
				setProgressBarIndeterminateVisibility(false);
				Intent intent = new Intent(LorleRiaActivity.this, NewsListActivity.class);
				String save = Preference.getString(LorleRiaActivity.this, getString(R.string.l_category));
				CategoryParser parser = new CategoryParser();
				CategoryModel top = parser.parse(save);
				// The first category of the saved list becomes the opening screen, and its fields
				// travel to NewsListActivity as extras.
				CategoryItemModel category = top.getAllItemList().get(0);
				intent.putExtra("title",    category.title);
				intent.putExtra("color",    category.color);
				intent.putExtra("url",      category.url);
				intent.putExtra("last_mod", category.last_mod);
				startActivity(intent);
				finish();
			} else {
				AlertDialog.Builder ab = new AlertDialog.Builder(LorleRiaActivity.this);
				ab.setMessage(getString(R.string.twitter_send_ng));
				ab.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				ab.show();
			}
		}
	};

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the call throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.logo);
		setProgressBarIndeterminateVisibility(true);

		// Prepared before the thread starts, since run() may call connect.error() on it.
		connect.init();

		Thread t = new Thread(this);
		t.start();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		long start = System.currentTimeMillis();

		HttpLib2 lib = new HttpLib2();
		try {
			String url = getString(R.string.category_url) + "?"
					+ getString(R.string.param_lang);
			String xml = lib.http2str(this, url);
			if (xml != null && xml.equals("") == false) {
				Preference.setString(this, getString(R.string.l_category), xml);
				CategoryParser parser = new CategoryParser();
				CategoryModel model = parser.parse(xml);
				// A non-numeric adstyle throws here and is caught below as an error, even though
				// the XML was already saved above.
				Preference.setInt(this, "adnum", Integer.parseInt(model.adstyle));
			} else {
				connect.error();
			}
		} catch (Exception e) {
			connect.error();
			e.printStackTrace();
		}

		// ロゴを最低3秒間表示する
		while (System.currentTimeMillis() - start <= 3000) {
			try {
				// If the fetch took 1200 ms, about 36 more 50 ms sleeps pass before the message is
				// sent.
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}

		handler.sendEmptyMessage(0);
	}
}
