/*
 * Binds each category to a single-TextView row, painting the row in the category's colour and
 * choosing black or white text from that colour's weighted brightness so the title stays readable.
 */
package torranix.appliking.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import torranix.appliking.com.itemmodel.CategoryItemModel;

import java.util.List;

/* カテゴリ一覧：カテゴリ名をその色の上に表示 */
public class CategoryAdapter extends ArrayAdapter<CategoryItemModel> {

	public CategoryAdapter(Context context, int resource, List<CategoryItemModel> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 行 (categoryitem) は TextView ひとつ
		TextView name = (TextView) super.getView(position, convertView, parent);
		CategoryItemModel item = getItem(position);
		name.setText(item.title);
		name.setBackgroundColor(item.color);
		// 明るい色には黒、暗い色には白の文字
		int bright = Color.red(item.color) * 299 + Color.green(item.color) * 587 + Color.blue(item.color) * 114;
		// The weights sum to 1000, so the total runs from 0 to 255000 and 128000 is about the
		// midpoint; for 0xFFF1C40F it is 241*299 + 196*587 + 15*114 = 188821, which gives black
		// text.
		name.setTextColor(bright > 128000 ? Color.BLACK : Color.WHITE);
		return name;
	}
}
