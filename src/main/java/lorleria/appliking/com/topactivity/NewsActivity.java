/*
 * Shows one article in a WebViewEx loaded from the url extra, with a back button and a Twitter
 * button that passes title, twitter and hash on to TwitterSendActivity. onStop schedules a task
 * that destroys the WebView and finishes the activity after three seconds; onRestart cancels it
 * and onDestroy sets a flag that makes it do nothing. The back and home keys and the back button
 * destroy the WebView themselves before leaving.
 */
package lorleria.appliking.com.topactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import torranix.appliking.com.lib.AdView;
import torranix.appliking.com.lib.ImageButtonEx;
import torranix.appliking.com.lib.WebViewEx;

public class NewsActivity extends Activity {

	private WebViewEx webView;

	private LinearLayout layout;
	private AdView adview;

	private String title = "";
	private String url = "";
	private String twitter = "";
	private String hash = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		
		// webView is null on each new instance, so this setup runs once per creation.
		if( webView == null ){

			// getExtras returns null when the intent carries no extras, so the calling screen must
			// supply title, url, twitter and hash.
			Bundle extra = getIntent().getExtras();
			title = extra.getString("title");
			url = extra.getString("url");
			twitter = extra.getString("twitter");
			hash = extra.getString("hash");

			//戻るボタン動作
	    	ImageButtonEx close = (ImageButtonEx )findViewById(R.id.modoru);
	    	close.init(getResources(), R.id.modoru, R.drawable.return_button, R.drawable.return_button_on);
	    	close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the cache, destroys the WebView and drops the reference before the
					// activity finishes.
					webView.clearCache(true);
					webView.destroy();
					webView = null;
					finish();
				}
			});	 		

	    	//Twitterボタン動作
	    	ImageButtonEx twitter_b = (ImageButtonEx )findViewById(R.id.twitter);
	    	twitter_b.init(getResources(), R.id.twitter, R.drawable.twitter, R.drawable.twitter_on);
	    	twitter_b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewsActivity.this, TwitterSendActivity.class);                
					intent.putExtra("title",title);						
					intent.putExtra("twitter",twitter);
					intent.putExtra("hash",hash);
					startActivity(intent);         
				}
	          });

	    	// Assigned after the button listeners are set; their clicks read webView at click
	    	// time, when it is already assigned.
	    	webView = (WebViewEx) findViewById(R.id.webView);
			
	    	webView.getSettings().setJavaScriptEnabled(true);
	    	webView.getSettings().setPluginsEnabled(true);
	    	
	    	// URLからWebViewに読み込み
	    	webView.loadUrl(url);
	    	
	    	// Ad setup sits in the same block, so adview stays null if the block is skipped, which
	    	// the null checks in the lifecycle methods cover.
	    	layout = (LinearLayout) findViewById(R.id.adView);
			adview = new AdView(this, this, layout);

		}

	}
	
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
    	
    	if( adview != null ){
    		adview.stop();
    	}
    	
    	super.onPause();

    }

	@Override
	protected void onRestart() {
		super.onRestart();
		// 3秒以内に戻ったので破棄の予約を取り消す
		timer.removeCallbacks(task);
    	
    	if( adview != null ){
    		adview.start();
    	}		
	}	
    
    private WebViewEx thisweb;
    private boolean change = false;
    private boolean destroy = false;
    private Handler timer = new Handler();
    private Runnable task;
	@Override
    protected void onStop() {
        super.onStop();

        // Cleared on each stop, so only an onDestroy that follows this stop keeps the scheduled
        // task from acting.
        destroy = false;
        
        // 3秒以内に破棄されなければWebViewを破棄して終了する
    	task = new Runnable()
    	{
    	    @Override
    	    public void run()
    	    {
    	        if(!destroy)
    	        {
    	        	thisweb.destroy();
    		    	NewsActivity.this.finish();
    	        }
    	    }
    	};

    	// If onDestroy has not run within 3*1000 = 3000 ms of onStop, the WebView held in thisweb
    	// is destroyed and the activity finishes, on the main thread.
    	timer.postDelayed(task, 3*1000);
    	
    	// thisweb is assigned after scheduling; the task runs on this thread later, so it is set
    	// before the task reads it.
    	thisweb = webView;

    }

    /**
     * Empty override: configuration changes that reach this method leave the layout and WebView as
     * they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
    
    @Override
    protected void onDestroy() {
    	
    	if( adview != null ){
    		adview.destroy();
    	}
    	// Read by the task scheduled in onStop; once set, that task neither destroys the WebView
    	// nor finishes the activity.
    	destroy = true;
        super.onDestroy();
    }

    @Override
	public void onContentChanged() {
		super.onContentChanged();
	}
    

	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent msg )
	{
		boolean ret = false;
		
		// Back clears and destroys the WebView, nulls it and marks destroy before the superclass
		// handles the key, which by default finishes the activity.
		if( keyCode == KeyEvent.KEYCODE_BACK ) {

			webView.clearCache(true);
			webView.destroy();
			webView = null;
			destroy = true;
			ret = super.onKeyDown(keyCode, msg);
	    }else if( keyCode == KeyEvent.KEYCODE_HOME ){
			// Home does the same cleanup but finishes the activity explicitly.
			webView.clearCache(true);
			webView.destroy();
			webView = null;
	    	finish();
			ret = super.onKeyDown(keyCode, msg);
	    }
		
		else{
			// All other keys go to the default handling unchanged.
			ret = super.onKeyDown(keyCode, msg);
		}
		return ret;
	}

	
}
