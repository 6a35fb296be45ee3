/*
 * Parser tests feed hand-built XML strings to CategoryParser and NewsListParser and check the
 * resulting models. They check that adstyle is read between items, that a colour is parsed to an
 * ARGB int, and that an item which breaks partway through is dropped while the complete items
 * before it are kept.
 */
package torranix.appliking.com.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torranix.appliking.com.model.CategoryModel;
import torranix.appliking.com.model.NewsListModel;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	private static String category(String title, String color) {
		// Only the title and colour vary between items; last_mod and url are fixed.
		return "<item><title>" + title + "</title><color>" + color + "</color><last_mod>2011/06/01 09:00</last_mod>"
				+ "<url>http://localhost:8765/newslist?cat=0</url></item>";
	}

	@Test
	public void categoryParserReadsAdstyleOutsideItemsAndDropsAnItemCutOffByAnError() {
		CategoryModel model = new CategoryParser().parse("<category>" + category("国内", "#C0392B")
				+ "<adstyle>3</adstyle>" + category("経済", "#F1C40F") + category("壊れた", "not a colour") + "</category>");
		assertEquals("3", model.adstyle);
		assertEquals(2, model.getAllItemList().size());
		assertEquals("経済", model.getAllItemList().get(1).title);
		// The six-digit colour "#F1C40F" is expected as 0xFFF1C40F, which is the same value with
		// full alpha.
		assertEquals(0xFFF1C40F, model.getAllItemList().get(1).color);
	}

	@Test
	public void newsListParserKeepsClosedItemsAndDropsOneCutOff() {
		NewsListModel model = new NewsListParser().parse("<newslist><item><title>一</title><description>d</description>"
				+ "<thumbnail>t</thumbnail><last_mod>m</last_mod><url>u</url><twitter_url>w</twitter_url><hash>#h</hash></item>"
				+ "<item><title>二</title><description>cut");
		assertEquals(1, model.getAllItemList().size());
		assertEquals("一", model.getAllItemList().get(0).title);
		assertEquals("w", model.getAllItemList().get(0).twitter_url);
		assertEquals("#h", model.getAllItemList().get(0).hash);
	}
}
