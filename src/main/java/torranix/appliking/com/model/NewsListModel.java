/*
 * Holds parsed news items in order; setAllItem appends, and getAllItemList returns the stored list
 * itself rather than a copy.
 */
package torranix.appliking.com.model;

import torranix.appliking.com.itemmodel.NewsListItemModel;

import java.util.ArrayList;

public class NewsListModel {
	
	//Itemな配列
	private ArrayList<NewsListItemModel> itemList = new ArrayList<NewsListItemModel>();
	
	
	/* コンストラクタ */
	public NewsListModel(){
	}
	
	/* item格納用メソッド */
	public void setAllItem(NewsListItemModel item)
	{
		itemList.add(item);
	}
	
	
	public ArrayList<NewsListItemModel> getAllItemList()
	{
		return itemList;
	}
}
