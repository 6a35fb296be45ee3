/*
 * Loads a stored URL into this WebView with JavaScript on, but only when a network connection is
 * active, and sends link taps and some resource loads to an external ACTION_VIEW activity.
 * setActivity and setUrl must both run before startView, because the connectivity check and the
 * intents use the activity and loadUrl uses the stored URL. Each connectivity check also shows the
 * view when connected and sets it GONE otherwise.
 */
package jp.co.velvirex.libYieldMaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class libYieldMaker extends WebView {

	public libYieldMaker(Context context) {
		super(context);
	}

	public libYieldMaker(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * アクティビティ設定
	 * <br>public <br>void
	 *
	 * @param act 対象のアクティビティ
	 *
	 */
	private Activity activity = null;
	public void setActivity(Activity act)
	{
		activity = act;
	}
	
	
	private String url; // URLを変数で保持


	/**
	 * Returns the value given to setUrl, not the page the view is currently showing.
	 */
	@Override
	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * ネットワークの接続状態を確認する
	 * <br>private <br>boolean
	 *
	 * @return true：接続可、false:接続不可
	 */
	private boolean isNetworkConnected() {
		boolean result = false;

		ConnectivityManager cm = 
			(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		// ネットワーク接続状態を取得する
		NetworkInfo ni = cm.getActiveNetworkInfo();

		// 状態を判別し、処理結果を返す
		if (ni != null && ni.isConnected()) {
			result = true;
			this.setVisibility( View.VISIBLE );	
		}else{
			this.setVisibility( View.GONE );	
		}

		return result;
	}	
	
	public void startView() {

		if (isNetworkConnected()) {

			WebSettings webSettings = super.getSettings();
			webSettings.setJavaScriptEnabled(true);
			super.clearCache(true);
			super.loadUrl(url);
			
			
			super.setWebViewClient(new WebViewClient()
			{
				/**
				 * 標準のブラウザで開くメソッド<br>
				 * <br>public <br>boolean
				 * 
				 * @param view
				 *            対象となるWebView
				 * @param urlString
				 *            URLを表す文字列
				 * @return true:標準のブラウザで開く、false：標準のブラウザで開かない
				 */
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String urlString) {

						// Stops the current load and hands the URL to an external activity; true
						// is returned even when that throws, so this view never follows the link
						// itself.
						try {
							view.stopLoading();
							// Uri Parse

							Uri uri = Uri.parse(urlString);
							// ブラウザ用Intent
							Intent it = new Intent(Intent.ACTION_VIEW, uri);

							activity.startActivity(it);

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					return true;
				}

				@Override
				public void onLoadResource(WebView view, String urlLoad){
	
					// ネットワークの接続状態を確認する
					if (isNetworkConnected()) {
						// Runs after the connectivity check, which may already have hidden the
						// view. Only a marker found below index 35 diverts the load: at index 20
						// loading stops and the URL opens externally, at index 40 it loads here as
						// usual.
						int index = urlLoad.indexOf( "www/delivery/ck.php?oaparams" );
						if( index != -1 ){							
							if( index < 35 ){
								try{
									view.stopLoading();
									Uri uri = Uri.parse(urlLoad);
									// ブラウザ用Intent
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									activity.startActivity(it);
								}catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					}
			   }
			});
		}
	}	
}
