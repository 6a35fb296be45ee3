/*
 * Shows the app detail screen with an ad area and three image buttons: back finishes the activity,
 * and the other two open a mail app through ACTION_SENDTO with subject and body taken from string
 * resources. The ad view is stopped in onPause, started again in onRestart and destroyed in
 * onDestroy, each step guarded against a null ad view.
 */
package lorleria.appliking.com.topactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import torranix.appliking.com.lib.AdView;
import torranix.appliking.com.lib.ImageButtonEx;

public class AppDetailActivity extends Activity {

	private LinearLayout layout;
	private AdView adview;    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate( savedInstanceState);	

		//detail
		setContentView(R.layout.appdetail);

		layout = (LinearLayout) findViewById(R.id.adView);
		// The ad is built into the layout found by R.id.adView, so setContentView must come first
		// or findViewById returns null.
		adview = new AdView(this, this, layout);

		//cancel
		ImageButtonEx back = (ImageButtonEx )findViewById(R.id.back_cayegory);
		back.init(getResources(), R.id.back_cayegory, R.drawable.return_button, R.drawable.return_button_on);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	 	
		
		//syoukai
		ImageButtonEx syoukai = (ImageButtonEx )findViewById(R.id.syoukai_button);
		syoukai.init(getResources(), R.id.syoukai_button, R.drawable.syoukai_button, R.drawable.syoukai_button_on);
		syoukai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						
		    	// This mail uses a fixed literal after mailto: as its recipient, while the
		    	// recommend mail below takes its address from a string resource.
		    	Intent mailIntent = new Intent();   
				
		    	mailIntent.setAction(Intent.ACTION_SENDTO);
		    	
		    	mailIntent.setData(Uri.parse("mailto:send your friends"));
		    	mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString( R.string.mail_friend_send_title ) );
		    	mailIntent.putExtra(Intent.EXTRA_TEXT, getString( R.string.app_hint_detail ) );
		    	
		    	// If no installed app handles the mailto URI, startActivity throws
		    	// ActivityNotFoundException out of this click handler.
		    	startActivity( mailIntent );
			}
		});	 	
		//oススメ
		ImageButtonEx osusume = (ImageButtonEx )findViewById(R.id.osusume_button);
		osusume.init(getResources(), R.id.osusume_button, R.drawable.osusume_button, R.drawable.osusume_button_on);
		osusume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	
		    	Intent mailIntent = new Intent();   
				
		    	mailIntent.setAction(Intent.ACTION_SENDTO);
		    	
		    	mailIntent.setData(Uri.parse("mailto:"+getString( R.string.send_email_address )));
		    	mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString( R.string.osusume_send_title ) );
		    	mailIntent.putExtra(Intent.EXTRA_TEXT, getString( R.string.osusume_send_detail ) );
		    	
		    	startActivity( mailIntent );
			}
		});		
	}
	
    @Override
    protected void onPause() {
    	
    	// The ad is stopped whenever the screen leaves the foreground, before the superclass pause
    	// runs.
    	if( adview != null ){
    		adview.stop();
    	}
    	
    	super.onPause();

    }
    

	@Override
	protected void onRestart() {
		super.onRestart();
    	
    	// onRestart follows only an onStop, so the ad stopped in onPause starts again when the
    	// user returns to a stopped screen.
    	if( adview != null ){
    		adview.start();
    	}		
	}
	
    @Override
    protected void onDestroy() {
    	if( adview != null ){
    		adview.destroy();
    	}		
        super.onDestroy();
    }	
}
