/*
 * Turns category XML into a CategoryModel by walking pull-parser events: an item start tag opens a
 * new entry, child tags fill its fields and the item end tag appends it. Any exception ends the
 * walk and returns the items collected so far.
 */
package torranix.appliking.com.parser;

import android.graphics.Color;
import android.util.Xml;

import torranix.appliking.com.itemmodel.CategoryItemModel;
import torranix.appliking.com.model.CategoryModel;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class CategoryParser {

	public CategoryModel parse(String xml)
	{
		CategoryModel model = new CategoryModel();

		try {
			// pullParser作成
			XmlPullParser parser = Xml.newPullParser();

			parser.setInput(new StringReader(xml));

			// 要素名
			String message ="";

			CategoryItemModel itemModel = null;

			// pullParser
			int eventType = parser.getEventType();

			// ドキュメントの終わりまで回す
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					message = parser.getName();
					// A title, color, last_mod or url tag seen outside an item finds itemModel
					// null, and the resulting exception stops parsing.
					if (message.equals("item")) {
						itemModel = new CategoryItemModel();
					}else if (message.equals("title")) {
						itemModel.title = parser.nextText();
					}else if (message.equals("color")) {
						// A color string such as "#FF0000" becomes the ARGB int 0xFFFF0000; an
						// unparsable value throws and ends the parse.
						itemModel.color = Color.parseColor(parser.nextText());
					}else if (message.equals("last_mod")) {
						itemModel.last_mod = parser.nextText();
					}else if (message.equals("url")) {
						itemModel.url = parser.nextText();
					}else if (message.equals("adstyle")) {
						// adstyle is stored on the model itself, wherever it appears in the
						// document.
						model.adstyle = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("item")) {
						if(itemModel != null) {
							model.setAllItem(itemModel);
							itemModel = null;
						}
					}
					break;
				}

				// nextText leaves the parser on the child's end tag, so this step moves past it.
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return model;
		}

		return model;
	}


}
