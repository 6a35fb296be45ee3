/*
 * Shows one category's paged news list fetched over HTTP, with a footer row that loads the next
 * page, a reload button, and row taps that open a news screen. Every fetch follows one path:
 * onCreate or a click shows a progress dialog and starts a thread running run(). run() downloads
 * and parses the page into the shared model field, then posts to handler. On the main thread,
 * handler builds a fresh adapter or appends to the current one, depending on moreFlag. page,
 * moreFlag and nowreload are set before each thread starts, and run() and the handler read them
 * afterwards.
 */
package lorleria.appliking.com.topactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import torranix.appliking.com.adapter.NewsListAdapter;
import torranix.appliking.com.itemmodel.NewsListItemModel;
import torranix.appliking.com.lib.AdView;
import torranix.appliking.com.lib.Connect;
import torranix.appliking.com.lib.HttpLib2;
import torranix.appliking.com.lib.ImageButtonEx;
import torranix.appliking.com.model.NewsListModel;
import torranix.appliking.com.parser.NewsListParser;

import java.util.Calendar;

public class NewsListActivity extends Activity implements Runnable {
	
	private String url = "";
	private String title = "";
	private String id = "";
	private String time = "";
	private ListView listView;
	private NewsListAdapter adapter;
	private NewsListModel model;
	private TextView more;
	/**
	 * Page number sent with each request; the footer raises it before fetching, and reload resets
	 * it to 1.
	 */
	private int page = 1;
	/**
	 * Set by reload and cleared by the handler, so reload taps during a running fetch are ignored;
	 * the footer click does not check it.
	 */
	private boolean nowreload = false;
	/**
	 * Chosen before each fetch: true appends the result to the current adapter, false replaces the
	 * adapter with a new one.
	 */
	private boolean moreFlag = false;
	private String contents = "";
	private Connect connect = new Connect();
	private ProgressDialog pd;
	private LinearLayout layout;
	private AdView adview;

	// 画面作成時に呼び出される
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslist);
		
		// インテント
		Bundle extra = getIntent().getExtras();
		// Reads the title, url, last_mod and color extras supplied by the caller.
		title = extra.getString("title");
		url = extra.getString("url");
		time = extra.getString("last_mod");
		int color = extra.getInt("color");
		
		listView = (ListView)findViewById(R.id.newsListListView);
		
		TextView newsListCategoryName = (TextView)findViewById(R.id.newsListCategoryName);
		newsListCategoryName.setText(title);
		newsListCategoryName.setBackgroundColor(color);
		
		// さらに表示を押したときの処理
		more = new TextView(this);
		more.setText(getString(R.string.more));
		more.setTextColor(Color.BLACK);
		more.setTextSize(26);
		more.setPadding(0, 10, 0, 10);
		more.setGravity(Gravity.CENTER);
		
		// The footer is added here, before the handler calls setAdapter, because ListView before
		// API 19 throws on addFooterView once an adapter is set.
		listView.addFooterView(more);
		
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is advanced before the fetch starts, so run() requests the next one;
				// e.g. after the first load a tap sends &page=2.
				page++;
				moreFlag = true;
				startProgress();
				Thread th = new Thread(NewsListActivity.this);
				th.start();
			}
		});
		
		// リストをクリック
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewsListItemModel item = (NewsListItemModel) parent.getItemAtPosition(position);
				// ニュース画面へ
				Intent it = new Intent(NewsListActivity.this, NewsActivity.class);

				it.putExtra("title", item.title);
				it.putExtra("url", item.url);
				it.putExtra("twitter", item.twitter_url);
				it.putExtra("hash", item.hash);
				startActivity(it);
		    }
		});
		
		// 戻るボタン
		ImageButtonEx category = (ImageButtonEx) findViewById(R.id.back_cayegory);
		category.init(getResources(), R.id.back_cayegory, R.drawable.category_button, R.drawable.category_button_on);
		category.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsListActivity.this, CategoryActivity.class);
				intent.putExtra("start", "off");
				startActivity(intent);
			}
		});
		
		// リロード
		ImageButtonEx reload = (ImageButtonEx) findViewById(R.id.reload_newslist);
		reload.init(getResources(), R.id.reload_newslist, R.drawable.reload_button, R.drawable.reload_button_on);
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!nowreload){
					nowreload = true;
					moreFlag = false;
					page = 1;
					startProgress();
					Thread th = new Thread(NewsListActivity.this);
					th.start();
				}
			}
		});

		// 広告
		layout = (LinearLayout)findViewById(R.id.adView);
		adview = new AdView(this,this,layout);
		
		// The first page loads at once with moreFlag false, so the handler builds the adapter.
		startProgress();
		Thread th = new Thread(this);
		th.start();
	}
	
	// リストを取得
    @Override
	public void run() {
    	HttpLib2 httplib = new HttpLib2();
    	try {
			// Runs on the worker thread. The page is appended with '&', so url is expected to
			// already carry a query part; e.g. page 2 gives url + "&page=2".
			contents = httplib.http2str(this,url + "&page=" + String.valueOf(page));
			
			// A null or empty body counts as a failure: connect.error() is called and model keeps
			// whatever it held before.
			if(contents == null || contents.equals(""))
			{
				Log.v("DBAG", "error!!");
				connect.error();
			}else{			
				// Parse
				NewsListParser parser = new NewsListParser();
				model = parser.parse(contents);
				// The raw body is dropped once parsed; model now holds this page's items for the
				// handler.
				contents = null;
			}
    	} catch (Exception e) {
			connect.error();
			e.printStackTrace();
		}
    	// Posted whether or not the fetch worked, so the handler always gets to dismiss the
    	// progress dialog.
    	handler.sendEmptyMessage(0);
	}
    
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 破棄済みの画面(回転・終了)のダイアログには触れない
			if(destroy) return;
			// Branches on connect.state(), which run() affects through connect.error() on failure;
			// in this branch the alert's button finishes the whole activity.
			if(connect.state()){
		    	// Alert
		    	AlertDialog.Builder ab=new AlertDialog.Builder( NewsListActivity.this );
		    	ab.setMessage(getString(R.string.twitter_send_ng));
		    	ab.setPositiveButton(getString(R.string.close),new DialogInterface.OnClickListener(){
		    		public void onClick(DialogInterface dialog, int which){
		    			finish();
		    		}
		    	});
		    	ab.show();
			}else{
				if(moreFlag){
					for (int i = 0; i < model.getAllItemList().size(); i++) {
						adapter.add(model.getAllItemList().get(i));
					}
					// A full page holds 25 items; any other count, e.g. 12 on the last page, means
					// nothing more to load, so the footer row is removed.
					if(model.getAllItemList().size()!=25){
						listView.removeFooterView(more);
					}
				}else{
					// First load and reload replace the adapter, discarding items that earlier
					// footer loads appended.
					adapter = new NewsListAdapter(NewsListActivity.this, R.layout.newslistitem, model.getAllItemList());
					// 日付取得
					Calendar cal = Calendar.getInstance();
					adapter.year = String.valueOf(cal.get(Calendar.YEAR));
					// Calendar.MONTH counts from 0, so 1 is added; the values are not zero-padded,
					// so January becomes "1".
					adapter.month = String.valueOf(cal.get(Calendar.MONTH) + 1);
					adapter.day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
					listView.setAdapter(adapter);
				}
			}
	    	// pd is the dialog from the most recent startProgress call.
	    	pd.dismiss();
	    	// Re-enables the reload button for the next tap.
	    	nowreload = false;
		};
	};
	
	private void startProgress(){
		// Each call creates a new dialog and overwrites pd, so the handler dismisses only the
		// latest one.
		pd = new ProgressDialog(this);
    	pd.setMessage(this.getString(R.string.loading));
    	pd.show();
	}
	
    @Override
    protected void onPause() {
    	 if( adview != null) {
    		 // The ad is paused while the screen is hidden and resumed in onRestart, not onResume.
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
	 * Set in onDestroy and checked first by the handler, since a fetch thread can finish after the
	 * activity is gone.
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
