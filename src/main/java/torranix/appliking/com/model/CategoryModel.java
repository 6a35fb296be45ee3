/*
 * Holds the parsed category list and the adstyle text; setAllItem appends, and getAllItemList
 * returns the stored list object itself, so callers read and can change the stored items.
 */
package torranix.appliking.com.model;

import torranix.appliking.com.itemmodel.CategoryItemModel;

import java.util.ArrayList;

public class CategoryModel {

	public String adstyle = "";
	//Itemな配列
	private ArrayList<CategoryItemModel> itemList = new ArrayList<CategoryItemModel>();
	
	
	/* コンストラクタ */
	public CategoryModel(){
	}
	
	/* item格納用メソッド */
	public void setAllItem(CategoryItemModel item)
	{
		itemList.add(item);
	}
	
	
	public ArrayList<CategoryItemModel> getAllItemList()
	{
		return itemList;
	}
}
