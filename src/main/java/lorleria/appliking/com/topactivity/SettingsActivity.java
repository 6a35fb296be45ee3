/*
 * Lets the user enter a Twitter ID and password, saves the ID, and exchanges both for an access
 * token whose parts are kept in preferences for TwitterSendActivity. One worker method serves two
 * jobs, selected by mode. On creation it waits about half a second, then the handler enables the
 * input fields. After the GO key it signs in, and the handler reports the result. saveText fills
 * id and pass before the sign-in thread reads them, and tsuccess carries the outcome from the
 * thread to the handler.
 */
package lorleria.appliking.com.topactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import torranix.appliking.com.lib.AdView;
import torranix.appliking.com.lib.ImageButtonEx;
import torranix.appliking.com.lib.Preference;
import torranix.appliking.com.lib.TwitterService;

import twitter4j.auth.AccessToken;

public class SettingsActivity extends Activity implements Runnable {
	
	/**
	 * Values read from preferences at creation; saveText compares against them to skip writing
	 * when nothing changed.
	 */
	private String oldid, oldpass;
	private EditText tid, tpass;
	private String id, pass;
	/**
	 * Written by the sign-in thread and read by the handler after the thread posts.
	 */
	private boolean tsuccess;
	// 0:メイン, 1:ツイッターつなぐ
	private int mode = 0;
	private ProgressDialog pd;
	private LinearLayout layout;
	private AdView adview;

	// 画面作成時に呼び出される
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// 戻るボタン
		ImageButtonEx back = (ImageButtonEx) findViewById(R.id.modoru);
		back.init(getResources(), R.id.modoru, R.drawable.return_button, R.drawable.return_button_on);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				SettingsActivity.this.finish();
			}
		});
		
		// 自分のTwitterIDとパスワード
		oldid = Preference.getString(this, this.getString(R.string.p_twitter_id));
		oldpass = Preference.getString(this, this.getString(R.string.p_twitter_pass));
		
		tid = (EditText) findViewById(R.id.settingsTwitterID);
		tid.setText(oldid);
		tid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves the default editor handling in place for the ID field.
				return false;
			}
		});
	
		tpass = (EditText) findViewById(R.id.settingsTwitterPass);
		tpass.setText(oldpass);
		tpass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// The GO action on the password field starts the sign-in.
				if(actionId==EditorInfo.IME_ACTION_GO){
					InputMethodManager inputMethodManager =
						(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
					// Must run before the thread starts, because it copies the field text into id
					// and pass, which run() uses.
					saveText();
					
					// 作成
			        pd = new ProgressDialog(SettingsActivity.this);
			        pd.setMessage(SettingsActivity.this.getString(R.string.twitter_connect));
			        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        pd.show();
			        
			        // Set before the thread starts so that run() and the handler both take the
			        // sign-in branch; it stays 1 afterwards.
			        mode = 1;
		    		Thread th = new Thread(SettingsActivity.this);
		    		th.start();
				}
				return false;
			}
		});
		
		ImageButtonEx hint = (ImageButtonEx) findViewById(R.id.settingsHintButton);
		hint.init(getResources(), R.id.settingsHintButton, R.drawable.setumei_button, R.drawable.setumei_button_on);
		hint.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {		
				// Saves the typed values before leaving for the help screen.
				saveText();
				
				// 詳細画面へ
				Intent intent = new Intent(SettingsActivity.this, AppDetailActivity.class);
				startActivity(intent);
			}
		});
		
		// 広告
		layout = (LinearLayout)findViewById(R.id.adView);
		adview = new AdView(this,this,layout);
		
		// Starts the mode 0 pass of run(), which delays enabling the fields.
		Thread th = new Thread(this);
		th.start();
    	
	}
	
	@Override
	public void run() {
		if(mode==0){
			// 表示時間
			long now, old;
			
			// Main
			old = System.currentTimeMillis();
			now = old;
			// Spins on the clock until more than 500 ms have passed, then falls through to post
			// the message.
			while((now - old) <= 500){
				now = System.currentTimeMillis();
			}
			
		}else if(mode==1){
			tsuccess = false;
			// エラーハンドリング→false
			try{
				// Any exception here, including a null token from getToken, leaves tsuccess false.
				AccessToken accessToken = TwitterService.getAccessToken(id, pass);
				// These keys match the ones TwitterSendActivity reads to rebuild the token.
				Preference.setString(this, "twitter_token", accessToken.getToken());
				Preference.setString(this, "twitter_tokens", accessToken.getTokenSecret());
				tsuccess = true;
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		handler.sendEmptyMessage(0);
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 破棄済みの画面(回転・終了)には何もしない
			if(destroy) return;
			// The fields become focusable and enabled only after the start-up delay.
			if(mode==0){
				tid.setFocusable(true);
				tid.setFocusableInTouchMode(true);
				tid.setEnabled(true);
				
				tpass.setFocusable(true);
				tpass.setFocusableInTouchMode(true);
				tpass.setEnabled(true);
				
			}else if(mode==1){
				// pd exists here because mode becomes 1 only right after the dialog is shown.
				pd.dismiss();
				
				AlertDialog.Builder ab = new AlertDialog.Builder(SettingsActivity.this);
				if(tsuccess){
					ab.setMessage(R.string.twitter_connect_ok);
				}else{
					ab.setMessage(R.string.twitter_connect_ng);
				}
				ab.setPositiveButton(R.string.close,null);
				ab.show();
			}
		}
	};
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch(keyCode) {
	    // Back and Home both save the typed values before the default key handling runs.
	    case KeyEvent.KEYCODE_BACK:
	    case KeyEvent.KEYCODE_HOME:
	    	saveText();
	    	
	    	break;
	    }	
	    return super.onKeyDown(keyCode, event);
    }
	
	private void saveText(){
		id = tid.getText().toString();
		pass = tpass.getText().toString();
		
		// id and pass are already set when this returns early, so a sign-in still uses the current
		// text.
		if(oldid.equals(id) && oldpass.equals(pass)) return;
		
		// Writes happen only when either field differs from the values loaded at creation.
		Preference.setString(this, this.getString(R.string.p_twitter_id), id);
		// パスワードは保存しない(サインインで得たトークンだけを残す)
		Preference.setString(this, this.getString(R.string.p_twitter_pass), "");
	}

    @Override
    protected void onPause() {
    	 if( adview != null) {
    		 adview.stop();
    	 }
    	super.onPause();
    }
	@Override
    protected void onRestart() {
    	 super.onRestart();
    	 if( adview != null) {
    		 adview.start();
    	 }
    }

	/**
	 * Lets the handler ignore messages that arrive after onDestroy.
	 */
	private boolean destroy = false;
	@Override
	protected void onDestroy() {
        if( adview != null) {
        	adview.destroy();
        }
        destroy = true;
		super.onDestroy();
	}
}
