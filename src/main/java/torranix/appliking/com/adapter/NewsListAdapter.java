/*
 * Renders news rows with title, description, time and a NEW marker for items dated on the day held
 * in year/month/day, and loads each thumbnail on a worker thread. Fetched bitmaps are cached by
 * URL and written only on the UI thread through post. The ImageView tag records which URL a
 * recycled row currently wants, so a late download never lands on the wrong row.
 */
package torranix.appliking.com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorleria.appliking.com.topactivity.R;
import torranix.appliking.com.itemmodel.NewsListItemModel;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/* ニュース一覧：タイトル、説明、時刻、サムネイル、今日の記事に NEW */
public class NewsListAdapter extends ArrayAdapter<NewsListItemModel> {

	// 今日の日付 (NewsListActivity が設定)
	public String year = "";
	public String month = "";
	public String day = "";

	// 取得済みのサムネイル (URL → 画像)。行を作り直すたびに取得し直さない
	private final HashMap<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

	public NewsListAdapter(Context context, int resource, List<NewsListItemModel> items) {
		// The title view id lets ArrayAdapter inflate or reuse the row; ArrayAdapter fills that
		// view with the item's toString, and getView then overwrites it with the title.
		super(context, resource, R.id.newsListTitle, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		NewsListItemModel item = getItem(position);
		((TextView) convertView.findViewById(R.id.newsListTitle)).setText(item.title);
		((TextView) convertView.findViewById(R.id.newsListDescription)).setText(item.description);
		((TextView) convertView.findViewById(R.id.newsListTime)).setText(item.last_mod);
		convertView.findViewById(R.id.newsNew).setVisibility(isToday(item.last_mod) ? View.VISIBLE : View.GONE);

		final ImageView image = (ImageView) convertView.findViewById(R.id.newsListImage);
		final String thumbnail = item.thumbnail;
		// The tag is set before the cache-hit return, so a download still running for this row's
		// previous item sees the mismatch and does not set its bitmap.
		image.setTag(thumbnail);
		Bitmap fetched = thumbnails.get(thumbnail);
		if (fetched != null) {
			image.setImageBitmap(fetched);
			return convertView;
		}
		image.setImageDrawable(null);
		// サムネイルは別スレッドで取得し、行が使い回されていなければ表示
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(thumbnail).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					image.post(new Runnable() {
						public void run() {
							// A failed decode stores null, which get reads as not cached, so the
							// next getView fetches again.
							thumbnails.put(thumbnail, bitmap);
							if (thumbnail.equals(image.getTag())) {
								image.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		return convertView;
	}

	/* last_mod (年/月/日 時:分) の日付が year/month/day と同じか */
	private boolean isToday(String lastMod) {
		// Splitting on runs of non-digits turns "2026/5/3 23:59" into 2026, 5, 3, 23, 59, and
		// comparing numbers lets "05" match "5". An empty string yields one element and fails the
		// length check. Unset year/month/day, or text that starts with a non-digit, makes parseInt
		// throw, so the result is false.
		String[] date = lastMod.split("[^0-9]+");
		try {
			return date.length >= 3
					&& Integer.parseInt(date[0]) == Integer.parseInt(year)
					&& Integer.parseInt(date[1]) == Integer.parseInt(month)
					&& Integer.parseInt(date[2]) == Integer.parseInt(day);
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
