/*
 * Composes and posts a tweet about a news item, using the access token saved by SettingsActivity.
 * The text box is prefilled from the intent's title, twitter and hash extras. A watcher keeps a
 * remaining-character label in step with the text length. Tapping send rebuilds the token from
 * preferences, posts from the click handler and reports success, failure or a missing token in a
 * dialog; the missing-token dialog links to the settings screen.
 */
package lorleria.appliking.com.topactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import torranix.appliking.com.lib.AdView;
import torranix.appliking.com.lib.ImageButtonEx;
import torranix.appliking.com.lib.Preference;
import torranix.appliking.com.lib.TwitterService;

import twitter4j.auth.AccessToken;

public class TwitterSendActivity extends Activity {
		
	private String title = "";
	private String twitter = "";
	private String hash = "";
	private TextView rest;
	private EditText text;
	private LinearLayout layout;
	private AdView adview;

	// 画面作成時に呼び出される
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twittersend);
		
	    // インテントからデータを獲得
		Bundle extra = this.getIntent().getExtras();
		
		// Read once; the text box below is built from them.
		title = extra.getString("title");
		twitter = extra.getString("twitter");
		hash = extra.getString("hash");
		
		// 戻るボタン
		ImageButtonEx close = (ImageButtonEx) findViewById(R.id.modoru);
		close.init(getResources(), R.id.modoru, R.drawable.return_button, R.drawable.return_button_on);
		close.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				TwitterSendActivity.this.finish();
			}
		});
		
		// 残り文字数表示
		rest = (TextView) findViewById(R.id.moziSeigen);
		
		text = (EditText) findViewById(R.id.sendTwitterText);
		// Parts are joined by single spaces in this order; a null extra appears as the text "null"
		// through string concatenation.
		String data = this.getString(R.string.twitter_app_name) + " " + title + " " + twitter + " " + hash;		
		text.setText(data);
		text.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed from the whole text after every edit.
				setRest(text.getText().length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});
		
		// The watcher was added after setText, so it did not fire for the prefilled text; the
		// first count is set here.
		setRest(data.length());
		
		// 申請ボタン
		ImageButtonEx button = (ImageButtonEx) findViewById(R.id.sendTwitterButton);
		button.init(getResources(), R.id.sendTwitterButton, R.drawable.send_button, R.drawable.send_button_on);
		button.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String sendText = text.getText().toString();
				
				// Keys written by SettingsActivity after a successful sign-in.
				String token = Preference.getString(TwitterSendActivity.this,"twitter_token");
				String tokens = Preference.getString(TwitterSendActivity.this,"twitter_tokens");

				boolean success;
				AccessToken accessToken = null;
				
				// エラー時もFALSE
				try {
					// Any exception while building the token is treated as having no token.
					accessToken = new AccessToken(token,tokens);
					success = true;
				}catch(Exception e){
					success = false;
				}
				
			    //Alert
				AlertDialog.Builder ab = new AlertDialog.Builder(TwitterSendActivity.this);
				if(success){
					// Posting runs on the main thread inside the click, so the dialog appears only
					// after tweetWithAccessToken returns.
					if(TwitterService.tweetWithAccessToken(sendText, accessToken)){
						ab.setTitle(R.string.twitter_send_title_ok);
						ab.setMessage(R.string.twitter_send_ok);
					}
					else{
						ab.setTitle(R.string.twitter_send_title_ng);
						ab.setMessage(TwitterSendActivity.this.getString(R.string.twitter_send_ng));
					}
				}else{
					ab.setTitle(R.string.twitter_send_title_no);
					ab.setMessage(R.string.twitter_send_no);
					// Only the no-token case gets a button to SettingsActivity, where signing in
					// stores a new token.
					ab.setPositiveButton(TwitterSendActivity.this.getString(R.string.twitter_setting_button), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							// 設定画面へ
							Intent intent = new Intent(TwitterSendActivity.this, SettingsActivity.class);
							TwitterSendActivity.this.startActivity(intent);
						}
					});
				}
		    	// Every case gets a close button that only dismisses the dialog.
		    	ab.setNegativeButton(TwitterSendActivity.this.getString(R.string.close),null);
		    	ab.show();
			}
		});
		
		// 広告
		layout = (LinearLayout)findViewById(R.id.adView);
		adview = new AdView(this,this,layout);
	}
	
	/**
	 * Shows 140 minus the length between the two label strings; the value is not clamped, so 150
	 * characters shows -10.
	 */
	private void setRest(int data){
		rest.setText(this.getString(R.string.twitter_mozi_front)
				+ String.valueOf(140 - data)
				+ this.getString(R.string.twitter_mozi_back));	
	}

    @Override
    protected void onPause() {
    	 if( adview != null) {
    		 // The ad is paused while the screen is hidden and resumed in onRestart.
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

	@Override
	protected void onDestroy() {
        if( adview != null) {
        	adview.destroy();
        }
		super.onDestroy();
	}
}
