/*
 * WebView subclass that adds only the (Context, AttributeSet) constructor, so it can be declared
 * in a layout.
 */
package torranix.appliking.com.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/* レイアウト news の記事表示 */
public class WebViewEx extends WebView {

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
