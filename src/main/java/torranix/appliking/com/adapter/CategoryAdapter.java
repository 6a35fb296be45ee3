package torranix.appliking.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import lorleria.appliking.com.topactivity.R;
import torranix.appliking.com.itemmodel.CategoryItemModel;

import java.util.List;

/* カテゴリ一覧：カテゴリ名をその色の上に表示 */
public class CategoryAdapter extends ArrayAdapter<CategoryItemModel> {

	private int resource;

	public CategoryAdapter(Context context, int resource, List<CategoryItemModel> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		CategoryItemModel item = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.category_name);
		name.setText(item.title);
		name.setBackgroundColor(item.color);
		// 明るい色には黒、暗い色には白の文字
		int bright = Color.red(item.color) * 299 + Color.green(item.color) * 587 + Color.blue(item.color) * 114;
		name.setTextColor(bright > 128000 ? Color.BLACK : Color.WHITE);
		return convertView;
	}
}
