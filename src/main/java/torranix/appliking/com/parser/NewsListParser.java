/*
 * Walks news-list XML with the same event loop as CategoryParser, building a NewsListModel whose
 * items carry title, description, thumbnail, last_mod, url, twitter_url and hash. Items are
 * appended in document order when their end tag is reached. An exception, including one raised by
 * null input, is logged and returns the items gathered before it.
 */
package torranix.appliking.com.parser;

import android.util.Log;
import android.util.Xml;

import torranix.appliking.com.itemmodel.NewsListItemModel;
import torranix.appliking.com.model.NewsListModel;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class NewsListParser {

	public NewsListModel parse(String xml)
	{
		NewsListModel model = new NewsListModel();
				
		try {
			// pullParser作成
			XmlPullParser parser = Xml.newPullParser();
						
			parser.setInput(new StringReader(xml));
			
			// 要素名
			String message ="";

			NewsListItemModel itemModel = null;
			
			// pullParser
			int eventType = parser.getEventType();

			// ドキュメントの終わりまで回す
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					message = parser.getName();
					// Each item start tag replaces any unfinished entry, so an item that never
					// closes is dropped.
					if (message.equals("item")) {
						itemModel = new NewsListItemModel();
					}else if (message.equals("title")) {
						// A field tag outside any item finds itemModel null, and the resulting
						// exception stops parsing.
						itemModel.title = parser.nextText();
					}else if (message.equals("description")) {
						itemModel.description = parser.nextText();
					}else if (message.equals("thumbnail")) {
						itemModel.thumbnail = parser.nextText();
					}else if (message.equals("last_mod")) {
						itemModel.last_mod = parser.nextText();
					}else if (message.equals("url")) {
						itemModel.url = parser.nextText();
					}else if (message.equals("twitter_url")) {
						itemModel.twitter_url = parser.nextText();
					}else if (message.equals("hash")) {
						itemModel.hash = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					// An item end tag with no open entry adds nothing, so a stray closing tag is
					// ignored.
					if (parser.getName().equals("item")) {
						if(itemModel != null) {
							model.setAllItem(itemModel);
							itemModel = null;
						}
					}
					break;
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			Log.v("DBAG","nn?");
			e.printStackTrace();
			return model;
		}

		return model;
	}

	
}
