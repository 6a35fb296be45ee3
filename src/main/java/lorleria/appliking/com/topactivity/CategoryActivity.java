/*
 * Fetches the category list on a background thread, caches the raw text in preferences, parses it
 * into a CategoryModel and fills a ListView once a Handler message brings control back to the main
 * thread. A progress dialog covers the load, and on failure an alert offers to close the screen.
 * Tapping a row opens NewsListActivity with that row's fields. The ad view follows the same stop,
 * restart and destroy steps as the detail screen.
 */
package lorleria.appliking.com.topactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import torranix.appliking.com.adapter.CategoryAdapter;
import torranix.appliking.com.itemmodel.CategoryItemModel;
import torranix.appliking.com.lib.AdView;
import torranix.appliking.com.lib.Connect;
import torranix.appliking.com.lib.HttpLib2;
import torranix.appliking.com.lib.ImageButtonEx;
import torranix.appliking.com.lib.Preference;
import torranix.appliking.com.model.CategoryModel;
import torranix.appliking.com.parser.CategoryParser;

public class CategoryActivity extends Activity implements Runnable{

	private CategoryModel model;
	private ListView listView;
	private CategoryAdapter adapter;

	private LinearLayout layout;
	private AdView adview;
	 		  
    @Override
    protected void onCreate( Bundle instance ){
    
    	super.onCreate( instance );
    	
    	// refresh builds the layout, so the ad lookup below must come after it.
    	refresh();
    	
    	layout = (LinearLayout) findViewById(R.id.adView);
		adview = new AdView(this, this, layout);
    }
    
    /**
     * 画面を構築し、カテゴリ一覧の読み込みを開始する
     * <br>private <br>void
     *
     */
    private void refresh() {
    	
    	setContentView(R.layout.category);
    	
    	//初期化
    	connect.init();
    	
    	// The thread starts before listView and pd are assigned; this holds because run only
    	// reports back through handler, whose message is handled on the main thread after refresh
    	// has returned.
    	new Thread(this).start();
    	
    	listView = (ListView)findViewById(R.id.categoryListView);

    	//カテゴリーボタン動作
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {	
				// pos indexes the same list the adapter shows, so the tapped row and the model
				// item match.
				goNewsList( pos );
			}
        });    
    	
    	//アプリを閉じる
    	ImageButtonEx close = (ImageButtonEx )findViewById(R.id.close_app);
    	close.init(getResources(), R.id.close_app, R.drawable.close_button, R.drawable.close_button_on);
    	close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	   
    	
    	//設定画面へ
    	ImageButtonEx settings = (ImageButtonEx )findViewById(R.id.settings);
    	settings.init(getResources(), R.id.settings, R.drawable.settings_button, R.drawable.settings_button_on);
    	settings.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {                    	     
    			Intent intent = new Intent(CategoryActivity.this, SettingsActivity.class);
    			startActivity(intent);         
    		}
    	});	   
    	
    	
    	startProgress();
    }

    /* スレッド処理 */
    private final int START = 10;
	private final int NOSTART = 11;
    
	/**
	 * Shared between the loader thread, which calls error on failure, and the handler, which reads
	 * state to choose between the list and the alert.
	 */
	private Connect connect = new Connect();

	private ProgressDialog pd;	
	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		//httpライブラリインスタンス生成
		HttpLib2 httplib = new HttpLib2();
		
		try {
					
	        //カテゴリ一覧を読み込む
	        String contents = httplib.http2str(this,getString( R.string.category_url ) + "?" + getString( R.string.param_lang ) );
	        if( contents == null || contents.equals("")  )
	        {
	        	Log.v("DBAG","error!!");
	        	connect.error();
	        }else{
	        	// Only non-empty content replaces the cached copy stored under the l_category key.
	        	Preference.setString(this, getString( R.string.l_category ) , contents );
	        }
			//カテゴリモデル取得	        
	        CategoryParser parser = new CategoryParser();
			// Null content makes CategoryParser's StringReader throw inside its own try, so an
			// empty model comes back; if http2str throws instead, this line is skipped and model
			// keeps its previous value.
			model = parser.parse( contents );
	        
		} catch (Exception e) {
			connect.error();
			e.printStackTrace();
		}
	    // Sent after both outcomes, so the handler decides what to show and closes the progress
	    // dialog.
	    handler.sendEmptyMessage(0);
	}
	
	/**
	 * Created in a field initializer on the main thread, so it is bound to the main looper and
	 * handleMessage may touch views.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{	
			// 破棄済みの画面(回転・終了)のダイアログには触れない
			if( destroy ) return;
			// A false state is the success path; the adapter is built over the model's own item
			// list.
			if( !connect.state() ) {
			
		        //表示ようのアダプター設定
				adapter = new CategoryAdapter(CategoryActivity.this,R.layout.categoryitem,model.getAllItemList());
				listView.setAdapter(adapter); 
			
			}else{
				 AlertDialog.Builder ab=new AlertDialog.Builder(CategoryActivity.this);  
			        ab.setMessage(getString( R.string.twitter_send_ng));  
			        ab.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {  
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Closing the alert finishes the activity, since there is nothing to
							// show.
							finish();
						}  
			          });  
			        ab.show(); 
			}
			// pd is set by startProgress in refresh, which ran to its end before this message
			// could be handled.
			pd.dismiss();
		}
	};
	
	
    /**
     * 一覧画面へ遷移<br>
     * <br>private <br>void
     * 
     */
    private void goNewsList(int pos) {

        Intent intent = new Intent(this, NewsListActivity.class);
        CategoryItemModel item =model.getAllItemList().get(pos);
        
        intent.putExtra("title", item.title );
        intent.putExtra("color", item.color );
        intent.putExtra("url", item.url );
        intent.putExtra("last_mod", item.last_mod );
        startActivity(intent);
    }
    
	private void startProgress()
	{
    	pd = new ProgressDialog(this);
    	pd.setMessage(getString(R.string.loading));
    	pd.show();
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
    	
    	if( adview != null ){
    		adview.start();
    	}		
	}
	
    private boolean destroy = false;
    @Override
    protected void onDestroy() {
    	if( adview != null ){
    		adview.destroy();
    	}		
    	// Set after the ad is destroyed so a load that finishes later returns early in the
    	// handler.
    	destroy = true;
        super.onDestroy();
    }
        
}
