/*
 * ImageButton whose image is a StateListDrawable built in init, showing one drawable while pressed
 * and another at all other times.
 */
package torranix.appliking.com.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/* 押している間だけ画像を切り替えるボタン */
public class ImageButtonEx extends ImageButton {

	public ImageButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 通常時と押下時の画像を設定する
	 *
	 * @param res リソース
	 * @param id このボタンのID
	 * @param off 通常時の画像
	 * @param on 押下時の画像
	 */
	public void init(Resources res, int id, int off, int on) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, res.getDrawable(on));
		// StateListDrawable uses the first entry that matches, and an empty state set matches
		// everything, so the pressed entry must be added first or it would never show.
		drawable.addState(new int[] {}, res.getDrawable(off));
		setImageDrawable(drawable);
	}
}
